package bg.abv.andro.emailapp.model;

import java.net.HttpURLConnection;

/**
 * Outcome of one service call: status code, message for the user and the response text.
 */
public class AsyncResult {

    private int statusCode = HttpURLConnection.HTTP_OK;
    private String statusMessage = "";
    private String result = "";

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
}
