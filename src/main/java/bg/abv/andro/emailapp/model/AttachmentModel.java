package bg.abv.andro.emailapp.model;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import bg.abv.andro.emailapp.other.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One attachment of a message: server data, local state, and the row view and thumbnail that
 * show it. A LOCAL attachment's file name is its full path on the device.
 */
public class AttachmentModel {

    public enum State {
        LOCAL, REMOTE, MARK_DELETED, DELETED
    }

    private long msgId;
    private long folderId;
    private int attachId;
    private String fileName = "";
    private String contentType = "";
    private String fileType = "";
    private long fileSize;
    private boolean fromDox = false;
    private int doxEntryId;
    private int doxTypeId;
    private int uploadStatus;
    private State state = State.REMOTE;

    private Bitmap thumbnail;
    private View view;
    private ImageView image;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Attachments picked on the device get no type from the server, so theirs follows the file
     * name.
     */
    public String getFileType() {
        return fileType.isEmpty() ? JsonUtil.getFileType(fileName) : fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFromDox(boolean fromDox) {
        this.fromDox = fromDox;
    }

    public void setDoxEntryId(int doxEntryId) {
        this.doxEntryId = doxEntryId;
    }

    public void setDoxTypeId(int doxTypeId) {
        this.doxTypeId = doxTypeId;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ImageView getImage() {
        return image;
    }

    public void setImage(ImageView image) {
        this.image = image;
    }

    /**
     * Data fields only; the view, image and thumbnail belong to the screen showing them.
     */
    JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("messageId", msgId);
        obj.put("folderId", folderId);
        obj.put("attachmentId", attachId);
        obj.put("fileName", fileName);
        obj.put("contentType", contentType);
        obj.put("fileType", fileType);
        obj.put("size", fileSize);
        obj.put("fromDox", fromDox);
        obj.put("doxEntryId", doxEntryId);
        obj.put("doxTypeId", doxTypeId);
        obj.put("status", uploadStatus);
        obj.put("state", state.name());
        return obj;
    }

    static AttachmentModel fromJson(JSONObject obj) throws JSONException {
        AttachmentModel att = new AttachmentModel();
        att.msgId = obj.getLong("messageId");
        att.folderId = obj.getLong("folderId");
        att.attachId = obj.getInt("attachmentId");
        att.fileName = obj.getString("fileName");
        att.contentType = obj.getString("contentType");
        att.fileType = obj.getString("fileType");
        att.fileSize = obj.getLong("size");
        att.fromDox = obj.getBoolean("fromDox");
        att.doxEntryId = obj.getInt("doxEntryId");
        att.doxTypeId = obj.getInt("doxTypeId");
        att.uploadStatus = obj.getInt("status");
        att.state = State.valueOf(obj.getString("state"));
        return att;
    }
}
