/*
 * When the wearer is hit, this may lower the stored durability value of one armor slot picked at
 * random. With the chance is 20 per level, the stored damage on that piece goes down by the
 * enchant level plus a random 1 to 5. It does nothing for non-player wearers, empty slots, or
 * pieces that are undamaged. Happy-villager particles show when it triggers.
 */
package org.torlatix.enchants.enchant.armor;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.particle.ParticleEffect;
import org.torlatix.commons.utils.RandomUtil;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 4, description = "Chance to negate durability damage for one random piece of armor. This enchantment is stackable.")
public class TitanForgedEnchant extends InfusedEnchant {

    public TitanForgedEnchant() {
        super("Titan Forged", MaterialList.ARMOR);
        stacks = true;
    }
    /**
     * Returns the same text as the annotation's description.
     */
    public String getDescription() {
        return "Chance to negate durability damage for one random piece of armor. This enchantment is stackable.";
    }
    public void applyDefenseEffect(LivingEntity user, LivingEntity attacker, int enchantLevel, EntityDamageEvent event){
        final double chance = 20.0 * enchantLevel;
        // The chance is rolled before the player check, so a non-player wearer still rolls but is
        // then rejected.
        if (!RandomUtil.getChance(chance) || !(user instanceof Player)) {
            return;
        }
        Player player = (Player) user;
        /*
         Get a random piece of armor
         */
        ItemStack itemStack = player.getInventory().getArmorContents()[ThreadLocalRandom.current().nextInt(player.getInventory().getArmorContents().length)];
        // The random pick can land on an empty slot, and then the trigger is wasted instead of
        // trying another piece.
        if (itemStack == null || itemStack.getType() == Material.AIR) {
            return;
        }
        // A durability value of 0 means the piece is undamaged, so there is nothing to lower.
        if (itemStack.getDurability() == 0) {
            return;
        }
        /*
         Reduce the durability of the itemstack
         */
        itemStack.setDurability((short) Math.max(0, itemStack.getDurability() - enchantLevel - RandomUtil.getRandInt(1, 5)));
        // For example, durability 10 at level 4 with a roll of 3 becomes 3. The Math.max stops it
        // from going below 0.
        ParticleEffect.VILLAGER_HAPPY.display(user.getLocation(), 0, 0, 0, 1, 10);
    }
}
