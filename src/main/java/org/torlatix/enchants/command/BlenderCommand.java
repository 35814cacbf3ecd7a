/*
 * Gives players with the command.blender permission a /blender command, also /tinkerer and
 * /enchantblender, which opens a newly created blender menu for the calling player.
 */
package org.torlatix.enchants.command;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.Default;

import org.bukkit.entity.Player;
import org.torlatix.enchants.menu.BlenderMenu;

@CommandAlias("blender|tinkerer|enchantblender")
@CommandPermission("command.blender")
public class BlenderCommand extends BaseCommand {

    @Default
    public void onCommand(Player sender) {
        new BlenderMenu(sender).open();
    }
}
