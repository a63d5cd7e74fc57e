/*
 * Carries a mail message through the app in three groups of fields and uses one JSON form as its
 * only serialization. writeToParcel writes the full JSON string, and the parcel constructor reads
 * it back through fromJson. clear() also runs fromJson, on an empty object, so the fallback values
 * in fromJson define what a blank message is. toJSON chooses between the full form and a summary
 * for offline storage, and equals and hashCode compare only the sender, recipient, subject and
 * body text.
 */
package bg.abv.andro.emailapp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One mail message: the list summary from the server, the full message once retrieved, and the
 * local compose and send state. Two messages are equal when sender, recipients, subject and body
 * match.
 */
public class MessageModel implements Parcelable, Cloneable {

    /**
     * Android rebuilds a parcelled message through this creator, which hands the parcel to the
     * protected constructor; the field must stay public static and named CREATOR for unparcelling
     * to find it.
     */
    public static final Parcelable.Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            return new MessageModel[size];
        }
    };

    // list summary
    private long messageId;
    private long folderId;
    private String folderName = "";
    /**
     * from, to, cc, bcc, subject and body are the only fields equals and hashCode look at, so
     * changing any of them changes which messages this one equals.
     */
    private String from = "";
    private String to = "";
    private String shortFrom = "";
    private String email = "";
    private int status;
    private int reply;
    private int forward;
    private int priority;
    private int flag;
    private int attach;
    private int type;
    private String date = "";
    private int size;
    private String subject = "";
    private boolean loadBlockedImg = false;
    private boolean hoovered = false;
    private String msgstatus = "";
    private String rawdate = "";

    // full message
    private boolean messageRetrived = false;
    private String cc = "";
    private String bcc = "";
    private String replyTo = "";
    private String body = "";
    private boolean phishing = false;
    private boolean fromInContacts = false;
    private boolean hasBlockedImgs = false;
    private String signature = "";
    /**
     * setAttachments keeps the list it is given rather than copying it, so the caller and this
     * message share it afterwards; clear() and fromJson empty that shared list in place.
     */
    private ArrayList<AttachmentModel> attachments = new ArrayList<>();

    // compose and send state
    private int composeType = 0;
    /**
     * Read by toJSON: a local message is always stored in full, whatever the cached id list holds.
     */
    private boolean local = false;
    private boolean draft = false;
    private boolean sending = false;
    private boolean fwdMsg = false;
    private boolean doEditDraft = false;
    private String localMessageId = "";
    private String localDir = "";
    private long replyFwdMsgId;
    /**
     * A running total changed by addSize, subtractSize and setAttSize; it is kept apart from the
     * attachment list and never recounted from it here.
     */
    private long attSize;
    /**
     * Like attachments, setErrors stores the given list itself; getErrorCount is just its size.
     */
    private ArrayList<String> errors = new ArrayList<>();

    public MessageModel() {
    }

    /**
     * Reads the single JSON string written by writeToParcel. If it cannot be parsed, the error is
     * logged and the object keeps its field initializer values, the same state a new message has.
     */
    protected MessageModel(Parcel in) {
        try {
            fromJson(new JSONObject(in.readString()));
        } catch (JSONException e) {
            AbvLog.e("Error reading message from parcel", e);
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /**
     * The recipients' names (or addresses where there is no name), comma separated.
     */
    public String getShortTo() {
        // Each newline in the tokenizer's result becomes a comma and space, so two names on
        // separate lines come back as "A, B".
        return Utils.tokenizeOpenMsgEmails(to).replace("\n", ", ");
    }

    public String getShortFrom() {
        return shortFrom;
    }

    public void setShortFrom(String shortFrom) {
        this.shortFrom = shortFrom;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * 1 unread, 0 read.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * 1 when the message has attachments.
     */
    public int getAttach() {
        return attach;
    }

    public void setAttach(int attach) {
        this.attach = attach;
    }

    /**
     * 60 normal, 50 system message.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setLoadBlockedImg(boolean loadBlockedImg) {
        this.loadBlockedImg = loadBlockedImg;
    }

    public void setHoovered(boolean hoovered) {
        this.hoovered = hoovered;
    }

    public void setMsgstatus(String msgstatus) {
        this.msgstatus = msgstatus;
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public String getRawdate() {
        return rawdate;
    }

    public void setRawdate(String rawdate) {
        this.rawdate = rawdate;
    }

    /**
     * True once the full message (body, cc, attachments) has been loaded.
     */
    public boolean isMessageRetrived() {
        return messageRetrived;
    }

    public void setMessageRetrived(boolean messageRetrived) {
        this.messageRetrived = messageRetrived;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getBcc() {
        return bcc;
    }

    public void setBcc(String bcc) {
        this.bcc = bcc;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isPhishing() {
        return phishing;
    }

    public void setPhishing(boolean phishing) {
        this.phishing = phishing;
    }

    public boolean isFromInContacts() {
        return fromInContacts;
    }

    public void setFromInContacts(boolean fromInContacts) {
        this.fromInContacts = fromInContacts;
    }

    public boolean isHasBlockedImgs() {
        return hasBlockedImgs;
    }

    public void setHasBlockedImgs(boolean hasBlockedImgs) {
        this.hasBlockedImgs = hasBlockedImgs;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public ArrayList<AttachmentModel> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AttachmentModel> attachments) {
        this.attachments = attachments;
    }

    public void addAttachment(AttachmentModel attachment) {
        attachments.add(attachment);
    }

    public int getAttachementsCount() {
        return attachments.size();
    }

    /**
     * 0 new, 1 reply, 2 reply to all, 3 forward, 4 draft edit, 5 share.
     */
    public int getComposeType() {
        return composeType;
    }

    public void setComposeType(int composeType) {
        this.composeType = composeType;
    }

    /**
     * True while the message has changes that only exist on the device.
     */
    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean isSending() {
        return sending;
    }

    public void setSending(boolean sending) {
        this.sending = sending;
    }

    public boolean isFwdMsg() {
        return fwdMsg;
    }

    public void setFwdMsg(boolean fwdMsg) {
        this.fwdMsg = fwdMsg;
    }

    public boolean isDoEditDraft() {
        return doEditDraft;
    }

    public void setDoEditDraft(boolean doEditDraft) {
        this.doEditDraft = doEditDraft;
    }

    public String getLocalMessageId() {
        return localMessageId;
    }

    public void setLocalMessageId(String localMessageId) {
        this.localMessageId = localMessageId;
    }

    public String getLocalDir() {
        return localDir;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    /**
     * The message this one replies to or forwards.
     */
    public long getReplyFwdMsgId() {
        return replyFwdMsgId;
    }

    public void setReplyFwdMsgId(long replyFwdMsgId) {
        this.replyFwdMsgId = replyFwdMsgId;
    }

    /**
     * Total size of the attachments, checked against the upload quota.
     */
    public long getAttSize() {
        return attSize;
    }

    public void setAttSize(long attSize) {
        this.attSize = attSize;
    }

    public void addSize(long size) {
        // The total is adjusted without reference to the attachment list, so each add must be
        // matched by a subtract of the same size when that attachment goes: adding 300 and 200,
        // then subtracting 300, leaves 200.
        attSize += size;
    }

    public void subtractSize(long size) {
        attSize -= size;
    }

    public ArrayList<String> getErrors() {
        return errors;
    }

    public void setErrors(ArrayList<String> errors) {
        this.errors = errors;
    }

    public void addError(String error) {
        errors.add(error);
    }

    public int getErrorCount() {
        return errors.size();
    }

    /**
     * Resets every field to the state of a new message; the lists are emptied in place.
     */
    public void clear() {
        // An empty JSON object has no keys, so every opt read in fromJson falls back to 0, false
        // or an empty string. A field added to the class but not to fromJson would therefore
        // survive clear().
        fromJson(new JSONObject());
    }

    /**
     * The copy gets its own attachment and error lists, holding the same attachments.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference. Without the two new lists the copy would
        // share them, and clear() or addError on one message would change the other; the
        // AttachmentModel objects inside are still shared.
        MessageModel copy = (MessageModel) super.clone();
        copy.attachments = new ArrayList<>(attachments);
        copy.errors = new ArrayList<>(errors);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof accepts subclasses, so an advertisement row can equal a plain message with
        // the same text fields.
        if (!(o instanceof MessageModel)) {
            return false;
        }
        MessageModel m = (MessageModel) o;
        // TextUtils.equals treats two nulls as equal. Ids, folder, dates and flags are not
        // compared, so two messages with different messageIds but the same sender, recipients,
        // subject and body are equal.
        return TextUtils.equals(from, m.from) && TextUtils.equals(to, m.to) && TextUtils.equals(cc, m.cc)
                && TextUtils.equals(bcc, m.bcc) && TextUtils.equals(subject, m.subject)
                && TextUtils.equals(body, m.body);
    }

    @Override
    public int hashCode() {
        // Built from the same six fields as equals, so equal messages always hash alike. String
        // concatenation turns a null field into the text "null" instead of throwing.
        return (from + "\n" + to + "\n" + cc + "\n" + bcc + "\n" + subject + "\n" + body).hashCode();
    }

    /**
     * For offline storage. Local messages and the ids in cachedEmails are written in full; for the
     * others only the list summary is kept, so they are retrieved again when opened.
     */
    public JSONObject toJSON(ArrayList<Long> cachedEmails) throws JSONException {
        // contains boxes messageId to a Long and compares by value. When local is true, the ||
        // stops before the list is read.
        return toJson(local || cachedEmails.contains(messageId));
    }

    /**
     * Summary keys are always written. messageRetrived is among the keys left out of the summary,
     * so a summary read back by fromJson gives false there and the message counts as not
     * retrieved.
     */
    private JSONObject toJson(boolean full) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("messageId", messageId);
        obj.put("folderId", folderId);
        obj.put("folderName", folderName);
        obj.put("from", from);
        obj.put("to", to);
        obj.put("shortFrom", shortFrom);
        obj.put("email", email);
        obj.put("status", status);
        obj.put("reply", reply);
        obj.put("forward", forward);
        obj.put("priority", priority);
        obj.put("flag", flag);
        obj.put("attach", attach);
        obj.put("type", type);
        obj.put("date", date);
        obj.put("size", size);
        obj.put("subject", subject);
        obj.put("loadBlockedImg", loadBlockedImg);
        obj.put("hoovered", hoovered);
        obj.put("msgstatus", msgstatus);
        obj.put("rawdate", rawdate);
        // Every key written below must also be read in fromJson with a fallback, since summaries
        // omit them all.
        if (full) {
            obj.put("messageRetrived", messageRetrived);
            obj.put("cc", cc);
            obj.put("bcc", bcc);
            obj.put("replyTo", replyTo);
            obj.put("body", body);
            obj.put("phishing", phishing);
            obj.put("fromInContacts", fromInContacts);
            obj.put("hasBlockedImgs", hasBlockedImgs);
            obj.put("signature", signature);
            JSONArray atts = new JSONArray();
            for (AttachmentModel att : attachments) {
                // Each attachment supplies its own JSON. Nothing here catches an exception from
                // it, so one failure ends the whole call.
                atts.put(att.toJson());
            }
            obj.put("attachments", atts);
            obj.put("composeType", composeType);
            obj.put("local", local);
            obj.put("draft", draft);
            obj.put("sending", sending);
            obj.put("fwdMsg", fwdMsg);
            obj.put("doEditDraft", doEditDraft);
            obj.put("localMessageId", localMessageId);
            obj.put("localDir", localDir);
            obj.put("replyFwdMsgId", replyFwdMsgId);
            obj.put("attSize", attSize);
            // The JSONArray collection constructor copies the error strings into the object at
            // this moment.
            obj.put("errors", new JSONArray(errors));
        }
        return obj;
    }

    /**
     * Reads what toJSON wrote; fields missing from a summary get their new-message values.
     */
    public void fromJson(JSONObject obj) {
        // Every read uses an opt method, which returns a fallback instead of throwing for a
        // missing key: 0 for numbers, false for booleans and the given empty string for text. A
        // summary object therefore leaves all the full-message fields at their new-message values.
        messageId = obj.optLong("messageId");
        folderId = obj.optLong("folderId");
        folderName = obj.optString("folderName", "");
        from = obj.optString("from", "");
        to = obj.optString("to", "");
        shortFrom = obj.optString("shortFrom", "");
        email = obj.optString("email", "");
        status = obj.optInt("status");
        reply = obj.optInt("reply");
        forward = obj.optInt("forward");
        priority = obj.optInt("priority");
        flag = obj.optInt("flag");
        attach = obj.optInt("attach");
        type = obj.optInt("type");
        date = obj.optString("date", "");
        size = obj.optInt("size");
        subject = obj.optString("subject", "");
        loadBlockedImg = obj.optBoolean("loadBlockedImg");
        hoovered = obj.optBoolean("hoovered");
        msgstatus = obj.optString("msgstatus", "");
        rawdate = obj.optString("rawdate", "");
        messageRetrived = obj.optBoolean("messageRetrived");
        cc = obj.optString("cc", "");
        bcc = obj.optString("bcc", "");
        replyTo = obj.optString("replyTo", "");
        body = obj.optString("body", "");
        phishing = obj.optBoolean("phishing");
        fromInContacts = obj.optBoolean("fromInContacts");
        hasBlockedImgs = obj.optBoolean("hasBlockedImgs");
        signature = obj.optString("signature", "");
        // The list is emptied in place before reading, so the call replaces rather than appends.
        // The null check in the loop covers a summary, which has no attachments key. An entry that
        // fails to parse is logged and skipped, so the list can come back shorter than the stored
        // array.
        attachments.clear();
        JSONArray atts = obj.optJSONArray("attachments");
        for (int i = 0; atts != null && i < atts.length(); i++) {
            try {
                attachments.add(AttachmentModel.fromJson(atts.getJSONObject(i)));
            } catch (JSONException e) {
                AbvLog.d("Error reading attachment : " + e.getMessage());
            }
        }
        composeType = obj.optInt("composeType");
        local = obj.optBoolean("local");
        draft = obj.optBoolean("draft");
        sending = obj.optBoolean("sending");
        fwdMsg = obj.optBoolean("fwdMsg");
        doEditDraft = obj.optBoolean("doEditDraft");
        localMessageId = obj.optString("localMessageId", "");
        localDir = obj.optString("localDir", "");
        replyFwdMsgId = obj.optLong("replyFwdMsgId");
        attSize = obj.optLong("attSize");
        // errors is emptied the same way; optString turns any non-text entry into its text form.
        errors.clear();
        JSONArray errs = obj.optJSONArray("errors");
        for (int i = 0; errs != null && i < errs.length(); i++) {
            errors.add(errs.optString(i));
        }
    }

    /**
     * The whole message goes into the parcel as its full JSON form.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            // The parcel always gets the full form, whatever the offline cache would keep, so an
            // unparcelled message keeps its body and compose state.
            dest.writeString(toJson(true).toString());
        } catch (JSONException e) {
            AbvLog.e("Error writing message to parcel", e);
            // Writing "{}" keeps the parcel readable: the constructor then parses it to a message
            // with only default values instead of failing.
            dest.writeString("{}");
        }
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only a string and no file descriptors.
        return 0;
    }
}
