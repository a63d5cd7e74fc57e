/*
 * Turns a raw HTTP response into a status code, a user-facing status message, a result string and
 * an optional field name, which callers read through the getters. processResult is the entry
 * point. A missing response or body becomes an internal error, or a TLS error. Otherwise the body
 * is decoded as UTF-8 and checkForError maps a JSON "error" value onto NetworkStatusCodes and
 * localized strings from the Context. The object starts at HTTP_OK with empty strings, and clear()
 * returns it there, so an empty body or JSON without "error" reads as success.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.network.AbvHttpResponse;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;
import bg.abv.andro.emailapp.other.AbvLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class AbvAsyncResult {
	/**
	 * Null until the HTTP client stores a response; processResult treats null as an internal
	 * error.
	 */
	private AbvHttpResponse abvHttpResponse = null;
	private int statusCode = HttpURLConnection.HTTP_OK;
	private String statusMessage = "";
	private String result = "";
	private String field = "";
	/**
	 * Source of the localized status messages used by the error branches.
	 */
	private Context mContext;

	public AbvAsyncResult(Context context) {
		mContext = context;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public AbvHttpResponse getAbvHttpResponse() {
		return abvHttpResponse;
	}

	public void setAbvHttpResponse(AbvHttpResponse abvHttpResponse) {
		this.abvHttpResponse = abvHttpResponse;
	}

	/**
	 * Each branch sets statusCode, result and statusMessage together; any exception thrown while
	 * decoding or classifying falls back to the internal-error status.
	 */
	public void processResult() {
		try {
			if (abvHttpResponse == null) {
				setInternalErrorStatus();
			} else if (abvHttpResponse.getByteArray() == null) {
				// response code reported by the HTTP client on TLS failures
				if (abvHttpResponse.getResponseCode() == NetworkStatusCodes.ERROR_TLS_HANDSHAKE) {
					// A TLS handshake failure keeps its own code, and result gets a JSON body
					// shaped like a server error, {"error":<that code>,...}, so callers can parse
					// it the same way.
					setStatusCode(abvHttpResponse.getResponseCode());
					setResult("{\"error\":" + abvHttpResponse.getResponseCode()
							+ ",\"error_description\":\"response = null\"}");
					setStatusMessage(mContext.getResources().getString(R.string.error_tls));
				} else {
					setInternalErrorStatus();
				}
			} else {
				// The decoded body stays in result whether or not checkForError then reports an
				// error.
				result = abvHttpResponse.getByteArray().toString("UTF-8");
				checkForError(result);
			}
		} catch (Exception ex) {
			setInternalErrorStatus();
			AbvLog.d("abvemailapp", "CAUGHT ABV HTTP EXCEPTION: \n" + ex.getMessage() + "");
		}
	}

	private void setInternalErrorStatus() {
		setStatusCode(NetworkStatusCodes.ERROR_INTERNAL_ERROR);
		// Fixed JSON error body, so callers that parse result still find an "error" key.
		setResult("{\"error\":9997,\"error_description\":\"response = null\"}");
		setStatusMessage(mContext.getResources().getString(R.string.Network_error));
	}

	/**
	 * Success is an empty body or a JSON object without "error". Otherwise the trimmed,
	 * lower-cased error string picks a branch, and extra keys refine it.
	 */
	private void checkForError(String result) {
		if (result.equals("")) {
			setStatusCode(HttpURLConnection.HTTP_OK);
			setStatusMessage("");
		} else {
			try {
				JSONObject response = new JSONObject(result);
				if (response.has("error")) {
					// -1 marks an error string outside the four known ones and leads to the
					// default branch.
					int error_type = -1;
					// Example: " Invalid_Token " becomes "invalid_token", which gives error_type
					// 2.
					String error = response.getString("error").trim().toLowerCase();
					switch (error) {
						case "invalid_application":
							error_type = 0;
							break;
						case "unauthorized_user":
							error_type = 1;
							break;
						case "invalid_token":
							error_type = 2;
							break;
						case "invalid_request":
							error_type = 3;
							break;

					}
					switch (error_type) {
						case 0:
							if (response.has("deprecated")) {
								setStatusCode(NetworkStatusCodes.ERROR_APP_DEPRECATED);
								setStatusMessage(mContext.getString(R.string.lbl_application_deprecated));
							} else {
								setStatusCode(NetworkStatusCodes.ERROR_INTERNAL_ERROR);
								setStatusMessage(mContext.getString(R.string.Unspecified_network_error));
							}
							break;
						case 1:
							// When several flags are present, captcha_challenge wins, then
							// username_blocked, then username_locked.
							if (response.has("username_locked") || response.has("captcha_challenge") || response.has("username_blocked")) {
								if( response.has("captcha_challenge")) {
									setStatusCode(NetworkStatusCodes.ERROR_INVALID_LOGIN_CAPTCHA);
									setStatusMessage(mContext.getString(R.string.captcha_wrong));
								} else if (response.has("username_blocked")) {
									setStatusCode(NetworkStatusCodes.ERROR_USER_BLOCKED);
									setStatusMessage(mContext.getString(R.string.error_user_blocked));
								} else {
									setStatusCode(NetworkStatusCodes.ERROR_USER_LOCKED);
									setStatusMessage(mContext.getString(R.string.error_invalid_login));
								}
							} else {
								setStatusCode(NetworkStatusCodes.ERROR_INVALID_LOGIN);
								setStatusMessage(mContext.getString(R.string.error_invalid_login));
							}
							break;
						case 2:
							// A description containing "Invalid refresh token" marks the refresh
							// token itself as bad. Any other invalid_token is reported as an
							// invalid access token, which AbvAsyncTask answers by fetching a new
							// token and rerunning the task.
							if (response.has("error_description") && response.getString("error_description").contains("Invalid refresh token")) {
								setStatusCode(NetworkStatusCodes.ERROR_INVALID_REFRESH_TOKEN);
								setStatusMessage(mContext.getString(R.string.invalid_session));
							} else {
								setStatusCode(NetworkStatusCodes.ERROR_INVALID_ACCESS_TOKEN);
								setStatusMessage(mContext.getString(R.string.invalid_session));
							}
							break;
						case 3:
							// Only these two descriptions, compared case-insensitively, count as a
							// registration failure. The field and message then come from the first
							// error_details entry; a key missing there leaves the earlier value in
							// place.
							if (response.has("error_description") &&
									(response.getString("error_description").toLowerCase().equals("registration failed") || response.getString("error_description").toLowerCase().equals("recreate mailbox failed"))) {
								setStatusCode(NetworkStatusCodes.ERROR_INVALID_REGISTRATION);
								if (response.has("error_details")) {
									// Only the first detail entry is read; an empty array throws
									// JSONException, which the catch below turns into the
									// unspecified network error.
									JSONObject jo = response.getJSONArray("error_details").getJSONObject(0);
									if (jo.has("field")) {
										setField(jo.getString("field"));
									}
									if (jo.has("message")) {
										setStatusMessage(jo.getString("message"));
									}
								}
							} else {
								setStatusCode(NetworkStatusCodes.ERROR_INTERNAL_ERROR);
								setStatusMessage(mContext.getString(R.string.Unspecified_network_error));
							}
							break;
						default:
							setStatusCode(NetworkStatusCodes.ERROR_INTERNAL_ERROR);
							// "error" is always present inside this branch. The message comes from
							// the "message" key when "error" is an object that has one. When
							// "error" is a plain string, getJSONObject throws and the catch below
							// sets the same unspecified-error result.
							setStatusMessage(
									(!response.has("error")) ||
											(!response.getJSONObject("error").has("message")) ? mContext
											.getString(R.string.Unspecified_network_error)
											: response.getJSONObject("error")
											.getString("message"));
							break;
					}
				} else {
					setStatusCode(HttpURLConnection.HTTP_OK);
					setStatusMessage("");
				}

			} catch (JSONException e) {
				// Malformed JSON, or a key read above that is missing or of the wrong type, ends
				// here as an internal error; result still holds the raw body.
				setStatusCode(NetworkStatusCodes.ERROR_INTERNAL_ERROR);
				setStatusMessage(mContext.getString(R.string.Unspecified_network_error));
				AbvLog.e(e.getMessage(), e);
			}
		}
	}

	/**
	 * Restores the constructor defaults so the instance can be reused; the Context is kept.
	 */
	public void clear() {
		this.abvHttpResponse = null;
		this.statusCode = HttpURLConnection.HTTP_OK;
		this.statusMessage = "";
		this.result = "";
		this.field = "";
	}

	public void displayStatus() {

	}

}
