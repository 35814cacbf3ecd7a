// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.BukkitCommandExecutionContext.
package co.aikar.commands;

import java.util.List;

/** The arguments still to be resolved for one command call; resolvers take theirs from the front. */
public class BukkitCommandExecutionContext {

    private final List<String> args;

    BukkitCommandExecutionContext(List<String> args) {
        this.args = args;
    }

    public String popFirstArg() {
        return args.isEmpty() ? null : args.remove(0);
    }
}
