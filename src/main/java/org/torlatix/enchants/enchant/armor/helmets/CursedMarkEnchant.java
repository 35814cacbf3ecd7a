/*
 * Lets a helmet wearer, when attacking a player, sometimes mark that player so that damage they
 * take from entities is raised. The attack callback rolls the chance, tags the target with
 * "cursedMark" metadata, schedules its removal, messages both players and starts a per-attacker
 * cooldown. A separate listener multiplies incoming damage for any player who carries that
 * metadata.
 */
package org.torlatix.enchants.enchant.armor.helmets;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.struct.Rarity;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
        maxLevel = 6,
        expeditionEnchant = true,
        description = "Once an enemy is inflicted with this mark, all incoming damage is increased by 2x for up to 4 seconds."
)
public class CursedMarkEnchant extends InfusedEnchant implements Listener {
    /**
     * Cooldown per attacking user's UUID; a user with no entry can mark immediately.
     */
    private final Map<UUID, Cooldown> cooldowns;

    public CursedMarkEnchant() {
        super("Cursed Mark", MaterialList.HELMET);

        this.setInternalName("cursedMark");
        cooldowns = new HashMap<>();
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        // Only players can be marked; the damage listener also checks only players.
        if(!(target instanceof Player)){
            return;
        }

        Cooldown cooldown = cooldowns.get(user.getUniqueId());

        if(cooldown != null && !cooldown.isOver()){
            return;
        }

        // Level 6 passes 1.5 to the chance roll.
        double chance = 0.25 * enchantLevel;

        if(!RandomUtil.getChance(chance)){
            return;
        }

        // A target that is already marked is left alone, so the mark's timer is never restarted by
        // a second attacker.
        if(target.hasMetadata("cursedMark")){
            return;
        }

        target.setMetadata("cursedMark", new FixedMetadataValue(Enchants.getInstance(), true));

        RunnableBuilder.forPlugin(Enchants.getInstance())
                .with(() -> {
                    if(target.hasMetadata("cursedMark")){
                        target.removeMetadata("cursedMark", Enchants.getInstance());
                    }
                }).runSyncLater((enchantLevel / 2) * 20L);

        user.sendMessage(Enchants.prefix("You have marked &c{0} &7with the {1}Cursed Mark&7!", target.getName(), Rarity.CURSED.getColor()));
        target.sendMessage(Enchants.prefix("You have received the {0}Cursed Mark &7from &c{1}&7! Be careful, all damage received will be multiplied by &c2.0&7!", Rarity.CURSED.getColor(), user.getName()));

        IndicatorUtil.sendToNearbyPlayers((Player)target, target.getLocation(), 10.0, "&4&lCursed Mark &7[" + target.getName() + " - 2x DMG]");

        // The cooldown is set only after a mark succeeds, with a random length between 240 and
        // 300.
        cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(240, 300)));
    }

    @EventHandler(
            ignoreCancelled = true,
            priority = EventPriority.LOWEST
    )
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event){
        if(!(event.getEntity() instanceof Player)){
            return;
        }

        Player player = (Player)event.getEntity();

        if(!player.hasMetadata("cursedMark")){
            return;
        }

        // Multiplies by 1.5 at LOWEST priority, so handlers at later priorities see the raised
        // damage.
        event.setDamage(event.getDamage() * 1.5);

        EnchantDebug.logDamageTaken(player, event.getDamage(), "Cursed Mark (Took More Damage)");
    }
}
