package bg.abv.andro.emailapp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards connectivity broadcasts to one static listener. Setting a new listener replaces the
 * previous one, and null stops delivery.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
	/**
	 * A single shared checker, so its static flags persist across receiver instances.
	 */
	private static InternetConnectionChecker internetConnectionChecker = new InternetConnectionChecker();
	private static OnNetworkChangedListener listener;
	
	public interface OnNetworkChangedListener {
		/**
		 * This method will be called whenever the network change is triggered.
		 * 
		 * @param connected
		 *            Specifies whether or not there is a network connection.
		 */
		public void onNetworkConnectionChanged(boolean connected);
	}	
	
	public static void setListener(OnNetworkChangedListener listener) {
		NetworkChangeReceiver.listener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a listener the broadcast is ignored and the checker's flags are not updated.
		if (listener != null) {
            listener.onNetworkConnectionChanged(isConnected(context, intent));
        }
	}

	/**
	 * Checks to see if there is an Internet connection. The intent is required
	 * in order to get the information about the current state of connectivity.
	 * 
	 * @param context
	 *            The Context.
	 * @param intent
	 *            The Intent.
	 * @return True if connected, false otherwise.
	 */
	public static boolean isConnected(Context context, Intent intent) {
		return internetConnectionChecker.isNetworkAvailable(context, intent);
	}
	
	/**
	 * Checks the current state of Internet connectivity.
	 * 
	 * @param context
	 *            The Context.
	 * @return True if connected, false otherwise.
	 */
	public static boolean isConnected(Context context) {
		return internetConnectionChecker.isNetworkAvailable(context);
	}
}
