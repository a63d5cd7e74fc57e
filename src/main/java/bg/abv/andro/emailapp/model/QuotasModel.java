/*
 * Holds a named set of mail, file, contact and filter limits plus the used mail space, and
 * converts it to and from a flat JSONObject whose keys match the field names. The constructor
 * fills every field with a built-in base quota, so a new instance is usable before fromJson runs.
 * fromJson falls back to the same base values when any key is missing or unreadable. toJson and
 * fromJson share one key list, so whatever toJson writes is what fromJson expects to read back.
 */
package bg.abv.andro.emailapp.model;

import bg.abv.andro.emailapp.other.AbvLog;

import org.json.JSONException;
import org.json.JSONObject;

public class QuotasModel {
    private String name;

    private long mailSpace;
    private int mailCount;
    private int mailFolders;
    private int mailAttach;

    private long fileUpload;
    private long fileSizeAttach;
    private long filesSpace;
    private int filesShares;
    private int filesSusers;

    private int contactGroups;
    private int contactEntries;
    private int blockAddresses;
    private int maillistEntries;

    private int filters;
    private int whitelistEntries;

    /**
     * The only usage figure among the fields; it is stored, serialized and defaulted exactly like
     * the limits around it.
     */
    private long mailUsedSpace;

    /**
     * Starts from the base quota so every field has a defined value even if fromJson is never
     * called or fails.
     */
    public QuotasModel() {
        setBaseQuota();
    }

    public int getBlockAddresses() {
        return blockAddresses;
    }

    public void setBlockAddresses(int blockAddresses) {
        this.blockAddresses = blockAddresses;
    }

    public int getContactEntries() {
        return contactEntries;
    }

    public void setContactEntries(int contactEntries) {
        this.contactEntries = contactEntries;
    }

    public int getContactGroups() {
        return contactGroups;
    }

    public void setContactGroups(int contactGroups) {
        this.contactGroups = contactGroups;
    }

    public int getFilesShares() {
        return filesShares;
    }

    public void setFilesShares(int filesShares) {
        this.filesShares = filesShares;
    }

    public long getFileSizeAttach() {
        return fileSizeAttach;
    }

    public void setFileSizeAttach(long fileSizeAttach) {
        this.fileSizeAttach = fileSizeAttach;
    }

    public long getFilesSpace() {
        return filesSpace;
    }

    public void setFilesSpace(long filesSpace) {
        this.filesSpace = filesSpace;
    }

    public int getFilesSusers() {
        return filesSusers;
    }

    public void setFilesSusers(int filesSusers) {
        this.filesSusers = filesSusers;
    }

    public long getFileUpload() {
        return fileUpload;
    }

    public void setFileUpload(long fileUpload) {
        this.fileUpload = fileUpload;
    }

    public int getFilters() {
        return filters;
    }

    public void setFilters(int filters) {
        this.filters = filters;
    }

    public int getMailAttach() {
        return mailAttach;
    }

    public void setMailAttach(int mailAttach) {
        this.mailAttach = mailAttach;
    }

    public int getMailCount() {
        return mailCount;
    }

    public void setMailCount(int mailCount) {
        this.mailCount = mailCount;
    }

    public int getMailFolders() {
        return mailFolders;
    }

    public void setMailFolders(int mailFolders) {
        this.mailFolders = mailFolders;
    }

    public int getMaillistEntries() {
        return maillistEntries;
    }

    public void setMaillistEntries(int maillistEntries) {
        this.maillistEntries = maillistEntries;
    }

    public long getMailSpace() {
        return mailSpace;
    }

    public void setMailSpace(long mailSpace) {
        this.mailSpace = mailSpace;
    }

    public long getMailUsedSpace() {
        return mailUsedSpace;
    }

    public void setMailUsedSpace(long mailUsedSpace) {
        this.mailUsedSpace = mailUsedSpace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWhitelistEntries() {
        return whitelistEntries;
    }

    public void setWhitelistEntries(int whitelistEntries) {
        this.whitelistEntries = whitelistEntries;
    }


    /**
     * Writes each field under a key equal to its name; on a JSONException the partly built object
     * is dropped and null is returned, so callers must check for null rather than receive a
     * half-filled object.
     */
    public JSONObject toJson() {
        JSONObject obj;
        try {
            obj = new JSONObject();
            obj.put("name", name);
            obj.put("mailSpace", mailSpace);
            obj.put("mailCount", mailCount);
            obj.put("mailFolders", mailFolders);
            obj.put("mailAttach", mailAttach);
            obj.put("fileUpload", fileUpload);
            obj.put("fileSizeAttach", fileSizeAttach);
            obj.put("filesSpace", filesSpace);
            obj.put("filesShares", filesShares);
            obj.put("filesSusers", filesSusers);
            obj.put("contactGroups", contactGroups);
            obj.put("contactEntries", contactEntries);
            obj.put("blockAddresses", blockAddresses);
            obj.put("maillistEntries", maillistEntries);
            obj.put("filters", filters);
            obj.put("whitelistEntries", whitelistEntries);
            obj.put("mailUsedSpace", mailUsedSpace);
        } catch (JSONException e) {
            obj = null;
            AbvLog.d("Error adding profile to json - " + e.getMessage());
        }
        return obj;
    }

    /**
     * Fields are assigned one at a time in key order; if any read throws (a missing key, a wrong
     * type, or a null obj), the catch calls setBaseQuota, which overwrites every field, including
     * those already taken from this object, so the result is never a mix of JSON and default
     * values.
     */
    public void fromJson(JSONObject obj) {
        try {
            name = obj.getString("name");
            mailSpace = obj.getLong("mailSpace");
            mailCount = obj.getInt("mailCount");
            mailFolders = obj.getInt("mailFolders");
            mailAttach = obj.getInt("mailAttach");
            fileUpload = obj.getLong("fileUpload");
            fileSizeAttach = obj.getLong("fileSizeAttach");
            filesSpace = obj.getLong("filesSpace");
            filesShares = obj.getInt("filesShares");
            filesSusers = obj.getInt("filesSusers");
            contactGroups = obj.getInt("contactGroups");
            contactEntries = obj.getInt("contactEntries");
            blockAddresses = obj.getInt("blockAddresses");
            maillistEntries = obj.getInt("maillistEntries");
            filters = obj.getInt("filters");
            whitelistEntries = obj.getInt("whitelistEntries");
            mailUsedSpace = obj.getLong("mailUsedSpace");
        } catch (Exception e) {
            AbvLog.d(e.getMessage());
            setBaseQuota();
        }
    }

    /**
     * Shared defaults for the constructor and for failed fromJson calls; every field, name and
     * mailUsedSpace included, is replaced.
     */
    private void setBaseQuota() {
        name = "Безплатен достъп 10G/5G (base)";
        mailSpace = 10240000;
        mailCount = 40000;
        mailFolders = 50;
        mailAttach = 15;
        // 25 * 1024 * 1024 is 26214400, which fits in int before being widened to long.
        fileUpload = 25 * 1024 * 1024;
        fileSizeAttach = 25 * 1024 * 1024;
        // The (long) cast matters: 5 * 1024 * 1024 is computed as int (5242880), then multiplying
        // by the long 1024 promotes the product to long, giving 5368709120, which is above
        // Integer.MAX_VALUE (2147483647) and would overflow in all-int arithmetic.
        filesSpace = 5 * 1024 * 1024 * (long) 1024;
        filesShares = 100;
        filesSusers = 100;
        contactGroups = 100;
        contactEntries = 1000;
        blockAddresses = 300;
        maillistEntries = 300;
        filters = 50;
        whitelistEntries = 300;
        mailUsedSpace = 75205083;
    }
}
