/*
 * Reports connectivity in one of two ways: by querying the active network at the moment of the
 * call, or by updating static Wi-Fi and mobile flags from a connectivity broadcast. The flags are
 * shared by every instance, so each broadcast call builds on the state left by earlier calls.
 */
package bg.abv.andro.emailapp.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class InternetConnectionChecker {

	private static boolean isWifiConnected;
	private static boolean isMobileConnected;
	
	/**
	 * Returns false for a null context or when there is no active network; a network that is still
	 * connecting counts as available.
	 */
	public boolean isNetworkAvailable(Context context) {
	    if (context == null)
	    	return false;
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	
	public boolean isNetworkAvailable(Context context, Intent intent) {
	    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (connectivityManager == null)
	    	return false;
	    
	    // A Wi-Fi state broadcast updates only the Wi-Fi flag, so the result still reflects the
	    // mobile flag from the last connectivity broadcast; any other action leaves both flags
	    // unchanged and returns their previous combination.
	    if(intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
	        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
	        if(networkInfo.isConnectedOrConnecting())
	            isWifiConnected = true;
	        else
	            isWifiConnected = false;
	    }else if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
	       NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	       if(networkInfo == null) {
	    	   isMobileConnected = false;
	    	   isWifiConnected = false;
	    	   return false;
	       }
	       if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnectedOrConnecting()) 
	           isMobileConnected = true;
	       else 
	           isMobileConnected = false;
	
	       if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting()) 
	           isWifiConnected = true;
	       else 
	           isWifiConnected = false;
	    }

	    return isMobileConnected || isWifiConnected;
	}
	
}
