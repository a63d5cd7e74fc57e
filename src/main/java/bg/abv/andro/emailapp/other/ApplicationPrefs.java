package bg.abv.andro.emailapp.other;

/**
 * This class is used to store values for the duration of the app
 * it may create conflicts on multi - thread
 * it will be used to temporary store values that are normally obtained from the session class
 */
@SuppressWarnings("ALL")
public class ApplicationPrefs {
    /**
     * Static and not synchronized; writes from several threads can overwrite each other.
     */
    public static String token = "";
    public static String username = "";
    public static String domain = "abv.bg";
}
