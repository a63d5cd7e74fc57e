/*
 * Keeps one process-wide context and session in static fields, so constructing any instance
 * replaces both values for every reader of the static getters.
 */
package bg.abv.andro.emailapp.session;

import android.content.Context;

// it is a reference holder
public class AbvSession {
    private static Context context;
    private static Session session;

    public AbvSession(Context context, Session session) {
        AbvSession.context = context;
        AbvSession.session = session;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AbvSession.context = context;
    }

    public static Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        AbvSession.session = session;
    }
}
