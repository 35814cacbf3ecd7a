/*
 * Lets bows and rods swap a struck player's helmet for a named pumpkin for a short time.
 * applyEffect stores a copy of the real helmet in a static map keyed by player UUID, fits the
 * pumpkin and schedules a task that puts the helmet back and, a second later, strips negative
 * effects. While an entry exists, the death, quit and kick listeners hand the stored helmet back,
 * and onPlayerDamage cuts incoming damage by a tenth. Whichever path removes the entry first is
 * the only one that returns the helmet.
 */
package org.torlatix.enchants.enchant.weapons.swords;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.struct.EnchantDebug;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(
    maxLevel = 4,
    description = "Replaces your opponent's helmet with a pumpkin for a short period of time."
)
public class HalloweenifyEnchant extends InfusedEnchant implements Listener {

    /**
     * A key present means that player still wears the pumpkin and this is the helmet it replaced;
     * it is static so invalidateHelmet can reach it without an instance.
     */
    private static final Map<UUID, ItemStack> helmets = new HashMap<>();

    private final Map<UUID, Cooldown> cooldowns = new HashMap<>();
    private final PotionEffectType[] negativeEffects = new PotionEffectType[]{
        PotionEffectType.BLINDNESS,
        PotionEffectType.WITHER,
        PotionEffectType.POISON,
        PotionEffectType.SLOW,
        PotionEffectType.HARM,
        PotionEffectType.SLOW_DIGGING,
        PotionEffectType.CONFUSION,
        PotionEffectType.HUNGER,
        PotionEffectType.WEAKNESS
    };

    public HalloweenifyEnchant() {
        super("Halloweenify", MaterialList.BOWS_RODS);
    }

    /**
     * Dropping the entry means the pending restore task, the death drop and the leave handlers all
     * find nothing to return for that player.
     */
    public static void invalidateHelmet(UUID uuid) {
        helmets.remove(uuid);
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(target instanceof Player)) {
            return;
        }

        // The cooldown is checked before the chance roll and set only when a swap actually
        // happens, so a missed roll or a Carver Mask block costs the attacker nothing.
        Cooldown cooldown = this.cooldowns.get(user.getUniqueId());
        if (cooldown != null && !cooldown.isOver()) {
            return;
        }

        // 0.05 per level: level 4 gives a chance of 0.2.
        double chance = 0.05 * enchantLevel;

        if (!RandomUtil.getChance(chance)) {
            return;
        }

        // Carver mask blocks this
        if (target.hasMetadata("carverMask")) {
            target.sendMessage(Enchants.prefix("You have blocked &c{0}'s &6Halloweenify&7 with your &6&lCarver Mask&7!", user.getName()));
            user.sendMessage(Enchants.prefix("&c{0}'s&7 has blocked your &6Halloweenify&7 with their &6&lCarver Mask&7!", target.getName()));
            return;
        }

        Player targetPlayer = (Player) target;
        ItemStack helmet = targetPlayer.getInventory().getHelmet();
        // Make sure they've got a helmet
        if (helmet != null && MaterialList.HELMET.hasMaterial(helmet.getType())) {
            helmets.put(target.getUniqueId(), helmet.clone());

            // The name ends in "'s Pumpkin", the suffix isPumpkin matches when a player dies.
            targetPlayer.getInventory().setHelmet(new ItemBuilder(Material.PUMPKIN).name("&c" + user.getName() + "'s Pumpkin"));
            targetPlayer.updateInventory();

            RunnableBuilder.bind(() -> {
                               // Null here means a death, a leave or invalidateHelmet already took
                               // the entry, so nothing is put back. The task fires 15 ticks per
                               // level after the swap, 60 at level 4.
                               ItemStack itemStack = helmets.remove(targetPlayer.getUniqueId());
                               if (itemStack != null) {
                                   targetPlayer.getInventory().setHelmet(itemStack);
                                   RunnableBuilder.bind(() -> {
                                                      Arrays.stream(this.negativeEffects).forEach(targetPlayer::removePotionEffect);
                                                      targetPlayer.sendMessage(Enchants.prefix("You have been blessed!"));
                                                  })
                                                  .runSyncLater(20);
                               }

                               targetPlayer.updateInventory();
                           })
                           .runSyncLater(15 * enchantLevel);

            this.cooldowns.put(user.getUniqueId(), new Cooldown(240));
        }
    }

    /**
     * LOWEST priority makes this edit the drop list before listeners at later priorities see it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onDeath(PlayerDeathEvent event) {
        // Drop the original helmet instead of the pumpkin
        event.getDrops().removeIf(this::isPumpkin);

        // The pumpkin filter above matches any pumpkin named with that suffix, not only this
        // player's; the stored helmet, if any, is added to the drops in its place.
        ItemStack itemStack = helmets.remove(event.getEntity().getUniqueId());
        if (itemStack != null) {
            event.getDrops().add(itemStack);
        }
    }

    /**
     * Gives the stored helmet back to the inventory on leave. The pumpkin stays in the helmet
     * slot, unless the inventory is full: then the helmet goes back in its place.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onQuit(PlayerQuitEvent event) {
        // Clears the leaving player's own cooldown as an attacker.
        this.cooldowns.remove(event.getPlayer().getUniqueId());

        ItemStack itemStack = helmets.remove(event.getPlayer().getUniqueId());
        // addItem returns what did not fit; a non-empty result means the inventory was full, so
        // the helmet overwrites the pumpkin in the slot.
        if (itemStack != null && !event.getPlayer().getInventory().addItem(itemStack).isEmpty()) {
            event.getPlayer().getInventory().setHelmet(itemStack);
        }
    }

    /**
     * Same hand-back as onQuit; because the entry is removed on first use, the helmet is returned
     * at most once if both events fire.
     */
    @EventHandler(priority = EventPriority.LOW)
    public void onKick(PlayerKickEvent event) {
        this.cooldowns.remove(event.getPlayer().getUniqueId());

        ItemStack itemStack = helmets.remove(event.getPlayer().getUniqueId());
        if (itemStack != null && !event.getPlayer().getInventory().addItem(itemStack).isEmpty()) {
            event.getPlayer().getInventory().setHelmet(itemStack);
        }
    }

    private boolean isPumpkin(ItemStack itemStack) {
        if (itemStack == null
            || itemStack.getType() != Material.PUMPKIN) {
            return false;
        }

        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta == null || !itemMeta.hasDisplayName()) {
            return false;
        }

        String displayName = itemMeta.getDisplayName();
        return displayName.endsWith("'s Pumpkin");
    }

    @EventHandler
    public void onPlayerDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player)) {
            return;
        }

        Player player = (Player) event.getEntity();

        // Only players with a stored helmet, that is, those still in the pumpkin, get the cut:
        // 10.0 damage becomes 9.0. Runs at default priority on every entity hit, cancelled or not.
        if (!helmets.containsKey(player.getUniqueId())) {
            return;
        }

        double reducedDamage = event.getDamage() * 0.9; // Reduce by 10%
        event.setDamage(reducedDamage);

        EnchantDebug.logDamageReduced(player, reducedDamage, "Halloweenify (1 Tap Patch)");
    }
}
