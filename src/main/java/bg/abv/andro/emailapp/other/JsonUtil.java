/*
 * Converts JSON responses from the mail server into the app's model objects and into the shared
 * Session state. Each public method parses the response string with org.json, and most then read a
 * "result" member. Parse errors are caught and logged, so callers get an empty, partly filled,
 * null or false value instead of an exception. The bootstrap parser fans out to the folder,
 * message list, contact and foreign-profile parsers, which write straight into Session fields such
 * as foldersList, contacts, fpList and currFolderId. Message list parsing merges server rows into
 * the cached MessageModel instances keyed by messageId, so objects already held elsewhere keep
 * their identity across refreshes.
 */
package bg.abv.andro.emailapp.other;

import android.content.Context;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.adapter.InboxListViewAdapter;
import bg.abv.andro.emailapp.application.AbvApplication;
import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.model.Contact;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.model.FoldersList;
import bg.abv.andro.emailapp.model.ForeignProfile;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.NadMessageModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.model.RecoveryModel;
import bg.abv.andro.emailapp.model.SettingsAutoReplyModel;
import bg.abv.andro.emailapp.model.SettingsModel;
import bg.abv.andro.emailapp.model.SettingsNotifModel;
import bg.abv.andro.emailapp.session.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, only static methods. The map-based getMessageList is the only synchronized
 * method, and it locks on JsonUtil.class, so it serializes only with other calls to itself.
 */
public class JsonUtil {

    /**
     * Extract access and refresh tokens from json response
     * @param act Activity context
     * @param jsonResponse Json string response
     * @param prof Profile model
     * @return Profile model with set tokens
     */
    public static ProfileModel proccessLoginResult(Context act, String jsonResponse, ProfileModel prof){
        // The return sits in finally, so prof is returned whether or not parsing succeeded. If
        // access_token parses but refresh_token is missing, the catch resets both tokens to empty
        // strings, so the two tokens are either both set or both empty.
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            prof.setTokenAccess(obj.getString("access_token"));
            prof.setTokenRefresh(obj.getString("refresh_token"));
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            prof.setTokenAccess("");
            prof.setTokenRefresh("");
        }finally{
            return prof;
        }
    }

    /**
     * Parse JSON response
     *  @param act Activity context
     * @param session
     * @param jsonResponse JSON response
     */
    public static void getBootstrapResult(Context act, Session session, String jsonResponse){
        // Reads profile fields from "result" into session.userProfile first, then fills the other
        // session parts only when the mailbox is active. The folder, message and contact parsers
        // are handed the whole response string and parse it again themselves, while
        // getForeignProfiles receives the already parsed result object.
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            // The cast requires "result" to be an embedded object. A missing key or a non-object
            // value throws, and the broad catch below handles it.
            JSONObject res = (JSONObject) obj.get("result");

            if(res != null){
                if(res.has("email")){
                    session.userProfile.setEmail(res.getString("email"));
                }

                if(res.has("profile_names")){
                    JSONObject inner = (JSONObject)res.get("profile_names");
                    session.userProfile.setFirstName(inner.getString("firstName"));
                    session.userProfile.setLastName(inner.getString("lastName"));
                }

                if(res.has("banner_target")) {
                    session.userProfile.setBannerTarget(res.getString("banner_target"));
                }

                if(res.has("mailbox_is_active")) {
                    session.userProfile.setIsMailActive(res.getBoolean("mailbox_is_active"));
                }

                // If the response has no mailbox_is_active key, the profile's previous value
                // decides whether the rest of the result is applied.
                if (session.userProfile.isMailActive()) {
                    if(res.has("folders")){
                        // getFolderList replaces session.foldersList outright. When the current
                        // folder is gone from the response, getFolderList casts act to
                        // MainActivity, so act must be that activity.
                        session.foldersList = getFolderList(act, session, jsonResponse);
                    }

                    if(res.has("messages")){
                        // A null adapter means no list refresh is triggered here. removePrev true
                        // drops cached messages of the current folder that the response no longer
                        // lists, keeping only local ones.
                        getMessageList(session, jsonResponse, null, true);
                    }

                    if(res.has("contacts")){
                        getContacts(session, jsonResponse);
                    }

                    if(res.has("foreign_profiles")){
                        getForeignProfiles(session, res);
                    }

                    if(res.has("quotas")){
                        session.userQuotas.fromJson(res.getJSONObject("quotas"));
                    }

                    if(res.has("settings")){
                        session.userSettings.fromJson(res.getJSONObject("settings"));
                    }
                }
            }
        } catch (Exception e) {
            // Fields set before the failure, such as email or banner target, stay applied. Only
            // the names are blanked.
            AbvLog.e("abvemailapp", e.getMessage(), e);
            session.userProfile.setFirstName("");
            session.userProfile.setLastName("");
        }
    }

    /**
     * Extract access token from user login json response
     * @param jsonResponse Json string response
     * @return Access token, or empty string on error
     */
    public static String getAccessToken(String jsonResponse){
        // Returns the access token string, or an empty string when the JSON is malformed or has no
        // access_token.
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            return obj.getString("access_token");
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            return "";
        }
    }

    /**
     * Get list of emails for selected folder
     * Note: When removePrev is set, cached messages of the selected folder
     * that are missing from the response are dropped, except local ones
     * @param session
     * @param jsonResponse Json string response
     * @param adapter List view adapter
     */
    public static void getMessageList(Session session, String jsonResponse, InboxListViewAdapter adapter, boolean removePrev){
        // The target folder is always session.currFolderId, not the folderId carried by each row,
        // so the caller must select the folder before calling. A row whose folderId differs is
        // still stored in the current folder's list, although its own folderId field keeps the row
        // value.
        try{
            long folderId = session.currFolderId;
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            if (hasRes){
                // Creates an empty folder on first load so the clone on the next line has a
                // message map to copy.
                if(session.foldersList.getFolder(folderId) == null){
                    session.foldersList.folders.put(folderId, new FolderItem());
                }
                // A shallow snapshot used to look up existing MessageModel instances. Each row
                // matched from the response is removed from it, so after the loop it holds only
                // the cached messages the server did not return.
                LinkedHashMap<Long, MessageModel> mb = (LinkedHashMap<Long, MessageModel>) session.foldersList.getFolder(folderId).getMessageList().clone();

                if(removePrev){
                    // With removePrev the live map is emptied, so its order follows the response.
                    // Example: cached ids 5 and 7 with a response of 9 and 5 give 9, 5, plus 7
                    // only if it is local. Without removePrev, existing keys keep their
                    // LinkedHashMap position and new ones are appended, giving 5, 7, 9.
                    session.foldersList.getFolder(folderId).getMessageList().clear();
                }
                // The result value is converted to its string form and parsed again into a fresh
                // object before messages is read.
                obj = new JSONObject(obj.getString("result"));
                // A response without a messages array throws here, after the clear above, so with
                // removePrev the current folder is left with an empty list.
                JSONArray mess = obj.getJSONArray("messages");
                if (mess != null && mess.length() > 0){
                    MessageModel msg;
                    for(int i = 0;i<mess.length();i++) {
                        JSONObject data = mess.getJSONObject(i);
                        // Reusing the cached instance keeps any full message data already loaded
                        // into it. If the same messageId appears twice in one response, the second
                        // row finds nothing in the snapshot and replaces the first with a new
                        // instance.
                        msg = mb.get(data.getLong("messageId"));
                        if(msg == null){
                            msg = new MessageModel();
                        }else{
                            mb.remove(data.getLong("messageId"));
                        }

                        // Once the full message has been retrieved, the list row's sender and
                        // recipient values are not applied. This keeps the values set by the full
                        // message parse, such as the name-or-email sender fallback.
                        if(!msg.isMessageRetrived()){
                            msg.setFrom(data.getString("from"));
                            msg.setTo(data.getString("to"));
                            msg.setShortFrom(data.getString("shortFrom"));
                        }


                        msg.setMessageId(data.getLong("messageId"));
                        msg.setFolderId(data.getLong("folderId"));
                        msg.setFolderName(data.getString("folderName"));
                        msg.setStatus(data.getInt("status"));
                        msg.setReply(data.getInt("reply"));
                        msg.setForward(data.getInt("forward"));
                        msg.setPriority(data.getInt("priority"));
                        msg.setFlag(data.getInt("flag"));
                        msg.setAttach(data.getInt("attach"));
                        msg.setType(data.getInt("type"));
                        msg.setDate(data.getString("date"));
                        msg.setSize(data.getInt("size"));
                        // processJsonField trims the subject and turns a blank or literal "null"
                        // subject into an empty string.
                        msg.setSubject(processJsonField(data.getString("subject"), ""));
                        msg.setLoadBlockedImg(data.getBoolean("loadBlockedImg"));

                        msg.setHoovered(data.getBoolean("hoovered"));
                        msg.setMsgstatus(data.getString("msgstatus"));
                        msg.setRawdate(data.getString("rawdate"));
                        msg.setEmail(data.getString("email"));

                        // Keyed by the messageId just set from the row, so a row for an already
                        // cached id overwrites in place rather than duplicating.
                        session.foldersList.getFolder(folderId).getMessageList().put(msg.getMessageId(), msg);
                    }
                }

                // Local messages missing from the response are put back after all server rows.
                // Non-local ones are simply dropped.
                if(removePrev){
                    MessageModel tmp;
                    for(Object key: mb.keySet()){
                        tmp = mb.get(key);
                        if(tmp.isLocal()){
                            session.foldersList.getFolder(folderId).getMessageList().put(tmp.getMessageId(), tmp);
                        }
                    }

                    // Clearing affects only the snapshot copy, not the folder's live map.
                    mb.clear();
                }

                if (adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            // Only JSONException is caught here. Other runtime exceptions propagate to the caller,
            // which in the bootstrap path is caught by its broad handler.
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }
    }

    /**
     * Same merge rules as the session variant, applied to a map the caller owns, with no folder
     * lookup or adapter refresh.
     */
    public synchronized static void getMessageList(LinkedHashMap<Long, MessageModel> mb, String jsonResponse, boolean removePrev){
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            if (hasRes){
                // Shallow snapshot playing the same lookup and leftover role as in the session
                // variant. Matched rows are removed so only unreturned messages remain for the
                // local-restore step.
                LinkedHashMap<Long, MessageModel> source = (LinkedHashMap<Long, MessageModel>)mb.clone();

                if(removePrev){
                    mb.clear();
                }
                obj = new JSONObject(obj.getString("result"));
                JSONArray mess = obj.getJSONArray("messages");
                if (mess != null && mess.length() > 0){
                    MessageModel msg;
                    for(int i = 0;i<mess.length();i++) {
                        JSONObject data = mess.getJSONObject(i);
                        msg = source.get(data.getLong("messageId"));
                        if(msg == null){
                            msg = new MessageModel();
                        }else{
                            source.remove(data.getLong("messageId"));
                        }

                        if(!msg.isMessageRetrived()){
                            msg.setFrom(data.getString("from"));
                            msg.setTo(data.getString("to"));
                            msg.setShortFrom(data.getString("shortFrom"));
                        }


                        msg.setMessageId(data.getLong("messageId"));
                        msg.setFolderId(data.getLong("folderId"));
                        msg.setFolderName(data.getString("folderName"));
                        msg.setStatus(data.getInt("status"));
                        msg.setReply(data.getInt("reply"));
                        msg.setForward(data.getInt("forward"));
                        msg.setPriority(data.getInt("priority"));
                        msg.setFlag(data.getInt("flag"));
                        msg.setAttach(data.getInt("attach"));
                        msg.setType(data.getInt("type"));
                        msg.setDate(data.getString("date"));
                        msg.setSize(data.getInt("size"));
                        msg.setSubject(processJsonField(data.getString("subject"), ""));
                        msg.setLoadBlockedImg(data.getBoolean("loadBlockedImg"));

                        msg.setHoovered(data.getBoolean("hoovered"));
                        msg.setMsgstatus(data.getString("msgstatus"));
                        msg.setRawdate(data.getString("rawdate"));
                        msg.setEmail(data.getString("email"));

                        // Server rows go straight into the caller's map. Without removePrev,
                        // unmatched cached entries stay where they were.
                        mb.put(msg.getMessageId(), msg);

                    }
                }

                // Restores only the local messages that were absent from the response, appending
                // them after the server rows.
                if(removePrev){
                    MessageModel tmp;
                    for(Object key: source.keySet()){
                        tmp = source.get(key);
                        if(tmp.isLocal()){
                            mb.put(tmp.getMessageId(), tmp);
                        }
                    }

                    source.clear();
                }
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }
    }

    /**
     * Get list of folders
     * @param act Activity context
     * @param session
     * @param jsonResponse Json string response
     * @return List of folders
     */
    public static FoldersList getFolderList(Context act, Session session, String jsonResponse){
        // Builds a new FoldersList rather than editing the session one, but reuses cached
        // FolderItem instances so their message lists survive a refresh. fl is returned even after
        // a failure, partly filled or empty. A response with no result or an empty folders array
        // also yields an empty list, which the bootstrap parser then stores in the session.
        FoldersList fl = null;
        try{
            fl = new FoldersList();
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");
            if (hasRes){
                obj = new JSONObject(obj.getString("result"));
                JSONArray fold = obj.getJSONArray("folders");
                if (fold != null && fold.length() > 0){

                    ArrayList<Long> remoteFoldersIds = new ArrayList<Long>();
                    for(int i = 0;i<fold.length();i++){
                        JSONObject data = fold.getJSONObject(i);
                        // The id arrives as a string and is trimmed before parsing. A non-numeric
                        // id throws NumberFormatException, which the broad catch handles, and the
                        // folders added so far are returned.
                        long id = Long.parseLong(data.getString("id").trim());
                        // Looks the folder up in the old session list so an existing item, with
                        // its cached messages, is carried into the new list.
                        FolderItem fi = session.foldersList.getFolder(id);
                        if(fi== null)fi = new FolderItem();
                        fi.setId(Long.parseLong(data.getString("id").trim()));
                        fi.setName(data.getString("name"));
                        fi.setNewItems(data.getInt("newItems"));
                        fi.setAllItemsCount(data.getInt("allItemsCount"));
                        if(data.get("allItemsSize") == null){
                            fi.setAllItemsSize("");
                        }else{
                            fi.setAllItemsSize(data.getString("allItemsSize"));
                        }
                        fi.setDef(data.getBoolean("def"));
                        fl.folders.put(fi.getId(), fi);


                        // Collected server ids drive the pruning pass below.
                        remoteFoldersIds.add(id);

                        // user folders section starts after folder 90
                        if (id == Constants.FOLDER_TRASH_ID) {
                            fl.addUserFolderSection();
                        }

                    }

                    // keep the local-only folder -999
                    if(session.foldersList.getFolder(Constants.FOLDER_SEARCH_ID)!= null){
                        // The pruning loop below only removes ids greater than zero, so folders
                        // with ids of zero or below are never pruned.
                        fl.folders.put(Constants.FOLDER_SEARCH_ID, session.foldersList.getFolder(Constants.FOLDER_SEARCH_ID));
                    }
                    Long itemId;
                    Iterator<Long> it = fl.getKeySet().iterator();
                    while(it.hasNext()) {
                        itemId = it.next();
                        if ((itemId > 0L) && remoteFoldersIds.contains(itemId) == false) {
                            fl.removeFolder(itemId);

                        }
                    }

                    remoteFoldersIds.clear();


                    // fall back to folder 10 when the current one is gone
                    if (fl.getFolder(session.currFolderId) == null){
                        // The fallback folder name is read from the new list, so it is null if the
                        // response has no folder with that id.
                        session.currFolderId = Constants.FOLDER_INBOX_ID;
                        session.currFolderName = fl.getFolderName(session.currFolderId);
                        ((MainActivity)act).onFolderSelected(session.currFolderId, false);
                    }
                }
            }
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }
        return fl;
    }

    /**
     * Get nad messages
     * @param jsonResponse Json string response
     * @return List of nad messages
     */
    public static ArrayList<NadMessageModel> getNadMessages(String jsonResponse){
        // Three outcomes: an empty list when the result has no nadmessages array, a filled list,
        // or null when there is no result at all or any row fails to parse.
        ArrayList<NadMessageModel> nad = new ArrayList<NadMessageModel>();
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            JSONObject res = null;
            if(hasRes){
                res = new JSONObject(obj.getString("result"));
            }

            if(res != null){

                NadMessageModel msg;
                JSONArray mess = null;
                JSONObject data;

                mess = (res.has("nadmessages")) ? res.getJSONArray("nadmessages") : null;

                if (mess != null){
                    for(int i = 0;i<mess.length();i++) {
                        data = mess.getJSONObject(i);
                        // The whole result is passed along so a result-level messageid can
                        // override the per-row messageId.
                        msg = parseNadMessage(res, data);

                        nad.add(msg);
                    }
                }
            }else{
                nad = null;
            }
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            nad = null;
        }
        return nad;
    }

    /**
     * Get message data
     *  @param jsonResponse Json string response
     * @param data MessageModel
     */
    public static MessageModel getMessage(String jsonResponse, MessageModel data){
        // Fills the caller's model in place and returns that same instance. It returns null when
        // there is no result or parsing fails, but fields set before the failure remain on the
        // caller's object.
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            JSONObject res = null;
            if(hasRes){
                res = new JSONObject(obj.getString("result"));
            }

            if(res != null){
                JSONObject message = res.getJSONObject("message");
                parseStandardMessage(data, res, message);
            }else{
                data = null;
            }
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            data = null;
        }
        return data;
    }

    /**
     * JSON errors are thrown to getMessage, which turns them into a null return. The model may
     * already be partly updated by then.
     */
    private static void parseStandardMessage(MessageModel msgData, JSONObject result, JSONObject message) throws JSONException {
        String name = "";
        String email = "";
        boolean existent = false;

        // A JSON null sender leaves the name and email empty and existent false, which leads to
        // the unknown-sender text below.
        if(!message.isNull("fromEmailAddress")){
            name = message.getJSONObject("fromEmailAddress").getString("name").trim();
            email = message.getJSONObject("fromEmailAddress").getString("email").trim();
            existent = message.getJSONObject("fromEmailAddress").getBoolean("existent");
        }

        msgData.setPhishing((message.isNull("phishing")) ? false : message.getBoolean("phishing"));

        msgData.setFolderId(Long.parseLong(message.getString("folderId")));
        // A result-level messageid takes precedence over the message's own messageId. Either one
        // is read as text and parsed into a long.
        msgData.setMessageId(Long.parseLong(result.has("messageid") ? result.getString("messageid") : message.getString("messageId")));
        msgData.setEmail(email);

        // The literal text "null" is treated as missing, because a JSON null read with getString
        // comes back as that text. The fallback order is name, then email, then the localized
        // unknown_sender string.
        if (name == null || name.equals("null") || name.equals("")){
            if(email == null || email.equals("null") || email.equals("")){
                msgData.setFrom(AbvApplication.getAppContext().getString(R.string.unknown_sender));
            }else{
                msgData.setFrom(email);
            }
        }else{
            msgData.setFrom(name);
        }

        if(message.has("replyTo"))
            msgData.setReplyTo(message.getString("replyTo"));

        msgData.setFromInContacts(existent);
        msgData.setTo(message.getString("to"));

        // raw date
        try {
            // Reorders a day-first "dd-MM-yyyy HH:mm" value into year-first form and appends ":00"
            // seconds. Both formatters use the default time zone, so no shift occurs. A parse
            // failure is only logged, and rawdate keeps its previous value.
            Date dateparsed = new SimpleDateFormat("dd-MM-yyyy HH:mm").parse(message.getString("date"));
            msgData.setRawdate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateparsed));
        } catch (Exception e) {
            AbvLog.d(JsonUtil.class.getSimpleName(),"CAUGHT EXCEPTION: \n" + e.getMessage());
        }

        msgData.setDate(message.getString("dateShort"));
        msgData.setCc(message.getString("cc"));
        // Bcc is read only when the caller marked the model as a draft before parsing, so
        // composeType must be set first.
        if (msgData.getComposeType() == Constants.COMPOSE_DRAFT){
            msgData.setBcc(message.getString("bcc"));
        }
        msgData.setSubject(processJsonField(message.getString("subject"), ""));
        msgData.setBody(message.getString("body"));
        msgData.setHasBlockedImgs(message.getBoolean("hasBlockedImgs"));

        // A missing attachments array throws, failing the whole message parse, even though the
        // fields above are already set.
        JSONArray attach = message.getJSONArray("attachments");
        if (attach != null && attach.length() > 0){
            AttachmentModel att;
            JSONObject aData;
            for(int k = 0; k < attach.length(); k++){
                aData = attach.getJSONObject(k);
                att = new AttachmentModel();
                att.setMsgId(aData.getLong("messageId"));
                att.setFolderId(aData.getLong("folderId"));
                att.setAttachId(aData.getInt("attachmentId"));
                att.setFileName(aData.getString("fileName"));
                att.setContentType(aData.getString("contentType"));
                att.setFileSize(aData.getLong("size"));
                att.setFromDox(aData.getBoolean("fromDox"));
                att.setDoxEntryId(aData.getInt("doxEntryId"));
                att.setDoxTypeId(aData.getInt("doxTypeId"));
                // The category comes from the file name extension through getFileType, not from
                // contentType.
                att.setFileType(getFileType(att.getFileName()));
                msgData.addAttachment(att);
            }
        }
    }

    /**
     * Builds a fresh model for each ad row. result is consulted only for an overriding messageid.
     */
    private static NadMessageModel parseNadMessage(JSONObject result, JSONObject nadObj) throws JSONException {
        NadMessageModel msgData = new NadMessageModel();

        msgData.setFolderId(Long.parseLong(nadObj.getString("folderId")));
        // This is a random int used as the local id and can be negative. The server's id is kept
        // separately in realMsgId.
        msgData.setMessageId(UUID.randomUUID().hashCode());
        msgData.setRealMsgId(Long.parseLong(result.has("messageid") ? result.getString("messageid") : nadObj.getString("messageId")));

        msgData.setEmail(nadObj.getString("email"));
        msgData.setFrom(nadObj.getString("from"));
        msgData.setTo(nadObj.getString("to"));
        msgData.setShortFrom(nadObj.getString("shortFrom"));

        if(nadObj.has("replyTo"))
            msgData.setReplyTo(nadObj.getString("replyTo"));

        // Replaces the raw "to" stored a few lines above with the tokenized form. A result that is
        // the literal text "null" is then blanked.
        msgData.setTo(Utils.tokenizeOpenMsgEmails(nadObj.getString("to")));

        if(msgData.getTo().trim().equals("null")){
            msgData.setTo("");
        }

        JSONObject campInfo = nadObj.getJSONObject("nadCampaign");

        msgData.setClickUrl(campInfo.getString("clickUrl"));
        msgData.setImprUrl(campInfo.getString("imprUrl"));
        msgData.setCampaignId(campInfo.getString("id"));
        msgData.setRank(campInfo.getString("rank"));

        try {
            // rawdate is parsed and reformatted with the same pattern, so a valid value is
            // normalized but otherwise unchanged. date then receives the epoch milliseconds as
            // text, using the default time zone. On a parse failure both fields keep their
            // defaults.
            Date dateparsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nadObj.getString("rawdate"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            msgData.setRawdate(sdf.format(dateparsed));
            long time = sdf.parse(nadObj.getString("rawdate")).getTime();
            msgData.setDate(String.valueOf(time));
        } catch (Exception e) {
            AbvLog.d(JsonUtil.class.getSimpleName(),"CAUGHT EXCEPTION: \n" + e.getMessage());
        }

        if (msgData.getComposeType() == Constants.COMPOSE_DRAFT){
            msgData.setBcc(Utils.tokenizeOpenMsgEmails(nadObj.getString("bcc")));
        }

        msgData.setSubject(processJsonField(nadObj.getString("subject"), ""));

        return msgData;
    }

    /**
     * Returns -1 when there is no result, no messageid or any parse error, so -1 is the caller's
     * failure signal.
     */
    public static long getComposeMessageId(String jsonResponse){
        long msgId = -1;
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");
            if (hasRes){
                JSONObject res = null;
                res = new JSONObject(obj.getString("result"));
                if (res.has("messageid")){
                    msgId = res.getLong("messageid");
                }
            }
        } catch (Exception e) {
            msgId = -1;
            AbvLog.d("Error getting compose message id from server : " + e.getMessage());
        }
        return msgId;
    }


    /**
     * Get message data
     *  @param jsonResponse Json string response
     * @param data MessageModel
     */
    public static MessageModel getDraftData(Session session, String jsonResponse, MessageModel data){
        try{
            // getMessage may return null. The response is then parsed a second time here for the
            // signature, foreign profiles and contacts, which are read even when the message part
            // failed.
            data = getMessage(jsonResponse, data);

            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            JSONObject res = null;
            if(hasRes){
                res = new JSONObject(obj.getString("result"));
                // getMessage returns null when the message part is missing or malformed.
                if (data != null) data.setSignature(res.getString("signature"));
                getForeignProfiles(session, res);

                // A missing contacts array throws and skips the contact update, but data is still
                // returned. Unlike getContacts, the session list is cleared only when the array
                // has entries, so an empty array leaves the old contacts in place.
                JSONArray contArray = res.getJSONArray("contacts");

                if (contArray != null && contArray.length() > 0){
                    if(session.contacts == null){
                        session.contacts = new ArrayList<>();
                    }else{
                        session.contacts.clear();
                    }
                    JSONObject cont;
                    Contact item;
                    for(int i = 0; i < contArray.length(); i++){
                        cont = contArray.getJSONObject(i);
                        item = new Contact();
                        item.setContactId(cont.getLong("contactId"));
                        item.setGroupId(cont.getLong("groupId"));
                        item.setFirstName(cont.getString("firstName"));
                        item.setLastName(cont.getString("lastName"));
                        item.setEmail(cont.getString("email"));
                        item.setHomePhone(cont.getString("homePhone"));
                        item.setCompanyPhone(cont.getString("companyPhone"));
                        item.setMobilePhone(cont.getString("mobilePhone"));
                        item.setIsSeparetor(false);
                        session.contacts.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }
        return data;
    }

    /**
     * Applies file upload server result
     * @param jsonResponse Json string response
     * @param data Attachment model to fill
     */
    public static void getFileUploadResult(String jsonResponse, AttachmentModel data){
        // Fills the single model passed in. If the array holds several entries, each overwrites
        // the same fields and the last one wins. The temporary upload status of 1 is replaced by
        // the row's status once all the reads before it succeed.
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            if (hasRes){
                obj = new JSONObject(obj.getString("result"));
                JSONArray arr = obj.getJSONArray("attachments");
                if (arr != null && arr.length() > 0){
                    JSONObject attData = null;
                    for(int i=0;i<arr.length();i++){
                        attData = arr.getJSONObject(i);
                        data.setState(AttachmentModel.State.REMOTE);
                        data.setUploadStatus(1);
                        data.setMsgId(attData.getLong("messageId"));
                        data.setFileName(attData.getString("fileName"));
                        data.setAttachId(attData.getInt("attachmentId"));
                        data.setContentType(attData.getString("contentType"));
                        data.setFileSize(attData.getLong("size"));
                        data.setFromDox(attData.getBoolean("fromDox"));
                        data.setDoxEntryId(attData.getInt("doxEntryId"));
                        data.setDoxTypeId(attData.getInt("doxTypeId"));
                        data.setUploadStatus(attData.getInt("status"));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing attachments array, marks the upload as a system
            // error. Fields already copied from a row stay set.
            data.setUploadStatus(Constants.UPLOAD_SYSTEM_ERROR);
            AbvLog.d("abvemailapp", e.getMessage());
        }
    }


    /**
     * Parses the result of sending or saving a message to drafts.
     * On failure an error is added to the message model
     * @param jsonResponse Json string response
     * @return True on success. False otherwise
     */
    public static boolean sendMessageResult(Context context, String jsonResponse, MessageModel data){
        // sendmessage is checked before savetodraft, and a result with neither counts as failure.
        // When there is neither a result nor an error member, false is returned without adding an
        // error to data.
        boolean result = false;
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            if (hasRes){
                obj = new JSONObject(obj.getString("result"));
                result = (obj.has("sendmessage")) ? obj.getBoolean("sendmessage") :
                        obj.has("savetodraft") ? obj.getBoolean("savetodraft") : false;
            }else{
                if(obj.has("error")){
                    // optJSONObject yields null when error is not an object, which routes to the
                    // generic network message. Only the smtp_blocked code shows the server's
                    // message, converted from HTML to plain text.
                    JSONObject error = obj.optJSONObject("error");
                    if(error != null && error.has("code") &&
                            error.getString("code").equals("alert.compose.smtp_blocked")){
                        data.addError(Utils.fromHtml(error.getString("message")).toString());
                    }else{
                        data.addError(context.getString(R.string.Unspecified_network_error));
                    }
                }
            }
        } catch (Exception e) {
            data.addError(context.getString(R.string.Unspecified_network_error));
            AbvLog.e(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Replaces session.contacts with the response's contacts, so an empty array leaves an empty
     * list. With no result the list is untouched, and a missing contacts array throws before the
     * clear, which also leaves the old list in place.
     */
    public static void getContacts(Session session, String jsonResponse){
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            if(hasRes){
                obj = new JSONObject(obj.getString("result"));
                JSONArray contArray = obj.getJSONArray("contacts");

                if(session.contacts ==  null){
                    session.contacts = new ArrayList<>();
                }else{
                    session.contacts.clear();
                }

                if (contArray != null && contArray.length() > 0){
                    JSONObject cont;
                    Contact item;
                    for(int i = 0; i < contArray.length(); i++){
                        cont = contArray.getJSONObject(i);
                        item = new Contact();
                        item.setContactId(cont.getLong("contactId"));
                        item.setGroupId(cont.getLong("groupId"));
                        item.setFirstName(cont.getString("firstName"));
                        item.setLastName(cont.getString("lastName"));
                        item.setEmail(cont.getString("email"));
                        item.setHomePhone(cont.getString("homePhone"));
                        item.setCompanyPhone(cont.getString("companyPhone"));
                        item.setMobilePhone(cont.getString("mobilePhone"));
                        item.setIsSeparetor(false);
                        session.contacts.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }
    }

    /**
     * False on a missing result or any JSON error. Otherwise it is the server's addcontact flag.
     */
    public static boolean addContactResult(String jsonResponse){
        boolean result = false;
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");
            if(hasRes){
                obj = new JSONObject(obj.getString("result"));
                result = obj.getBoolean("addcontact");
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }

        return result;
    }

    /**
     * Integer flags map to booleans, where any non-zero value means enabled. Returns null on a
     * JSON error, or the unchanged model when there is no result.
     */
    @Deprecated
    public static SettingsModel settingsMainResult(String jsonResponse, SettingsModel data){
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");
            if(hasRes){
                data.setBlockImages(new JSONObject(obj.getString("result")).getInt("blockimgs") != 0);
                data.setCopySendMessage(new JSONObject(obj.getString("result")).getInt("copysentmessage") != 0);
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            data = null;
        }
        return data;
    }

    /**
     * The signature is stored as the raw string, and a non-zero state marks it active. Returns
     * null on a JSON error, though the text may already be set on the caller's model.
     */
    public static SettingsModel settingsSigResult(String jsonResponse, SettingsModel data){
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");
            if(hasRes){
                data.setSigText(new JSONObject(obj.getString("result")).getString("signature"));
                data.setSigActive(new JSONObject(obj.getString("result")).getInt("state") != 0);
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            data = null;
        }
        return data;
    }

    /**
     * A non-zero state marks auto-reply active. The date parts are copied as plain ints, and a
     * message that is the literal text "null", in any case, is blanked. On a JSON error the
     * caller's model may be partly updated but null is returned.
     */
    public static SettingsAutoReplyModel settingsAutoReplyResult(String jsonResponse, SettingsAutoReplyModel data){
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            if(hasRes){
                data.setIsActive(new JSONObject(obj.getString("result")).getInt("state") != 0);
                JSONObject reply = new JSONObject(obj.getString("result")).getJSONObject("autoreply");
                data.setFromDay (reply.getInt("fromDay"));
                data.setFromMonth(reply.getInt("fromMonth"));
                data.setFromYear(reply.getInt("fromYear"));
                data.setToDay(reply.getInt("toDay"));
                data.setToMonth(reply.getInt("toMonth"));
                data.setToYear(reply.getInt("toYear"));
                data.setMessage(reply.getString("message"));
                if(data.getMessage().trim().equalsIgnoreCase("null")){
                    data.setMessage("");
                }
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            data = null;
        }
        return data;
    }

    /**
     * Unlike the other settings parsers, this one returns the model even when parsing fails,
     * possibly partly updated. Each flag is non-zero for on.
     */
    public static SettingsNotifModel settingsNotifGetResult(String jsonResponse, SettingsNotifModel data){
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            boolean hasRes = obj.has("result");

            if(hasRes){
                JSONObject notif = new JSONObject(obj.getString("result")).getJSONObject("pushnotifications");
                data.setIsNotifActive(notif.getInt("state") != 0);
                data.setNotifSound(notif.getInt("sound") != 0);
                data.setNotifVibrate(notif.getInt("vibration") != 0);
                data.setNotifQuietPeriod(notif.getInt("timeoffState") != 0);
                data.setHourFrom(notif.getInt("timeoffFromHour"));
                data.setMinFrom(notif.getInt("timeoffFromMinutes"));
                data.setHourTo(notif.getInt("timeoffToHour"));
                data.setMinTo(notif.getInt("timeoffToMinutes"));
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }

        return data;
    }

    /**
     * Get file type category from the file extension
     *  @param fName Att file name
     */
    public static String getFileType(String fName){
        // Takes the text after the last dot, lowercased, and maps it to a category name, with
        // "unknown" as the fallback. Examples: "Report.Final.PDF" gives "pdf", "a.tar.gz" gives
        // "archives", ".bashrc" checks "bashrc" and gives "unknown". "file." and names with no dot
        // give "unknown", since split drops trailing empty parts.
        String mime = "unknown";
        String[] items = fName.split("\\.");

        String end = "";

        if (items.length > 1){
            end = items[items.length - 1].toLowerCase();
        }

        //application
        if (end.equals("doc") ||
                end.equals("docx") ||
                end.equals("odt") ||
                end.equals("rtf")){
            return "doc";
        }

        if (end.equals("xls") ||
                end.equals("xlsx") ||
                end.equals("ods") ||
                end.equals("csv")){
            return "xls";
        }

        if (end.equals("ppt") ||
                end.equals("pptx") ||
                end.equals("odp") ||
                end.equals("pps")){
            return "ppt";
        }

        if (end.equals("txt")){
            return "txt";
        }

        if (end.equals("html") ||
                end.equals("htm")){
            return "html";
        }

        if (end.equals("xml")){
            return "xml";
        }

        if (end.equals("pdf")){
            return "pdf";
        }

        if (end.equals("zip") ||
                end.equals("rar") ||
                end.equals("gz") ||
                end.equals("tar") ||
                end.equals("7z")  ||
                end.equals("iso") ||
                end.equals("bz")){
            return "archives";
        }

        if (end.equals("exe") ||
                end.equals("bat") ||
                end.equals("com") ||
                end.equals("msi") ||
                end.equals("sh")){
            return "exe";
        }

        //audio
        if (end.equals("mp3") ||
                end.equals("wav") ||
                end.equals("wma") ||
                end.equals("aac")){
            return "audio";
        }

        //video
        if (end.equals("avi") ||
                end.equals("flv") ||
                end.equals("mp4") ||
                end.equals("mov") ||
                end.equals("mpg") ||
                end.equals("wmv") ||
                end.equals("mpeg")){
            return "video";
        }

        //images
        if (end.equals("gif") ||
                end.equals("jpg") ||
                end.equals("jpeg") ||
                end.equals("png") ||
                end.equals("bmp")){
            return "images";
        }

        return mime;
    }

    /**
     * Rebuilds session.fpList from the result's foreign_profiles, keeping only active entries.
     * Each kept profile starts selected only if it is the server's default. addDefaultProfile runs
     * after the loop. A missing array or bad row throws, and the catch clears the list.
     */
    public static void getForeignProfiles(Session session, JSONObject res){
        try{
            JSONArray ar = res.getJSONArray("foreign_profiles");
            if (ar != null){
                session.fpList.clear();
                JSONObject obj;
                for(int i = 0; i < ar.length(); i++){
                    obj = ar.getJSONObject(i);
                    if (obj.getBoolean("active")){
                        ForeignProfile fp = new ForeignProfile();
                        fp.setEntryId(obj.getLong("entryId"));
                        fp.setName(obj.getString("name"));
                        fp.setEmail(obj.getString("email"));
                        fp.setFullProfile(obj.getString("fullProfile"));
                        fp.setActive(obj.getBoolean("active"));
                        fp.setDefaultFrom(obj.getBoolean("default"));
                        if(fp.isDefaultFrom() == true){
                            fp.setSelected(true);
                        }else{
                            fp.setSelected(false);
                        }

                        session.fpList.getForeignProfiles().add(fp);
                    }
                }

                session.fpList.addDefaultProfile();
            }
        } catch (JSONException e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            session.fpList.clear();
        }
    }

    /**
     * Return list of reg errors
     * @param jsonResponse String response to check
     * @param eDetails Map to fill
     * @return Map with reg errors
     */
    public static HashMap<String, String> getRegErrors(String jsonResponse, HashMap<String, String> eDetails){
        // Fills the caller's map with field-to-message pairs. A repeated field keeps the last
        // message. Without error_details the map comes back unchanged, and on any parse error null
        // is returned instead.
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            if (obj.has("error_details")){
                JSONArray ar = obj.getJSONArray("error_details");
                JSONObject data;
                for(int i = 0; i < ar.length(); i++){
                    data = ar.getJSONObject(i);
                    eDetails.put(data.getString("field"), data.getString("message"));
                }
            }
        } catch (Exception e) {
            eDetails = null;
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }

        return eDetails;
    }

    public static boolean autoReplySaved(String jsonResponse){
        boolean res = false;
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            if (obj.has("result")){
                // update is compared as text, so a JSON boolean true or the string "true" both
                // count. Anything else, or a missing result, gives false.
                res = (new JSONObject(obj.getString("result")).getString("update").equals("true")) ? true : false;
            }
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }

        return res;
    }

    /**
     * Returns data for account recovery
     * @param jsonResponse String response to check
     * @param mProfile Profile model
     * @return Profile model for account recovery
     */
    public static RecoveryModel recoveryDataGet(String jsonResponse, RecoveryModel mProfile){
        // Uses getJSONObject, so result must be an embedded object here rather than a JSON string.
        // The model is unchanged when there is no profile, and null on any error, though fields
        // set before the failure stay on the caller's object.
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            if (obj.has("result")){
                if (obj.getJSONObject("result").has("profile")){
                    obj = obj.getJSONObject("result");
                    obj = obj.getJSONObject("profile");
                    mProfile.setFirstName(obj.getString("firstName"));
                    mProfile.setLastName(obj.getString("lastName"));
                    mProfile.setGender(obj.getInt("gender"));
                    mProfile.setBirthDay(obj.getInt("birthDay"));
                    mProfile.setBirthMonth(obj.getInt("birthMonth"));
                    mProfile.setBirthYear(obj.getInt("birthYear"));
                    mProfile.setMobilePhone(obj.getString("phone"));
                }
            }
        } catch (Exception e) {
            mProfile = null;
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }

        return mProfile;
    }

    /**
     * Returns if application is successfully registered for notifications on server
     * @param jsonResponse String response to check
     * @return boolean
     */
    public static boolean isNotifRegistered(String jsonResponse){
        // True only when result contains a registration flag set to true. Malformed JSON or
        // missing keys give false.
        boolean res = false;
        try{
            JSONObject obj = new JSONObject(jsonResponse);
            if (obj.has("result")){
                if (obj.getJSONObject("result").has("registration")){
                    obj = obj.getJSONObject("result");
                    res = obj.getBoolean("registration");
                }
            }
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }

        return res;
    }

    /**
     * Trims the value and returns it, unless it is empty or the text "null" in any case, in which
     * case defaultVal is returned. Example: "  Hi " gives "Hi", and "NULL" gives the default.
     */
    private static String processJsonField(String field, String defaultVal){
        String result = defaultVal;
        String trimmed = field.trim();

        if(trimmed != null && !trimmed.equalsIgnoreCase("null") && !trimmed.equalsIgnoreCase("")){
            result = trimmed;
        }

        return result;
    }
}
