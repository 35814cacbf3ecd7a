/*
 * Groups equipment materials into named categories: leaf constants take a Material array, and
 * composite constants merge the lists of earlier constants in the order given. Lookup by item or
 * material scans the constants in declaration order and returns the first one whose list holds it,
 * so a leaf category declared above a composite wins. Only the constructors add to a list, so each
 * list is fixed once enum initialization ends.
 */
package org.torlatix.enchants.util.material;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum MaterialList {

    SPADE("Shovel", MaterialUtil.getSpades()),
    PICKAXE("Pickaxe", MaterialUtil.getPickaxes()),
    /**
     * A composite may only name constants declared above it, because a later constant is still
     * null while this one is built. TOOLS holds the spade materials followed by the pickaxe ones.
     */
    TOOLS("Tool", new MaterialList[]{MaterialList.SPADE, MaterialList.PICKAXE}),
    BOW("Bow", new Material[]{Material.BOW}),
    ROD("Fishing Rod", new Material[]{Material.FISHING_ROD}),
    AXE("Axe", MaterialUtil.getAxes()),
    SWORD("Sword", MaterialUtil.getSwords()),
    BOWS_RODS("Bow & Rod", new MaterialList[]{BOW, ROD}),
    SWORD_BOWS("Sword & Bow", new MaterialList[]{BOW, SWORD}),
    SWORD_RODS("Sword & Rod", new MaterialList[]{ROD, SWORD}),
    SWORD_RODS_BOWS("Sword, Bow & Rod", new MaterialList[]{BOW, ROD, SWORD}),
    AXE_SWORD_RODS("Axe, Sword & Rod", new MaterialList[]{AXE, SWORD, ROD}),
    WEAPONS("Weapon", new MaterialList[]{BOW, ROD, AXE, SWORD}),
    MELEE_WEAPONS("Melee Weapon", new MaterialList[]{AXE, SWORD}),
    HELMET("Helmet", MaterialUtil.getHelmets()),
    CHESTPLATE("Chestplate", MaterialUtil.getChestplates()),
    LEGGINGS("Legging", MaterialUtil.getLeggings()),
    BOOTS("Boot", MaterialUtil.getBoots()),
    HELMET_LEGGINGS("Helmet & Leggings", new MaterialList[]{HELMET, LEGGINGS}),
    HELMET_BOOTS("Helmet & Boots", new MaterialList[]{HELMET, BOOTS}),
    HELMET_CHEST_LEGS("Helmet, Chestplate & Leggings", new MaterialList[]{HELMET, CHESTPLATE, LEGGINGS}),
    ARMOR("Armor", new MaterialList[]{HELMET, CHESTPLATE, LEGGINGS, BOOTS}),
    EVERYTHING("Equipment", new MaterialList[]{TOOLS, WEAPONS, ARMOR});

    private final String displayName;
    private final List<Material> materials;

    MaterialList(String displayName, Material[] materials) {
        this.displayName = displayName;
        if (materials == null) {
            this.materials = new ArrayList<>();
        } else {
            // Copying into an ArrayList keeps the list separate from the caller's array.
            this.materials = new ArrayList<>(Arrays.asList(materials));
        }
    }

    MaterialList(String displayName, MaterialList[] children) {
        this(displayName, (Material[]) null);
        // Starts from the empty list of the null case and appends each child's materials in array
        // order; duplicates would be kept, but lookups only test membership.
        Arrays.stream(children).forEach(child -> materials.addAll(child.materials));
    }

    public static MaterialList fromItem(ItemStack itemStack) {
        return fromMaterial(itemStack.getType());
    }

    /**
     * A material in no list yields null; Material.BOW resolves to BOW rather than BOWS_RODS or
     * WEAPONS unless an earlier constant also lists it.
     */
    public static MaterialList fromMaterial(Material material) {
        return Arrays.stream(values())
                .filter(materialList -> materialList.hasMaterial(material))
                .findFirst()
                .orElse(null);
    }

    public Material[] getMaterialArray() {
        return materials.toArray(new Material[0]);
    }

    public boolean hasMaterial(Material material) {
        return materials.contains(material);
    }

    public String getDisplayName() {
        return displayName;
    }
}
