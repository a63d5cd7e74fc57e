/*
 * Holds string constants naming the delete, move, mark and send intent actions for message
 * commands, plus a command retry limit of 3.
 */
package bg.abv.andro.emailapp.command;

/**
 * Constants for command intents.
 */
public class CmdIntentConstants {
    // Actions for commands
    public static final String ACTION_DELETE_MESSAGE = "ABV_ACTION_DELETE_MESSAGE";
    public static final String ACTION_MOVE_MESSAGE = "ABV_ACTION_MOVE_MESSAGE";
    public static final String ACTION_MARK_MESSAGE = "ABV_ACTION_MARK_MESSAGE";
    public static final String ACTION_SEND_MESSAGE = "ABV_ACTION_SEND_MESSAGE";

    // Values
    public static final int MAX_CMD_RETRY = 3;
}
