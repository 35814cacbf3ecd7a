// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.CommandCompletions.
package co.aikar.commands;

import java.util.Collection;

/** Named tab completion lists (referenced as "@id" in @CommandCompletion); there is no tab completion here, so none is kept. */
public class CommandCompletions {

    public void registerStaticCompletion(String id, Collection<String> completions) {
    }
}
