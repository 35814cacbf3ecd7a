/*
 * Lets a player re-run the equip effects of the custom enchantments on their worn armor, limited
 * by a per-player cooldown. The handler first checks the cooldown map. It then collects the armor
 * contents and asks EListener which enchantments on them are valid. Each effect is removed and
 * then applied again, and a fresh cooldown is stored. The map is a field of this command instance,
 * so cooldowns last only as long as that instance.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.Default;

import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.enchanting.EListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.utils.Cooldown;
import org.torlatix.enchants.Enchants;

/**
 * Allows the player to refresh their enchant buffs
 *
 * @Command refresh
 */

@CommandAlias("refresh")
public class RefreshCommand extends BaseCommand {

    /**
     * Keyed by player UUID. Each successful refresh overwrites the player's entry, and entries are
     * never removed here.
     */
    private final Map<UUID, Cooldown> cooldownMap = new HashMap<>();

    @Default
    public void onDefault(Player player) {
        Cooldown cooldown = cooldownMap.get(player.getUniqueId());

        // A missing entry means the player has not refreshed through this instance yet, which
        // counts the same as an expired cooldown.
        if (cooldown != null && !cooldown.isOver()) {
            player.sendMessage(Enchants.prefix("&cYou are still on cooldown for &c&l{0}&c.", cooldown.getFormattedTime()));
            return;
        }

        List<ItemStack> armor = new ArrayList<>();
        Collections.addAll(armor, player.getEquipment().getArmorContents());

        if (armor.isEmpty()) {
            player.sendMessage(Enchants.prefix("&cYou are not wearing any armor!"));
            return;
        }

        // Copied into a new HashMap of enchantment to level, which both loops below walk.
        final Map<CustomEnchantment, Integer> enchants = new HashMap<>(EListener.getValidEnchantments(armor));

        if (enchants.isEmpty()) {
            player.sendMessage(Enchants.prefix("&cYou do not have any enchants equipped!"));
            return;
        }

        // Every unequip effect runs before any equip effect, so each buff is cleared before the
        // whole set is applied again.
        for (Map.Entry<CustomEnchantment, Integer> data : enchants.entrySet()) {
            data.getKey().applyUnequipEffect(player, data.getValue());
        }

        for (Map.Entry<CustomEnchantment, Integer> data : enchants.entrySet()) {
            data.getKey().applyEquipEffect(player, data.getValue());
        }

        player.sendMessage(Enchants.prefix("&aYou have successfully refreshed your enchant buffs."));
        player.playSound(player.getLocation(), Sound.DRINK, 1.0f, 1.5f);
        // The cooldown is stored only after a successful refresh; every early return above leaves
        // the player's previous entry as it was. The value 60L is passed to Cooldown unchanged.
        cooldownMap.put(player.getUniqueId(), new Cooldown(60L));
    }

}
