/*
 * On a melee hit between two players, rolls a chance to stun the target: it sets the target's walk
 * speed, marks it with "shock" metadata and strikes it with lightning on a repeating task. Before
 * that, the trigger must pass a silence check, the per-attacker cooldown, the chance roll, the
 * target's naturesWrath metadata and the attacker's soul gem, which must be in soul mode and
 * accept the 200-soul charge. The join listener restores any walk speed below 0.2, so a player
 * whose speed was left lowered comes back able to move.
 */
package org.torlatix.enchants.enchant.weapons;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scheduler.BukkitRunnable;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.commons.utils.LocUtil;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.souls.SoulGem;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, expeditionEnchant = true, description = "Raises down an electric shock on your opponent, stunning and damaging them.")
public class ShockEnchant extends InfusedEnchant implements Listener {

    /**
     * Per-attacker cooldowns; an entry is replaced on each trigger and never removed.
     */
    private final Map<UUID, Cooldown> cooldowns = new HashMap<>();

    public ShockEnchant() {
        super("Shock", MaterialList.MELEE_WEAPONS);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if ((target instanceof Player) && (user instanceof Player)) {
            if (user.hasMetadata("silence"))
                return;
            if (event.isCancelled()) return;
            Cooldown cooldown = cooldowns.get(user.getUniqueId());
            // The cooldown is checked before the roll and before souls are charged, so nothing is
            // spent while it runs.
            if (cooldown != null && !cooldown.isOver()) return;
            double chance = 0.5 * enchantLevel;
            if (!RandomUtil.getChance(chance)) return;
            if (target.hasMetadata("naturesWrath")) return;
            if (!SoulGem.isSoulMode((Player) user)) return;
            if (!SoulGem.updateSoulGem((Player) user, 200, true, "Shock")) return;

            // Sets the number of lightning passes: level 4 gives 3 and level 1 gives 0. With 0,
            // the first run of the task restores the speed and cancels at once.
            int shockCounter = Math.min(enchantLevel - 1, 10);
            float walkSpeed = 0;
            // Targets with freezeImmunity keep the default 0.2 walk speed but still get the
            // strikes and the shock metadata.
            if (target.hasMetadata("freezeImmunity")) {
                walkSpeed = 0.2f;
            }
            ((Player) target).setWalkSpeed(walkSpeed);
            target.setMetadata("shock", new FixedMetadataValue(Enchants.getInstance(), true));
            sendMessage(user, "{0} &c(&7200 Souls&c)", user.getName());

            new BukkitRunnable() {
                int passes = 0;

                @Override
                public void run() {
                    if (target.isDead()) {
                        ((Player) target).setWalkSpeed(0.2f);
                        target.removeMetadata("shock", Enchants.getInstance());
                        cancel();
                        return;
                    }
                    // Ticks every 15 ticks; a tick where PvP is not allowed counts without a
                    // strike, so the stun ends after shockCounter passes or when the target dies.
                    if (passes < shockCounter) {

                        if (! LocUtil.canPvp((Player) target, target.getLocation())) {
                            passes++;
                            return;
                        }
                        target.getWorld().strikeLightningEffect(target.getLocation());
                        // Each strike deals 8 damage with no source entity given; at level 4 up to
                        // 3 strikes land, 15 ticks apart.
                        target.damage(8);
                        passes++;
                    } else {
                        ((Player) target).setWalkSpeed(0.2f);
                        target.removeMetadata("shock", Enchants.getInstance());
                        cancel();
                    }
                }
            }.runTaskTimer(Enchants.getInstance(), 0, 15L);
            // The cooldown is set only after the stun task has started; its length is a random
            // value between 35 and 45, in the units Cooldown uses.
            cooldowns.put(user.getUniqueId(), new Cooldown(RandomUtil.getRandInt(35, 45)));
            IndicatorUtil.sendToNearbyPlayers((Player) target, target.getLocation(), 12, StringUtil.color("&C&l" + "* SHOCK [" + "&7" + shockCounter + "s&c&l] *"));
        }
    }

    @EventHandler
    public void onJoinEvent(PlayerJoinEvent event) {

        Player player = event.getPlayer();
        // Only speeds below the default are raised, so higher speeds are left alone.
        if (player.getWalkSpeed() < 0.2f) {
            player.setWalkSpeed(0.2f);
        }
    }
}
