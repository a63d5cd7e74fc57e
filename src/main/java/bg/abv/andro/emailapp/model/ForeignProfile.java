/*
 * Holds one sender identity and converts it to and from a JSON object; ForeignProfileList calls
 * toJson on each entry when it stores the list and fromJson when it reads it back, skipping any
 * entry whose read throws.
 */
package bg.abv.andro.emailapp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A "send as" identity of the account, offered in the compose From list.
 */
public class ForeignProfile {

    private long entryId;
    private String name = "";
    private String email = "";
    private String fullProfile = "";
    private boolean active = false;
    /**
     * Marks the profile that is the default sender; ForeignProfileList.addDefaultProfile selects
     * the account's own address only when no profile has this set.
     */
    private boolean defaultFrom = false;
    private boolean selected = false;

    public long getEntryId() {
        return entryId;
    }

    public void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullProfile(String fullProfile) {
        this.fullProfile = fullProfile;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isDefaultFrom() {
        return defaultFrom;
    }

    public void setDefaultFrom(boolean defaultFrom) {
        this.defaultFrom = defaultFrom;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("entryId", entryId);
        obj.put("name", name);
        obj.put("email", email);
        obj.put("fullProfile", fullProfile);
        obj.put("active", active);
        // The key is "default", not the field name, and fromJson reads the same key, so both must
        // change together.
        obj.put("default", defaultFrom);
        obj.put("selected", selected);
        return obj;
    }

    /**
     * Uses the strict getters, so one missing key throws JSONException and the whole entry is lost
     * rather than filled with defaults.
     */
    static ForeignProfile fromJson(JSONObject obj) throws JSONException {
        ForeignProfile fp = new ForeignProfile();
        fp.entryId = obj.getLong("entryId");
        fp.name = obj.getString("name");
        fp.email = obj.getString("email");
        fp.fullProfile = obj.getString("fullProfile");
        fp.active = obj.getBoolean("active");
        fp.defaultFrom = obj.getBoolean("default");
        fp.selected = obj.getBoolean("selected");
        return fp;
    }
}
