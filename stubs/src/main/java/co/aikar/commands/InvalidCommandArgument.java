// Stand-in for the ACF command framework (co.aikar:acf-paper): co.aikar.commands.InvalidCommandArgument.
package co.aikar.commands;

/** Thrown while resolving an argument; its message is sent to the sender and the command does not run. */
public class InvalidCommandArgument extends Exception {

    public InvalidCommandArgument(String message) {
        super(message);
    }
}
