/*
 * Declares one string constant naming the app's C2D_MESSAGE permission.
 */
package bg.abv.andro.emailapp;

 public final class Manifest  {
    public static final class permission {
        public static final String C2D_MESSAGE="bg.abv.andro.emailapp.permission.C2D_MESSAGE";
    }
}
