// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.BaseCommand.
package co.aikar.commands;

/** A command class; PaperCommandManager reads its annotations and methods. */
public abstract class BaseCommand {
}
