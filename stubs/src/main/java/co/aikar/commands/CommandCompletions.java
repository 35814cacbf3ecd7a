// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.CommandCompletions.
package co.aikar.commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Named tab completion lists (referenced as "@id" in @CommandCompletion); there is no tab completion here. */
public class CommandCompletions {

    private final Map<String, List<String>> completions = new HashMap<>();

    public void registerStaticCompletion(String id, Collection<String> completions) {
        this.completions.put(id, new ArrayList<>(completions));
    }
}
