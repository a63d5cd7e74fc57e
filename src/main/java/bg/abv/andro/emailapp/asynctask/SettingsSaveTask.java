/*
 * Saves two general settings with two sequential posts: the block-images flag first and, only if
 * that returns HTTP 200, the copy-sent-message flag. setParams only stores the model that runTask
 * reads, so it must be called first. The second response replaces the first in result, so result
 * holds the outcome of the last request made.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.SettingsModel;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;

public class SettingsSaveTask extends AbvTask {
    private SettingsModel mSettingsModel = null;

    public SettingsSaveTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }

    public void setParams(SettingsModel settingsModel) {
        this.mSettingsModel = settingsModel;
    }

    @Override
    public void runTask() {
        int blockImages = mSettingsModel.isBlockImages() == true ? 1 : 0;
        int copy_sent_message = mSettingsModel.isCopySendMessage() == true ? 1 : 0;

        this.params.put("access_token", session.userProfile.getTokenAccess());
        this.params.put("state", Integer.toString(blockImages));
        this.result = this.abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/blockimages/update", this.params, this.result);
        this.result.processResult();

        // Any non-200 status skips the second post, leaving that status in result.
        if (this.result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // Cleared so the first request's fields are not resent; state is then set to the copy
            // flag.
            this.params.clear();

            this.params.put("appid", "YOUR_APP_ID");
            this.params.put("access_token", session.userProfile.getTokenAccess());
            this.params.put("state", Integer.toString(copy_sent_message));
            this.result = this.abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/copysentmessage/update", this.params, this.result);
            this.result.processResult();
        }
    }

}
