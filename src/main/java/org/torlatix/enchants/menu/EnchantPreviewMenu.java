/*
 * Builds a browsable catalogue of enchantments as chest menus: a one-row category menu leads to a
 * rarity menu or a material menu, and each button there builds a paginated list of matching
 * enchants. The three top menus are created lazily by openEnchants and kept on the instance, so
 * later openings reuse them. Each entry shows the enchant's max level, whether it stacks, its
 * description and its material group. An operator who shift-right clicks an entry receives a
 * max-level book. Rarity lists are rebuilt on every click, while material lists are fixed when the
 * material menu is built.
 */
package org.torlatix.enchants.menu;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemFlag;
import org.torlatix.commons.item.ItemBuilder;
import org.torlatix.commons.menu.Menu;
import org.torlatix.commons.menu.button.Button;
import org.torlatix.commons.menu.type.chest.ChestMenu;
import org.torlatix.commons.menu.type.paginated.PaginatedMenu;
import org.torlatix.commons.utils.StringUtil;
import org.torlatix.enchants.enchant.EnchantType;
import org.torlatix.enchants.enchant.InfusedEnchant;
import org.torlatix.enchants.item.books.EnchantBook;
import org.torlatix.enchants.struct.Rarity;
import org.torlatix.enchants.util.material.MaterialList;

public class EnchantPreviewMenu {

    /**
     * Each material group's item serves both as its icon and as the test for which enchants belong
     * to it; groups absent here get no button. The TreeMap orders keys by the enum's declaration
     * order.
     */
    private static final Map<MaterialList, Material> MATERIAL_ITEM = new TreeMap<>();

    static {
        MATERIAL_ITEM.put(MaterialList.HELMET, Material.DIAMOND_HELMET);
        MATERIAL_ITEM.put(MaterialList.CHESTPLATE, Material.DIAMOND_CHESTPLATE);
        MATERIAL_ITEM.put(MaterialList.LEGGINGS, Material.DIAMOND_LEGGINGS);
        MATERIAL_ITEM.put(MaterialList.BOOTS, Material.DIAMOND_BOOTS);

        MATERIAL_ITEM.put(MaterialList.SWORD, Material.DIAMOND_SWORD);
        MATERIAL_ITEM.put(MaterialList.AXE, Material.DIAMOND_AXE);
        MATERIAL_ITEM.put(MaterialList.TOOLS, Material.DIAMOND_PICKAXE);
        MATERIAL_ITEM.put(MaterialList.BOW, Material.BOW);
        MATERIAL_ITEM.put(MaterialList.ROD, Material.FISHING_ROD);
    }

    /**
     * Must cover every key of MATERIAL_ITEM, because the slot is unboxed from this map and a
     * missing key would throw a NullPointerException.
     */
    private static final Map<MaterialList, Integer> MATERIAL_SLOTS = new TreeMap<>();

    static {
        MATERIAL_SLOTS.put(MaterialList.HELMET, 10);
        MATERIAL_SLOTS.put(MaterialList.CHESTPLATE, 12);
        MATERIAL_SLOTS.put(MaterialList.LEGGINGS, 14);
        MATERIAL_SLOTS.put(MaterialList.BOOTS, 16);

        MATERIAL_SLOTS.put(MaterialList.SWORD, 20);
        MATERIAL_SLOTS.put(MaterialList.AXE, 22);
        MATERIAL_SLOTS.put(MaterialList.TOOLS, 24);
        MATERIAL_SLOTS.put(MaterialList.BOW, 30);
        MATERIAL_SLOTS.put(MaterialList.ROD, 32);
    }

    private Menu materialMenu;
    private Menu rarityMenu;
    private Menu mainMenu;

    /**
     * Each menu is built at most once per instance, so later calls only show the main menu; all
     * three are built before showing, since the main menu's buttons open the other two.
     */
    public void openEnchants(Player player) {
        if (mainMenu == null)
            buildMainMenu();
        if (rarityMenu == null)
            buildRarityMenu();
        if (materialMenu == null)
            buildMaterialMenu();

        mainMenu.show(player);
    }

    public void buildRarityMenu() {
        rarityMenu = new ChestMenu("Select a Rarity", 4);
        // Each rarity places its button at its own getPreviewSlotPosition, which must fit in the
        // four-row menu and not clash with the back button at slot 31.
        Arrays.stream(Rarity.values()).forEach(rarity -> rarityMenu.setButton(rarity.getPreviewSlotPosition(),
                new Button(new ItemBuilder(Material.STAINED_GLASS_PANE)
                        .durability(rarity.getWool().getWoolData())
                        .name(rarity.getColor() + rarity.getName() + " &7Enchants")
                        .lore(new String[]{
                                "",
                                "&fClick me to view all of the",
                                rarity.getColor() + rarity.getName() + " &fenchants.",
                                ""
                        }), (player, clickInformation) -> {
                    // Fetched and sorted by name at click time, so the list reflects the enchants
                    // as they are then, unlike the material menu's lists.
                    final List<EnchantType> enchants = EnchantType.fromRarity(rarity);
                    enchants.sort(Comparator.comparing(EnchantType::getName));
                    final PaginatedMenu menu = new PaginatedMenu(rarity.getDisplayName() + " &7Enchants (" + enchants.size() + ")", 6, 28);
                    menu.fillSides(Button.PLACEHOLDER);
                    // Slot 49 is the middle of the bottom row of six; this back button reopens the
                    // rarity menu.
                    menu.setButton(49, new Button(new ItemBuilder(Material.ARROW)
                            .name("&bGo Back")
                            .lore(new String[]{
                                    "&7Click me to go back",
                                    "&7to the main menu."
                            }), (clicker, information) -> rarityMenu.show(player)));
                    enchants.forEach(enchantType -> {
                        final InfusedEnchant enchant = enchantType.getEnchant();
                        final String enchantColor = enchantType.getColor();

                        final ItemBuilder itemBuilder = new ItemBuilder(Material.PAPER)
                                .name(StringUtil.format("{0}&l&n{1}", enchantColor, enchant.name()))
                                .lore(new String[]{
                                        "&7Max Level: &f" + enchant.getInfo().maxLevel(),
                                        "&7Stackable: " + (enchant.canStack() ? "&aYes" : "&cNo"),
                                        " "
                                }).flag(ItemFlag.HIDE_ATTRIBUTES);
                                // The description follows the max level and stackable lines, and
                                // the material group name comes last, so the lore keeps that
                                // order.
                                itemBuilder.lore(StringUtil.formatLore(enchant.getInfo().description()));
                                itemBuilder.lore(new String[]{" ", StringUtil.format("&7&l{0} &7Enchantment", enchant.getMaterialList().getDisplayName()), " "});

                        menu.addButton(new Button(itemBuilder, (clicker, information) -> {
                            // Only an operator using shift-right click gets an item, a book at the
                            // enchant's max level with success 100 and destroy 0; every other
                            // click does nothing.
                            if (clicker.isOp() && information.getClickType() == ClickType.SHIFT_RIGHT) {
                                clicker.getInventory().addItem(EnchantBook.get().getEnchantBook(enchant, enchant.getMaxLevel(), 100, 0, false));
                                clicker.updateInventory();
                            }
                        }));
                    });
                    menu.buildInventory();
                    menu.show(player);
                })));
        // Slot 31 is the centre of the bottom row of the four-row menu.
        rarityMenu.setButton(31, new Button(new ItemBuilder(Material.ARROW).name("&bGo Back")
                .lore(new String[]{
                        "&7Click me to go back",
                        "&7to the main menu."
                }), (player, clickInformation) ->
                mainMenu.show(player)));
        rarityMenu.buildInventory();
    }

    public void buildMaterialMenu() {
        materialMenu = new ChestMenu("Select a Material", 5);
        materialMenu.fillSides(Button.PLACEHOLDER);
        for (MaterialList materialList : MaterialList.values()) {
            final Material item = MATERIAL_ITEM.get(materialList);
            if (item != null) {
                // Keeps the enchants whose material group accepts this group's icon item, sorted
                // by name, with the LinkedHashSet holding that order. The set is built once here
                // and captured by the click handler, so it stays the same until buildMaterialMenu
                // runs again.
                final Set<EnchantType> enchants = Arrays.stream(EnchantType.values()).filter(enchantType ->
                        enchantType.getEnchant().getMaterialList().hasMaterial(item))
                        .sorted(Comparator.comparing(EnchantType::getName)).collect(Collectors.toCollection(LinkedHashSet::new));
                materialMenu.setButton(MATERIAL_SLOTS.get(materialList), new Button(new ItemBuilder(item)
                        .name("&5" + materialList.getDisplayName() + "&7 Enchants")
                        .lore(new String[]{
                                " ",
                                "&fClick me to view all of the",
                                "&d" + materialList.getDisplayName() + "&f enchants.",
                                " "
                        }).flag(ItemFlag.HIDE_ATTRIBUTES), (player, clickInformation) -> {
                    final PaginatedMenu menu = new PaginatedMenu("&7" + materialList.getDisplayName() + " &7Enchants (" + enchants.size() + ")", 6, 28);
                    menu.fillSides(Button.PLACEHOLDER);
                    // Back returns to the material menu rather than the category menu.
                    menu.setButton(49, new Button(
                            new ItemBuilder(Material.ARROW)
                                    .name("&bGo Back")
                                    .lore(new String[]{
                                            "&7Go back to select",
                                            "&7a new material."
                                    })
                            , (clicker, information) -> materialMenu.show(player)));
                    for (EnchantType enchantType : enchants) {
                        final InfusedEnchant enchant = enchantType.getEnchant();
                        final String enchantColor = enchantType.getColor();

                        final ItemBuilder itemBuilder = new ItemBuilder(Material.PAPER)
                                .name(StringUtil.format("{0}&l&n{1}", enchantColor, enchant.name()))
                                .lore(new String[]{
                                        "&7Max Level: &f" + enchant.getInfo().maxLevel(),
                                        "&7Stackable: " + (enchant.canStack() ? "&aYes" : "&cNo"),
                                        " "
                                }).flag(ItemFlag.HIDE_ATTRIBUTES);
                        itemBuilder.lore(StringUtil.formatLore(enchant.getInfo().description()));
                        itemBuilder.lore(new String[]{" ", StringUtil.format("&7&l{0} &7Enchantment", enchant.getMaterialList().getDisplayName()), " "});

                        menu.addButton(new Button(itemBuilder, (clicker, information) -> {
                            if (clicker.isOp() && information.getClickType() == ClickType.SHIFT_RIGHT) {
                                clicker.getInventory().addItem(EnchantBook.get().getEnchantBook(enchant, enchant.getMaxLevel(), 100, 0, false));
                                clicker.updateInventory();
                            }
                        }));
                    }
                    menu.buildInventory();
                    menu.show(player);
                }));
            }
        }
        // Slot 40 is the middle of the bottom row; openEnchants finds all three menus already
        // built and just shows the main menu.
        materialMenu.setButton(40, new Button(new ItemBuilder(Material.ARROW).name("&bGo Back").lore(new String[]{"&7Go back to select", "&7a new category."}),
                (player, information) -> openEnchants(player)));
        materialMenu.buildInventory();
    }

    public void buildMainMenu() {
        // A single row of nine slots holds both category buttons, at 3 and 5.
        mainMenu = new ChestMenu("Select a Category", 1);
        mainMenu.fillSides(Button.PLACEHOLDER);
        mainMenu.setButton(3, new Button(new ItemBuilder(Material.NETHER_STAR)
                .name("&dView By Rarity").lore(new String[]{
                        "",
                        "&7Click me to view all the enchants",
                        "&7sorted by their &5rarity&7.",
                        ""
                }),
                (player, clickInformation) -> rarityMenu.show(player)));
        mainMenu.setButton(5, new Button(new ItemBuilder(Material.DIAMOND_HELMET)
                .name("&bView by Material").lore(new String[]{
                        " ",
                        "&7Click me to view all the enchants",
                        "&7sorted by their respective &3materials&7.",
                        " "
                }), (player, information) -> materialMenu.show(player)));
    }
}
