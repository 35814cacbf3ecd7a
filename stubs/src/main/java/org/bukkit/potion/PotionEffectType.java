// Stand-in for the Bukkit 1.8.8 API: org.bukkit.potion.PotionEffectType.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public abstract class PotionEffectType {
    private static final Map<Integer, PotionEffectType> byId = new HashMap<Integer, PotionEffectType>();

    public static final PotionEffectType SPEED = vanilla(1, "SPEED");
    public static final PotionEffectType SLOW = vanilla(2, "SLOW");
    public static final PotionEffectType FAST_DIGGING = vanilla(3, "FAST_DIGGING");
    public static final PotionEffectType SLOW_DIGGING = vanilla(4, "SLOW_DIGGING");
    public static final PotionEffectType INCREASE_DAMAGE = vanilla(5, "INCREASE_DAMAGE");
    public static final PotionEffectType HEAL = vanilla(6, "HEAL");
    public static final PotionEffectType HARM = vanilla(7, "HARM");
    public static final PotionEffectType JUMP = vanilla(8, "JUMP");
    public static final PotionEffectType CONFUSION = vanilla(9, "CONFUSION");
    public static final PotionEffectType REGENERATION = vanilla(10, "REGENERATION");
    public static final PotionEffectType DAMAGE_RESISTANCE = vanilla(11, "DAMAGE_RESISTANCE");
    public static final PotionEffectType FIRE_RESISTANCE = vanilla(12, "FIRE_RESISTANCE");
    public static final PotionEffectType WATER_BREATHING = vanilla(13, "WATER_BREATHING");
    public static final PotionEffectType INVISIBILITY = vanilla(14, "INVISIBILITY");
    public static final PotionEffectType BLINDNESS = vanilla(15, "BLINDNESS");
    public static final PotionEffectType NIGHT_VISION = vanilla(16, "NIGHT_VISION");
    public static final PotionEffectType HUNGER = vanilla(17, "HUNGER");
    public static final PotionEffectType WEAKNESS = vanilla(18, "WEAKNESS");
    public static final PotionEffectType POISON = vanilla(19, "POISON");
    public static final PotionEffectType WITHER = vanilla(20, "WITHER");
    public static final PotionEffectType HEALTH_BOOST = vanilla(21, "HEALTH_BOOST");
    /**
     * Only ids 1 to 22 are registered; Bukkit also defines SATURATION as 23, so getById(23) gives
     * null here.
     */
    public static final PotionEffectType ABSORPTION = vanilla(22, "ABSORPTION");

    private final int id;

    protected PotionEffectType(int id) {
        this.id = id;
    }

    /**
     * Each constant carries its own name; in Bukkit the constants are wrappers that take the name
     * from the type the server registers for that id.
     */
    private static PotionEffectType vanilla(int id, final String name) {
        PotionEffectType type = new PotionEffectType(id) {
            @Override
            public String getName() {
                return name;
            }
        };
        byId.put(id, type);
        return type;
    }

    public int getId() {
        return id;
    }

    public abstract String getName();

    @Deprecated
    public static PotionEffectType getById(int id) {
        return byId.get(id);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PotionEffectType && ((PotionEffectType) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "PotionEffectType[" + id + ", " + getName() + "]";
    }
}
