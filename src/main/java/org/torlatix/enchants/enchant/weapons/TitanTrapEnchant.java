/*
 * Rolls a chance, on a sword hit between two players, to pin the target: walk speed drops to
 * 0.001, a jump effect is applied, and nearby players are shown a still-water block at the
 * target's eye position. Metaphysical and polymorphic Metaphysical metadata on the target each get
 * a separate roll to block it. A delayed task restores walk speed 0.2 and the real block for the
 * same viewers once the duration ends. canEnchantOnto and getRequirement tie this enchant to Trap,
 * which must already be on the item at level 3 or higher.
 */
package org.torlatix.enchants.enchant.weapons;

import com.rit.sucy.EnchantmentAPI;

import java.text.DecimalFormat;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.torlatix.commons.runnable.RunnableBuilder;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.IndicatorUtil;
import org.torlatix.enchants.util.RandomUtil;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 3, description = "A chance to give a longer lasting buffed slowness effect. More resilient against metaphysical.")
public class TitanTrapEnchant extends InfusedEnchant implements Listener {
    /**
     * Formats the duration in seconds with at most two decimals for the chat message.
     */
    private final DecimalFormat df = new DecimalFormat("#.##");

    public TitanTrapEnchant() {
        super("Titan Trap", MaterialList.SWORD);
        stacks = false;
    }

    @Override
    public void applyEffect(LivingEntity user, LivingEntity target, int enchantLevel, EntityDamageByEntityEvent event) {
        if (!(user instanceof Player) || !(target instanceof Player))
            return;

        double chance = 0.5 * enchantLevel;
        // The duration grows by 10 ticks per level: level 3 gives 65 ticks, shown as 3.25s in
        // chat.
        double durationTicks = 35 + (enchantLevel * 10);

        Player targetPlayer = (Player) target;

        if (RandomUtil.getChance(chance)) {
            if (target.hasMetadata("metaphysicalEnchant")) {
                // Only the first metadata value is read, and it is taken as the level.
                int metaphysicalLevel = target.getMetadata("metaphysicalEnchant").get(0).asInt();
                double metaphysicalChance = 2.5 * metaphysicalLevel;
                // Each Metaphysical level blocks 2.5 percent; the polymorphic variant below
                // blocks 6.5 percent per level and is rolled separately.
                if (RandomUtil.getChance(metaphysicalChance)) {
                    targetPlayer.sendMessage(Enchants.prefix("&c&l* {0} &7has been blocked due to your &fMetaphysical&7!", enchantName));
                    return;
                }
            }
            if (target.hasMetadata("HmetaphysicalEnchant")) {
                int polymorphicMetaphysicalLevel = target.getMetadata("HmetaphysicalEnchant").get(0).asInt();
                double polymorphicMetaphysicalChance = 6.5 * polymorphicMetaphysicalLevel;
                if (RandomUtil.getChance(polymorphicMetaphysicalChance)) {
                    targetPlayer.sendMessage(Enchants.prefix("&c&l* {0} &7has been blocked due to your &fPolymorphic Metaphysical&7!", enchantName));
                    return;
                }
            }

            targetPlayer.setWalkSpeed(0.001F);
            targetPlayer.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, (int) durationTicks, 128), true);

            Location location = targetPlayer.getEyeLocation();
            // The real block type is captured before any fake change, so the delayed task can send
            // it back.
            Material originalType = location.getBlock().getType();
            // The viewers are fixed here: players within 32 blocks on each axis, plus the target,
            // which getNearbyEntities leaves out. Players who arrive later never see the water,
            // and this same list later receives the restore.
            List<Player> players = targetPlayer.getNearbyEntities(32, 32, 32).stream().filter(ent -> (ent instanceof Player)).map(ent -> (Player) ent).collect(Collectors.toList());
            players.add(targetPlayer);

            for (Player viewer : players) {
                // sendBlockChange only changes what these clients see; the block in the world is
                // untouched.
                viewer.sendBlockChange(location, Material.STATIONARY_WATER, (byte) 0);
            }

            targetPlayer.playSound(targetPlayer.getLocation(), Sound.WATER, 10, 1.1F);
            targetPlayer.sendMessage(Enchants.prefix("&c&l* {0} &7for &f" + df.format(durationTicks / 20D) + "s&7!", enchantName));
            // Runs after durationTicks. It sets the speed back to 0.2 whatever it was before the
            // trap, resends the captured block type with data 0, and empties the viewer list.
            RunnableBuilder.bind(() -> {
                targetPlayer.setWalkSpeed(0.2f);
                targetPlayer.sendMessage(Enchants.prefix("&c&l* {0} &7You have been freed!", enchantName));

                for (Player viewer : players) {
                    viewer.sendBlockChange(location, originalType, (byte) 0);
                }
                players.clear();
            }).runSyncLater((long) durationTicks);
            // Unlike the chat message, this prints the raw double, so level 3 shows 3.25 and level
            // 1 shows 2.25.
            IndicatorUtil.sendToNearbyPlayers((Player) target, target.getLocation(), 12, StringUtil.color("&3&l* TITAN TRAP &7[" + (durationTicks / 20) + "s] &3&l*"));
        }
    }

    @Override
    public boolean canEnchantOnto(ItemStack item) {
        // Requires the base checks, Trap present on the item by name, and a Trap level of at least
        // 3 from getEnchantments; a missing entry reads as -1 and fails.
        return super.canEnchantOnto(item) && EnchantmentAPI.itemHasEnchantment(item, "Trap") && EnchantmentAPI.getEnchantments(item).getOrDefault(EnchantType.TRAP.getEnchant(), -1) >= 3;
    }

    @Override
    public InfusedEnchant getRequirement() {
        return EnchantType.TRAP.getEnchant();
    }
}
