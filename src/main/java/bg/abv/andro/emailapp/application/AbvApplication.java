package bg.abv.andro.emailapp.application;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import bg.abv.andro.emailapp.session.Session;

/**
 * The application: holds the application context and the signed-in user's session for code that
 * has no activity at hand (services, parsers, notifications).
 */
public class AbvApplication extends Application {
    private static Context appContext;
    private static Session currentUserSession;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Reads the push project's settings from the resources; without them push stays off.
        FirebaseApp.initializeApp(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Session getCurrentUserSession() {
        return currentUserSession;
    }

    public static void setCurrentUserSession(Session session) {
        currentUserSession = session;
    }
}
