package bg.abv.andro.emailapp.model;

import bg.abv.andro.emailapp.other.Constants;

/**
 * What one bootstrap request asks for: which lists to load, the message filter and folder, and
 * optionally one message (msgId zero means no message).
 */
public class BootstrapModel {

    private boolean loadFolders = false;
    private boolean loadMessages = false;
    private boolean loadForeignProfiles = false;
    private boolean loadContacts = false;
    private boolean loadSettings = false;
    private boolean loadQuotas = false;
    private String filter = "";
    private long fid = Constants.FOLDER_INBOX_ID;
    private long msgId = 0;
    private long typeId = 0;

    public boolean isLoadFolders() {
        return loadFolders;
    }

    public void setLoadFolders(boolean loadFolders) {
        this.loadFolders = loadFolders;
    }

    public boolean isLoadMessages() {
        return loadMessages;
    }

    public void setLoadMessages(boolean loadMessages) {
        this.loadMessages = loadMessages;
    }

    public boolean isLoadForeignProfiles() {
        return loadForeignProfiles;
    }

    public void setLoadForeignProfiles(boolean loadForeignProfiles) {
        this.loadForeignProfiles = loadForeignProfiles;
    }

    public boolean isLoadContacts() {
        return loadContacts;
    }

    public void setLoadContacts(boolean loadContacts) {
        this.loadContacts = loadContacts;
    }

    public boolean isLoadSettings() {
        return loadSettings;
    }

    public void setLoadSettings(boolean loadSettings) {
        this.loadSettings = loadSettings;
    }

    public boolean isLoadQuotas() {
        return loadQuotas;
    }

    public void setLoadQuotas(boolean loadQuotas) {
        this.loadQuotas = loadQuotas;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public long getFid() {
        return fid;
    }

    public void setFid(long fid) {
        this.fid = fid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }
}
