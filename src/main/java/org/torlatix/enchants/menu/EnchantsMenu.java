/*
 * Provides a three-row shop where players spend experience on rune pouches of each purchasable
 * rarity and on a soul gem. One SmartInventory is built when the class loads, with a new instance
 * as its provider, and init fills its contents for each player who opens it. Every purchase checks
 * the player's total experience; on success it deducts the price, plays confirmation sounds and
 * gives the item.
 */
package org.torlatix.enchants.menu;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.utils.PlayerUtils;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.commons.utils.inventory.ClickableItem;
import org.torlatix.commons.utils.inventory.SmartInventory;
import org.torlatix.commons.utils.inventory.content.InventoryContents;
import org.torlatix.commons.utils.inventory.content.InventoryProvider;
import org.torlatix.enchants.Enchants;
import org.torlatix.enchants.item.pouch.EnchantPouch;
import org.torlatix.enchants.item.souls.SoulGem;
import org.torlatix.enchants.struct.Rarity;
import org.torlatix.enchants.util.SetExpFix;
import org.torlatix.enchants.util.WoolUtil;

public class EnchantsMenu implements InventoryProvider {

    private final static SmartInventory inventory = SmartInventory.builder().title(StringUtil.color("&8Enchanter"))
            .size(3, 9).id(UUID.randomUUID().toString()).provider(new EnchantsMenu())
            .build();
    /**
     * Heroic and cursed rarities are not sold; the rest are sorted by the enum's declaration
     * order.
     */
    private final List<Rarity> rarityList = Arrays.stream(Rarity.values()).filter(rarity -> rarity != Rarity.HEROIC && rarity != Rarity.CURSED)
            .sorted().collect(Collectors.toList());

    @Override
    public void init(Player player, InventoryContents contents) {
        // Border panes with a blank name and no click action.
        contents.fillBorders(ClickableItem.empty(new ItemBuilder(
                Material.STAINED_GLASS_PANE).name(" ").durability(7)));
        for (Rarity rarity : rarityList) {
            ItemBuilder builder = new ItemBuilder(Material.STAINED_GLASS_PANE).name(
                    "&8\u00bb " + rarity.getDisplayName() + " &7Rune Pouch &8\u00ab");
            builder.durability((short) WoolUtil.convertChatColorToWoolData(rarity.getColor()));
            builder.lore(new String[]{
                    "",
                    "&fClick me to buy a " + rarity.getDisplayName(),
                    "&fRune Pouch. Rune Pouches hold",
                    "&frandom enchants from the rarity",
                    "&fthat belongs to it.",
                    "",
                    "&d&lCOST &f" + rarity.getEnchantCost() + " XP",
                    ""
            });
            // Each rarity's button goes at its own getSlotPosition, which must avoid slot 16,
            // since the soul gem is set there afterwards.
            contents.set(rarity.getSlotPosition(), ClickableItem.of(builder, event -> {
                final int price = rarity.getEnchantCost();
                // Too little experience: the player is told the price and the shortfall, hears a
                // break sound, and nothing is charged.
                if (SetExpFix.getTotalExperience(player) < price) {
                    player.sendMessage(Enchants.prefix("You need &c{0} XP &7to buy this enchant book pouch. ({1} XP needed)", price, (price - SetExpFix.getTotalExperience(player))));
                    PlayerUtils.playSound(player, Sound.ITEM_BREAK, 0.75f);
                    return;
                }
                // The price is taken before the pouch is handed over.
                SetExpFix.setTotalExperience(player, (SetExpFix.getTotalExperience(player) - price));
                player.playSound(player.getLocation(), Sound.VILLAGER_YES, 1.0F, 1.0F);
                player.playSound(player.getLocation(), Sound.ORB_PICKUP, 0.5F, 0.5F);
                PlayerUtils.giveOrDropProtectedItem(player, EnchantPouch.getEnchantPouch(rarity), 30);
            }));
            final ItemBuilder soulGem = new ItemBuilder(SoulGem.getSoulGem(1000));
            soulGem.lore(new String[]{
                    "",
                    "&d&lCOST &f15,000 XP",
                    ""
            });
            contents.set(16, ClickableItem.of(soulGem, event -> {
                // Fixed here and written separately into the lore above, so both must change
                // together; with 12,000 XP the player is told 3,000 XP is still needed.
                final int price = 15000;
                if (SetExpFix.getTotalExperience(player) < price) {
                    player.sendMessage(Enchants.prefix("You need &c{0} XP &7to buy this soul gem. ({1} XP needed)", price, (price - SetExpFix.getTotalExperience(player))));
                    PlayerUtils.playSound(player, Sound.ITEM_BREAK, 0.75f);
                    return;
                }
                SetExpFix.setTotalExperience(player, (SetExpFix.getTotalExperience(player) - price));
                player.playSound(player.getLocation(), Sound.VILLAGER_YES, 1.0F, 1.0F);
                player.playSound(player.getLocation(), Sound.ORB_PICKUP, 0.5F, 0.5F);
                PlayerUtils.giveOrDropProtectedItem(player, SoulGem.getSoulGem(1000), 30);
            }));
        }
    }

    public static SmartInventory getInventory() {
        return inventory;
    }
}
