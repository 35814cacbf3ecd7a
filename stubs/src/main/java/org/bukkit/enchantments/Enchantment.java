// Stand-in for the Bukkit 1.8.8 API: org.bukkit.enchantments.Enchantment.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment DEPTH_STRIDER = vanilla(8, "DEPTH_STRIDER", 3);
    public static final Enchantment SILK_TOUCH = vanilla(33, "SILK_TOUCH", 1);
    public static final Enchantment DURABILITY = vanilla(34, "DURABILITY", 3);

    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    /**
     * Fixed name and level here; Bukkit's constant wrappers read both from the enchantment
     * registered for that id.
     */
    private static Enchantment vanilla(int id, final String name, final int maxLevel) {
        return new Enchantment(id) {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getMaxLevel() {
                return maxLevel;
            }
        };
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Enchantment && ((Enchantment) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + getName() + "]";
    }
}
