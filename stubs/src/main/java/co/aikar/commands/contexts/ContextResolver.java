// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.contexts.ContextResolver.
package co.aikar.commands.contexts;

import co.aikar.commands.InvalidCommandArgument;

@FunctionalInterface
public interface ContextResolver<T, C> {

    T getContext(C c) throws InvalidCommandArgument;
}
