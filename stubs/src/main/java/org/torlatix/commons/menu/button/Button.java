// Stand-in for the torlatix commons library: org.torlatix.commons.menu.button.Button.
package org.torlatix.commons.menu.button;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.torlatix.commons.item.ItemBuilder;

/** An item of a Menu and what a click on it does. */
public class Button {
    /** Grey glass filler that does nothing. */
    public static final Button PLACEHOLDER = new Button(new ItemBuilder(Material.STAINED_GLASS_PANE).name(" ").durability(7),
            (player, info) -> { });

    private final ItemStack stack;
    private final Action action;

    public Button(ItemStack stack, Action action) {
        this.stack = stack;
        this.action = action;
    }

    public ItemStack getStack() {
        return stack;
    }

    public void click(Player player, ClickType clickType) {
        action.onClick(player, new ClickInformation(clickType));
    }

    public interface Action {
        void onClick(Player player, ClickInformation information);
    }

    /** What kind of click was made. */
    public static class ClickInformation {
        private final ClickType clickType;

        public ClickInformation(ClickType clickType) {
            this.clickType = clickType;
        }

        public ClickType getClickType() {
            return clickType;
        }
    }
}
