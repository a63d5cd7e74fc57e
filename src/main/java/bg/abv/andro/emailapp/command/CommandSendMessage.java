/*
 * Sends a composed message through the mail web API, or saves it as a draft, in one execute call.
 * First it makes sure the message has a server id. For a reply, forward or draft it loads the
 * server copy and syncs attachments with it; otherwise it asks the compose endpoint for a new id.
 * When the id changes, the message is re-keyed in its session folder. It then uploads each local
 * attachment, collects the attachment ids and posts the message. Each failure is recorded as an
 * error string on the message model.
 */
package bg.abv.andro.emailapp.command;

import android.content.Context;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.compose.ComposeUtils;
import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.network.AbvHttpClient;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class CommandSendMessage {

    private Context context;
    private Session session;
    private MessageModel cmm;
    /**
     * Comma-separated server ids of the message's attachments, built by execute and trimmed of its
     * trailing comma in send.
     */
    private String attachmentsIds = "";
    private AbvHttpClient abvHttpClient = null;

    public CommandSendMessage(Context context, Session session, MessageModel cmm) {
        this.context = context;
        this.session = session;
        this.cmm = cmm;

        this.abvHttpClient = new AbvHttpClient();
    }

    /**
     * Returns the processed send result, or null when no server id could be obtained or any step
     * threw; in both null cases an error string is added to the message. An upload failure does
     * not abort: the message is saved as a draft instead of sent.
     */
    public AbvAsyncResult execute() {
        try {
            String draftEditUrl = "";
            // Picks the endpoint that loads the server copy. The forward flag takes precedence
            // over the compose type, so a reply that carries the flag still loads the forward
            // data. For other compose types the URL stays empty.
            if ((this.cmm.isFwdMsg()) || (this.cmm.getComposeType() == Constants.COMPOSE_FORWARD)) {
                draftEditUrl = "https://apis.abv.bg/mobile/sc/message/get/data/forward_v2";
            } else {
                switch (this.cmm.getComposeType()) {
                    case Constants.COMPOSE_REPLY:
                    case Constants.COMPOSE_REPLYALL:
                        draftEditUrl = "https://apis.abv.bg/mobile/sc/message/get/data/reply";
                        break;
                    case Constants.COMPOSE_DRAFT:
                        draftEditUrl = "https://apis.abv.bg/mobile/sc/message/get/data/draft_v2";
                        break;
                }
            }

            // Fetches the server copy only when editing is requested and the message is neither new
            // nor shared; a draft with a negative local id is skipped unless it is a forward.
            if ((cmm.getComposeType() != Constants.COMPOSE_NEW) && (cmm.getComposeType() != Constants.COMPOSE_SHARE)
                    && ((cmm.getComposeType() != Constants.COMPOSE_DRAFT) || (cmm.getMessageId() >= 0) || cmm.isFwdMsg())
                    && cmm.isDoEditDraft()) {
                // A forward loads the message being forwarded, not the local draft id.
                long messageId = cmm.getComposeType() == Constants.COMPOSE_FORWARD ? cmm.getReplyFwdMsgId() : cmm.getMessageId();
                MessageModel serverDraftMessage = new CommandDraftEdit(context, this.session, cmm.getFolderId(), messageId, draftEditUrl).execute();
                if (serverDraftMessage != null) {
                    // Attachments are reconciled only when the server copy has some; syncDrafts
                    // matches them by name and drops local REMOTE ones the server no longer lists.
                    if ((serverDraftMessage.getAttachments() != null) && (serverDraftMessage.getAttachementsCount() > 0)) {
                        ComposeUtils.syncDrafts(cmm, serverDraftMessage, false);
                    }

                    // Replies and forwards take the id of the loaded server copy, so the model is
                    // moved to that id in its folder.
                    if ((cmm.getComposeType() == Constants.COMPOSE_REPLY) || (cmm.getComposeType() == Constants.COMPOSE_REPLYALL) || (cmm.getComposeType() == Constants.COMPOSE_FORWARD)
                            || (cmm.isFwdMsg())) {
                        long msgId = serverDraftMessage.getMessageId();
                        updateMsgId(msgId);
                    }
                }
            } else if ((cmm.getMessageId() < 1) && (cmm.getComposeType() != Constants.COMPOSE_FORWARD)) {
                long msgId = getComposeMsgId();//Compose message
                updateMsgId(msgId);
            }

            //Upload attachments
            if (cmm.getMessageId() > 0) {
                // Reset so that a second execute on this object does not append to the ids from an
                // earlier run.
                this.attachmentsIds = "";

                boolean bSuccess = true;
                for (AttachmentModel att : cmm.getAttachments()) {
                    // Only LOCAL files are uploaded; attachments already on the server contribute
                    // just their existing id.
                    if (att.getState() == AttachmentModel.State.LOCAL) {
                        AbvAsyncResult result = abvHttpClient.httpUpload("https://apis.abv.bg/mobile/sc/attachment/upload",
                                cmm.getMessageId(), att.getFileName(), session.userProfile.getTokenAccess(),
                                this.context);

                        if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
                            // The upload response is parsed into the attachment before its size
                            // and id are read below, and only freshly uploaded files add to the
                            // message size here.
                            JsonUtil.getFileUploadResult(result.getResult(), att);

                            cmm.addSize(att.getFileSize());

                            attachmentsIds = attachmentsIds + att.getAttachId() + ",";
                        } else {
                            // A failed upload is recorded with the file's name and the loop goes
                            // on, so the remaining files still upload.
                            bSuccess = false;
                            cmm.addError(context.getString(R.string.file_upload_error)
                                    + Utils.getFileName(att.getFileName()));
                        }
                    } else {
                        this.attachmentsIds = this.attachmentsIds + att.getAttachId() + ",";
                    }
                }

                // Any failed upload turns the send into a save-to-draft, so the message is stored
                // on the server instead of going out without the file.
                if (!bSuccess) {
                    cmm.setDraft(true);
                }

                return send();
            } else {
                this.cmm.addError(this.context.getString(R.string.Unspecified_network_error));
                return null;
            }

        } catch (Exception e) {
            // Any exception ends as a null result with a generic network error on the message;
            // only the exception message is logged.
            AbvLog.d(e.getMessage());
            this.cmm.addError(this.context.getString(R.string.Unspecified_network_error));
            return null;
        }
    }

    /**
     * Asks the compose endpoint for a new message id. Returns -1 when the response status says the
     * app is deprecated, and otherwise whatever JsonUtil parses from the body.
     */
    private long getComposeMsgId() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", this.session.userProfile.getTokenAccess());

        AbvAsyncResult asyncResult = this.abvHttpClient.executeHttpPost(this.context,
                "https://apis.abv.bg/mobile/sc/message/get/data/compose", params,
                new AbvAsyncResult(context));

        asyncResult.processResult();
        if (asyncResult.getStatusCode() != NetworkStatusCodes.ERROR_APP_DEPRECATED) {
            return JsonUtil.getComposeMessageId(asyncResult.getResult());
        } else {
            return -1L;
        }
    }

    /**
     * Builds the form for the send or save-to-draft endpoint from the model and the collected
     * attachment ids, and returns the processed response. Empty cc and bcc are left out of the
     * form.
     */
    private AbvAsyncResult send() {
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("access_token", this.session.userProfile.getTokenAccess());
        parameters.put("messageId", Long.toString(this.cmm.getMessageId()));
        parameters.put("from", this.cmm.getFrom());
        parameters.put("to", this.cmm.getTo());
        if (!this.cmm.getCc().equals("")) {
            parameters.put("cc", this.cmm.getCc());
        }

        if (!this.cmm.getBcc().equals("")) {
            parameters.put("bcc", this.cmm.getBcc());
        }
        parameters.put("subject", this.cmm.getSubject());
        parameters.put("body", this.cmm.getBody());

        // Drops the trailing separator, e.g. "12,34," becomes "12,34"; an empty string is sent as
        // it is.
        if (this.attachmentsIds.endsWith(",")) {
            this.attachmentsIds = this.attachmentsIds.substring(0, this.attachmentsIds.lastIndexOf(","));
        }
        parameters.put("attachmentsIds", this.attachmentsIds);
        parameters.put("attachmentsIdsMode", "true");
        // Replies pass the original message id as replyMid, while forwards pass it as
        // forwardMid.
        if ((this.cmm.getComposeType() == Constants.COMPOSE_REPLY) || (this.cmm.getComposeType() == Constants.COMPOSE_REPLYALL)) {
            parameters.put("replyMid", Long.toString(this.cmm.getReplyFwdMsgId()));
        }

        // A model that has the forward flag and also a reply type sends both replyMid and
        // forwardMid, with the same id.
        if ((this.cmm.isFwdMsg()) || (this.cmm.getComposeType() == Constants.COMPOSE_FORWARD)) {
            parameters.put("forwardMid", Long.toString(this.cmm.getReplyFwdMsgId()));
        }

        AbvAsyncResult result = new AbvAsyncResult(this.context);
        // A draft is saved under its own id, passed both as messageId and as saveToDraftMid.
        if (this.cmm.isDraft()) {
            parameters.put("saveToDraftMid", Long.toString(this.cmm.getMessageId()));

            result = this.abvHttpClient.executeHttpPost(this.context, "https://apis.abv.bg/mobile/sc/message/send/save/to/draft", parameters, result);
        } else {
            result = this.abvHttpClient.executeHttpPost(this.context, "https://apis.abv.bg/mobile/sc/message/send", parameters, result);
        }

        result.processResult();

        return result;
    }

    /**
     * Re-keys the model in its folder's message map: the entry is removed under the old id before
     * the id changes, then stored under the new one. Removing after setMessageId would leave a
     * stale entry. Non-positive ids are ignored, leaving the model unchanged.
     */
    private void updateMsgId(long messageId) {
        if (messageId > 0) {
            this.session.foldersList.getFolder(this.cmm.getFolderId()).getMessageList().remove(this.cmm.getMessageId());
            this.cmm.setMessageId(messageId);
            this.session.foldersList.getFolder(this.cmm.getFolderId()).getMessageList().put(this.cmm.getMessageId(), this.cmm);
        }
    }
}
