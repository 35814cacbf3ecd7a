// Stand-in for the EnchantmentAPI framework: com.rit.sucy.enchanting.EListener (calls the enchants' hooks).
package com.rit.sucy.enchanting;

import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class EListener implements Listener {

    /** Worn enchants (with levels) whose equip effect was last applied, per player. */
    private final Map<UUID, Map<CustomEnchantment, Integer>> equipped = new HashMap<>();

    /** Enchants over the items, skipping empty ones; one enchant's levels are summed if it stacks, else the highest. */
    public static Map<CustomEnchantment, Integer> getValidEnchantments(List<ItemStack> items) {
        Map<CustomEnchantment, Integer> valid = new HashMap<>();
        for (ItemStack item : items) {
            if (item == null || item.getType() == Material.AIR) {
                continue;
            }
            for (Map.Entry<CustomEnchantment, Integer> entry : EnchantmentAPI.getEnchantments(item).entrySet()) {
                valid.merge(entry.getKey(), entry.getValue(), entry.getKey().canStack() ? Integer::sum : Math::max);
            }
        }
        return valid;
    }

    /** Held item and worn armour of an entity. */
    private static Map<CustomEnchantment, Integer> carried(LivingEntity entity) {
        EntityEquipment equipment = entity.getEquipment();
        List<ItemStack> items = new ArrayList<>(Arrays.asList(equipment.getArmorContents()));
        items.add(equipment.getItemInHand());
        return getValidEnchantments(items);
    }

    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageEvent event) {
        if (!(event.getEntity() instanceof LivingEntity)) {
            return;
        }
        LivingEntity victim = (LivingEntity) event.getEntity();
        LivingEntity attacker = null;
        if (event instanceof EntityDamageByEntityEvent) {
            Entity damager = ((EntityDamageByEntityEvent) event).getDamager();
            if (damager instanceof Projectile && ((Projectile) damager).getShooter() instanceof LivingEntity) {
                attacker = (LivingEntity) ((Projectile) damager).getShooter();
            } else if (damager instanceof LivingEntity) {
                attacker = (LivingEntity) damager;
            }
        }
        if (attacker != null) {
            EntityDamageByEntityEvent hit = (EntityDamageByEntityEvent) event;
            for (Map.Entry<CustomEnchantment, Integer> entry : carried(attacker).entrySet()) {
                entry.getKey().applyEffect(attacker, victim, entry.getValue(), hit);
            }
        }
        for (Map.Entry<CustomEnchantment, Integer> entry : carried(victim).entrySet()) {
            entry.getKey().applyDefenseEffect(victim, attacker, entry.getValue(), event);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onDig(BlockDamageEvent event) {
        applyTool(event.getPlayer(), event);
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        applyTool(event.getPlayer(), event);
    }

    private static void applyTool(Player player, BlockEvent event) {
        for (Map.Entry<CustomEnchantment, Integer> entry : EnchantmentAPI.getEnchantments(player.getItemInHand()).entrySet()) {
            entry.getKey().applyToolEffect(player, event.getBlock(), entry.getValue(), event);
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onFish(PlayerFishEvent event) {
        if (event.getState() != PlayerFishEvent.State.CAUGHT_ENTITY) {
            return;
        }
        Player player = event.getPlayer();
        LivingEntity target = event.getCaught() instanceof LivingEntity ? (LivingEntity) event.getCaught() : null;
        for (Map.Entry<CustomEnchantment, Integer> entry : EnchantmentAPI.getEnchantments(player.getItemInHand()).entrySet()) {
            entry.getKey().applyFishEffect(player, target, entry.getValue(), event);
        }
    }

    /** Death may strip effects: unequip what was applied, the next sync equips what is worn. */
    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        unequipAll(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        unequipAll(event.getPlayer());
    }

    private void unequipAll(Player player) {
        Map<CustomEnchantment, Integer> old = equipped.remove(player.getUniqueId());
        if (old != null) {
            old.forEach((enchantment, level) -> enchantment.applyUnequipEffect(player, level));
        }
    }

    /** Run every tick: compares each online player's worn enchants with those last applied. */
    public void syncArmor() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            Map<CustomEnchantment, Integer> now = getValidEnchantments(Arrays.asList(player.getInventory().getArmorContents()));
            Map<CustomEnchantment, Integer> old = equipped.getOrDefault(player.getUniqueId(), Collections.emptyMap());
            if (now.equals(old)) {
                continue;
            }
            equipped.put(player.getUniqueId(), now);
            old.forEach((enchantment, level) -> {
                if (!level.equals(now.get(enchantment))) {
                    enchantment.applyUnequipEffect(player, level);
                }
            });
            now.forEach((enchantment, level) -> {
                if (!level.equals(old.get(enchantment))) {
                    enchantment.applyEquipEffect(player, level);
                }
            });
        }
    }
}
