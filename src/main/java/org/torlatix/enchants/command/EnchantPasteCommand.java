/*
 * Gives admins /copy and /paste commands that save the custom enchantments on the held item into a
 * per-player clipboard and later add them to another held item. Clipboards live in memory in this
 * command instance, keyed by player UUID, so a copy must come before a paste. Each new copy
 * replaces the previous one.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;

import com.rit.sucy.CustomEnchantment;
import com.rit.sucy.EnchantmentAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.torlatix.enchants.Enchants;

@CommandPermission("enforced.admin")
public class EnchantPasteCommand extends BaseCommand {

    /**
     * Maps a player's UUID to the enchant-to-level map read from the last item they copied.
     */
    private final Map<UUID, Map<CustomEnchantment, Integer>> clipboards = new HashMap<>();

    @CommandAlias("copy|copyenchants")
    public void onCopy(Player player) {
        if (setClipboard(player)) {
            player.sendMessage(Enchants.prefix("&AYou have successfully copied the enchants!"));
            return;
        }
        player.sendMessage(Enchants.prefix("&cMake sure you are holding an item."));
    }

    @CommandAlias("paste|pasteenchants")
    public void onPaste(Player player) {
        if (applyClipboard(player)) {
            player.sendMessage(Enchants.prefix("&AYou have successfully pasted the enchants!"));
            return;
        }

        player.sendMessage(Enchants.prefix("&cMake sure you are holding an item and that your clipboard isn't empty."));
    }

    public boolean setClipboard(Player player) {
        ItemStack itemStack = player.getItemInHand();
        if (itemStack == null) return false;
        if (itemStack.getType() == Material.AIR) return false;
        // Copying an item with no custom enchantments stores an empty map, which later makes paste
        // report failure.
        clipboards.put(player.getUniqueId(), EnchantmentAPI.getEnchantments(itemStack));
        return true;
    }

    public Map<CustomEnchantment, Integer> getClipboard(Player player) {
        Map<CustomEnchantment, Integer> clipboard = clipboards.get(player.getUniqueId());
        // A player who has not copied anything gets a new empty map, which is not stored.
        if (clipboard == null) clipboard = new HashMap<>();
        return clipboard;
    }

    public boolean applyClipboard(Player player) {
        ItemStack itemStack = player.getItemInHand();
        if (itemStack == null) return false;
        if (itemStack.getType() == Material.AIR) return false;
        Map<CustomEnchantment, Integer> clipboard = getClipboard(player);
        // Each enchant is added to the held stack at its copied level. An empty clipboard changes
        // nothing and the method returns false.
        clipboard.forEach((enchant, level) -> enchant.addToItem(itemStack, level));
        return clipboard.size() != 0;
    }
}
