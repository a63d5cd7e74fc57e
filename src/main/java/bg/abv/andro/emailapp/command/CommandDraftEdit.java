/*
 * Loads one message's draft content: execute posts the folder id, message id and access token to
 * the URL given at construction, processes the reply and, on HTTP 200, lets JsonUtil.getDraftData
 * fill a new MessageModel.
 */
package bg.abv.andro.emailapp.command;

import android.content.Context;

import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.network.AbvHttpClient;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class CommandDraftEdit {
    private Context mContext = null;
    private Session mSession = null;
    private long mFid = 0;
    private long mMid = 0;
    private String mUrl = "";


    public CommandDraftEdit(Context context, Session session, long fid, long mid, String url) {
        this.mContext = context;
        this.mSession = session;
        this.mFid = fid;
        this.mMid = mid;
        this.mUrl = url;
    }

    /**
     * Returns null for any status other than 200, so callers must check for null before use.
     */
    public MessageModel execute() {
        AbvAsyncResult result = null;
        MessageModel msgModel = new MessageModel();
        Map<String, String> params = new HashMap<>();

        params.put("fid", Long.toString(this.mFid));
        params.put("msgid", Long.toString(this.mMid));
        params.put("access_token", this.mSession.userProfile.getTokenAccess());

        AbvHttpClient abvHttpClient = new AbvHttpClient();

        result = new AbvAsyncResult(this.mContext);
        result = abvHttpClient.executeHttpPost(this.mContext, this.mUrl, params, result);
        result.processResult();

        if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // getDraftData receives the empty model, and its return value is what execute returns.
            msgModel = JsonUtil.getDraftData(this.mSession, result.getResult(), msgModel);
        } else {
            msgModel = null;
        }

        return msgModel;
    }
}
