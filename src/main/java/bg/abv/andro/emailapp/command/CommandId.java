/*
 * Names the message command kinds, plus an UNDEFINED value.
 */
package bg.abv.andro.emailapp.command;

public enum CommandId {
    UNDEFINED,
    SEND,
    DRAFT_EDIT,
    DELETE,
    MOVE,
    MARK,
    SPAM
}
