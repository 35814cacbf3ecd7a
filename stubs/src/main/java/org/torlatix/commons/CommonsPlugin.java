// Stand-in for the torlatix commons library: org.torlatix.commons.CommonsPlugin.
package org.torlatix.commons;

import org.bukkit.plugin.java.JavaPlugin;
import org.torlatix.commons.menu.MenuListener;
import org.torlatix.commons.utils.inventory.InventoryManager;

/** The commons plugin: owns the SmartInventory manager and registers the listeners both GUI APIs need. */
public class CommonsPlugin extends JavaPlugin {
    private final InventoryManager inventoryManager = new InventoryManager();

    public static CommonsPlugin getInstance() {
        return JavaPlugin.getPlugin(CommonsPlugin.class);
    }

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(inventoryManager, this);
        getServer().getPluginManager().registerEvents(new MenuListener(), this);
    }

    public InventoryManager getInventoryManager() {
        return inventoryManager;
    }
}
