/*
 * Declares an empty class with no fields or methods; nothing here runs.
 */
package bg.abv.andro.emailapp.other;

public class InboxListUtils {
}
