/*
 * Numeric status codes shared across the network layer; 200 and 408 match the HTTP OK and Request
 * Timeout codes, while the rest lie outside the standard HTTP range.
 */
package bg.abv.andro.emailapp.network;

public class NetworkStatusCodes {

	public static final int OK = 200;
	public static final int ERROR_INVALID_LOGIN = 2000;
	public static final int ERROR_USER_LOCKED = 2001;
	/**
	 * This has the same value as ERROR_USER_LOCKED, so a check against either constant also
	 * matches the other, and the two cannot both be case labels in one switch.
	 */
	public static final int ERROR_INVALID_LOGIN_CAPTCHA = 2001;
	public static final int ERROR_USER_BLOCKED = 2002;
	public static final int ERROR_INVALID_REGISTRATION = 2010;

	public static final int STATUS_NETWORK_ERROR = 9997;
	public static final int ERROR_INTERNAL_ERROR = 9999;
	public static final int STATUS_NO_INTERNET_ERROR = 9998;
	public static final int ERROR_APP_DEPRECATED = 1000;

	public static final int ERROR_TLS_HANDSHAKE = 9996;

    public static final int ERROR_INVALID_ACCESS_TOKEN = 3000;
    public static final int ERROR_INVALID_REFRESH_TOKEN = 3100;
	
    public static final int STATUS_SOCKET_TIMEOUT = 408;
	
}
