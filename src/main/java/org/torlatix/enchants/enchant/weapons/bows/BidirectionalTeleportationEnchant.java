/*
 * Listens for arrow hits where one player shoots another, and reads this enchant's level from the
 * item the shooter is holding. If the target is a faction ally, the shooter teleports to them.
 * Otherwise a level-scaled roll either pulls the enemy toward the shooter or briefly freezes them.
 * The shared cooldowns map is keyed by shooter UUID and gates both branches. Only a successful
 * enemy effect writes to it.
 */
package org.torlatix.enchants.enchant.weapons.bows;

import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.EntityEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.commons.utils.FactionUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.EntityUtil;
import org.torlatix.enchants.util.LocUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "A chance to repel an enemy towards you, or trap them for 1-2 seconds. Requires Teleportation V on item to apply.")
public class BidirectionalTeleportationEnchant extends InfusedEnchant implements Listener {

    /**
     * Maps shooter UUID to that shooter's last cooldown. Entries are only added or replaced, never
     * removed, so an expired Cooldown simply stays until it is overwritten.
     */
    public Map<UUID, Cooldown> cooldowns;

    public BidirectionalTeleportationEnchant() {
        super("Bidirectional Teleportation", MaterialList.BOW);
        setInternalName("bidirectionalTeleportationEnchant");
        this.cooldowns = new HashMap<>();
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // The item must already carry Teleportation at level 5 or higher; the -1 default makes an
        // item without it fail the comparison.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Teleportation") &&
                EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.TELEPORTATION.getEnchant(), -1) >= 5;
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.TELEPORTATION.getEnchant();
    }

    /**
     * MONITOR priority makes this handler run after handlers of every other priority for the same
     * event.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Arrow) || !(event.getEntity() instanceof Player)) return;

        Arrow arrow = (Arrow) event.getDamager();

        if (!(arrow.getShooter() instanceof Player)) return;

        Player player = (Player) arrow.getShooter();
        Player other = (Player) event.getEntity();

        // The level comes from whatever the shooter holds when the arrow lands, not from the bow
        // stored on the arrow.
        ItemStack itemStack = player.getItemInHand();

        int level = EnchantmentAPI.getEnchantments(itemStack).getOrDefault(this, -1);
        // The -1 default and any level of zero or below both mean the held item lacks this
        // enchant.
        if (level <= 0) return;

        Cooldown cooldown = this.cooldowns.get(player.getUniqueId());

        if (cooldown != null && !cooldown.isOver()) return;

        // The ally branch ignores the chance roll and never writes a cooldown, so only an
        // unexpired enemy cooldown stops it.
        if (FactionUtil.isAlly(player, other)) {
            // Teleport to the ally, keeping the shooter's view direction
            Location location = other.getLocation().clone();

            // Pitch and yaw are copied onto the clone so the shooter arrives facing the way they
            // were already looking.
            location.setPitch(player.getLocation().getPitch());
            location.setYaw(player.getLocation().getYaw());

            player.playSound(player.getLocation(), Sound.NOTE_PLING, 1, 1);
            player.teleport(location, PlayerTeleportEvent.TeleportCause.PLUGIN);
        } else {

            // Targets with the glitchMask metadata are skipped before any roll or cooldown.
            if (other.hasMetadata("glitchMask")) return;

            if (this.cooldowns.get(player.getUniqueId()) != null && !this.cooldowns.get(player.getUniqueId()).isOver())
                return;

            Location location = other.getLocation();

            // LocUtil.canPvp is checked at the target's current location, so nothing happens where
            // it reports PvP as not allowed.
            if (!LocUtil.canPvp(other, location)) return;

            // Level 5 passes 37.5 to RandomUtil.getChance; level 1 passes 7.5.
            double chance = 7.5 * level;

            if (!RandomUtil.getChance(chance)) return;

            player.playEffect(EntityEffect.FIREWORK_EXPLODE);

            // Once the main roll passes, a second roll against 90 picks the pull, and the
            // remaining outcomes pick the freeze.
            if (RandomUtil.getChance(90)) {
                EntityUtil.pullEntity(player, other, RandomUtil.getRandDouble(1.5, 2.5));
            } else {
                if (!other.hasMetadata("freezeImmunity")) {
                    // Walk speed 0 stops walking movement. The scheduled task later sets it back
                    // to 0.2, the Bukkit default, whatever the speed was before.
                    other.setWalkSpeed(0f);

                    // The delay is 20 times a RandomUtil.getRandInt(1, 3) result, so it is a
                    // multiple of 20 ticks.
                    RunnableBuilder.forPlugin(Enchants.getInstance())
                            .with(() -> {
                                other.setWalkSpeed(0.2f);
                            }).runSyncLater(20L * RandomUtil.getRandInt(1, 3));
                }
            }

            // The cooldown is set only after an effect fires, so failed rolls leave the shooter
            // free to try again on the next hit.
            this.cooldowns.put(player.getUniqueId(), new Cooldown(15));
        }

    }

}
