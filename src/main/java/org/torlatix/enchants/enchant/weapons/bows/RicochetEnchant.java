package org.torlatix.enchants.enchant.weapons.bows;

import com.rit.sucy.EnchantmentAPI;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.torlatix.enchants.enchant.EnchantInfo;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.util.material.MaterialList;

@EnchantInfo(maxLevel = 5, description = "Your arrows will rebound off of surfaces you hit.")
public class RicochetEnchant extends InfusedEnchant implements Listener {

    public RicochetEnchant() {
        super("Ricochet", MaterialList.BOW);
    }

    @EventHandler
    public void onProjectileHit(ProjectileHitEvent event) {

        if (!(event.getEntity() instanceof Arrow)) return;

        Arrow arrow = (Arrow) event.getEntity();

        if (!(arrow.getShooter() instanceof Player)) return;

        Player player = (Player) arrow.getShooter();
        ItemStack itemStack = player.getItemInHand();

        // Looks up the held item of the shooter at impact time.
        int level = EnchantmentAPI.getEnchantments(itemStack).getOrDefault(EnchantType.RICOCHET.getEnchant(), -1);
        if (level <= 0) return;

        Vector currentVelocity = arrow.getVelocity();
        // The block hit is the one a block ahead along the arrow's flight; its face towards the
        // arrow's own block names the surface. A diagonal neighbour gives no straight face and
        // falls to the default branch, leaving the velocity unchanged.
        Block hitBlock = arrow.getLocation().add(currentVelocity.clone().normalize()).getBlock();
        BlockFace hitFace = hitBlock.getFace(arrow.getLocation().getBlock());
        Vector newVelocity = currentVelocity.clone();

        if(hitFace != null) {
            switch (hitFace) {
                // NORTH falls through to SOUTH so both flip Z.
                case NORTH:
                    // Reverse the Z-axis component
                case SOUTH:
                    newVelocity.setZ(-currentVelocity.getZ());
                    break;
                // EAST falls through to WEST so both flip X.
                case EAST:
                    // Reverse the X-axis component
                case WEST:
                    newVelocity.setX(-currentVelocity.getX());
                    break;
                // UP falls through to DOWN so both flip Y.
                case UP:
                    // Reverse the Y-axis component
                case DOWN:
                    newVelocity.setY(-currentVelocity.getY());
                    break;
                default:
                    // No change in velocity for other cases
                    break;
            }
        }

        // Each bounce keeps 80 percent of the speed, so 2.0 becomes 1.6.
        arrow.setVelocity(newVelocity.multiply(0.8));
    }

}
