// Stand-in for the torlatix commons library: com.torlatix.commons.nbtapi.NBTItem.
package com.torlatix.commons.nbtapi;

import java.util.Collections;
import java.util.Map;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Custom tags on a copy of an item, kept in its meta's custom tags; getItem() returns the tagged copy. */
public class NBTItem {
    private final ItemStack item;

    public NBTItem(ItemStack item) {
        this.item = item.clone();
    }

    public void setString(String key, String value) {
        set(key, value);
    }

    public void setInteger(String key, Integer value) {
        set(key, value);
    }

    public void setBoolean(String key, Boolean value) {
        set(key, value);
    }

    public String getString(String key) {
        return (String) tags().get(key);
    }

    public Integer getInteger(String key) {
        return (Integer) tags().get(key);
    }

    public Boolean hasKey(String key) {
        return tags().containsKey(key);
    }

    public boolean hasNBTData() {
        return !tags().isEmpty();
    }

    public ItemStack getItem() {
        return item;
    }

    private Map<String, Object> tags() {
        ItemMeta meta = item.getItemMeta();
        return meta == null ? Collections.<String, Object>emptyMap() : ((CraftMetaItem) meta).getCustomTags();
    }

    private void set(String key, Object value) {
        ItemMeta meta = item.getItemMeta();
        ((CraftMetaItem) meta).getCustomTags().put(key, value);
        item.setItemMeta(meta);
    }
}
