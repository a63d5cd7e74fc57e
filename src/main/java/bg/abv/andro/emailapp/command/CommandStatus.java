/*
 * Names four command states: pending, running, failed and finished.
 */
package bg.abv.andro.emailapp.command;

public enum CommandStatus {
    PENDING,
    RUNNING,
    FAILED,
    FINISHED
}
