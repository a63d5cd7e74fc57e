/*
 * Declares an empty class with no fields or methods.
 */
package bg.abv.andro.emailapp.dialog;

public class SelectFolderDialog {
}
