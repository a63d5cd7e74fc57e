/*
 * Carries an HTTP status code, which stays zero until set, and a body buffer that the constructor
 * creates empty for callers to write the response into.
 */
package bg.abv.andro.emailapp.network;

import bg.abv.andro.emailapp.other.AbvLog;

import java.io.ByteArrayOutputStream;

public class AbvHttpResponse {
	
	private int responseCode = 0;
	private ByteArrayOutputStream byteArray = null;
	
	public AbvHttpResponse() {
		super();
		byteArray = new ByteArrayOutputStream();
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public ByteArrayOutputStream getByteArray() {
		return byteArray;
	}

	public void setByteArray(ByteArrayOutputStream byteArray) {
		this.byteArray = byteArray;
	}	
	
	/**
	 * Any exception here, including one from a null buffer set through setByteArray, is logged and
	 * not rethrown.
	 */
	public void closeByteArray() {
	    try {
	    	byteArray.close();
	    } catch (Exception e) {
	      AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: \n" + e.getMessage());
	    }
    }
}
