package org.torlatix.enchants.enchant.armor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.MathUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 5,
    description = "Chance of adding regeneration to yourself when being attacked. This enchantment is stackable."
)
public class JudgementEnchant extends InfusedEnchant implements Listener {

    /**
     * One cooldown per wearer UUID, replaced with a new one on each proc.
     */
    private final Map<UUID, Cooldown> cooldowns;

    public JudgementEnchant(){
        super("Judgement", MaterialList.ARMOR);
        this.stacks = true;

        setInternalName("judgementEnchant");
        cooldowns = new HashMap<>();
    }

    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        if(!(attacker instanceof Player) || !(user instanceof Player)){return;} //Effect is person-to-person only.
        // luckyExtraProcs metadata raises the per-level factor from 0.2 to 0.45: level 5 passes
        // 1.0 without it and 2.25 with it.
        double chance = (user.hasMetadata("luckyExtraProcs") ? 0.45 : 0.2) * enchantLevel;
        // The roll comes first, so the checks that follow can still throw away a success.
        if(!RandomUtil.getChance(chance)){return;}
        if(user.hasMetadata("silence")){return;}
        // Any active Regeneration, of any strength, blocks a new one.
        if(user.hasPotionEffect(PotionEffectType.REGENERATION)){return;}
        Cooldown cooldown = cooldowns.get(user.getUniqueId());
        if(cooldown != null && !cooldown.isOver()){return;}
        if(attacker.hasMetadata("santasbeardStarItem")){return;}

        // The duration in seconds comes from MathUtil.scaleBetween, given the level, bounds 3 and
        // 5, then 1 and the annotation's maxLevel of 5.
        int time = MathUtil.scaleBetween(enchantLevel, 3, 5, 1, getInfo().maxLevel());
        // Seconds times 20 gives ticks; amplifier 0 is Regeneration I.
        user.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, (time*20), 0), true);
        // The cooldown length is a random value from getRandInt(8, 12).
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(8, 12)));
    }

}
