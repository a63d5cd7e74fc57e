package bg.abv.andro.emailapp.model;

import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.session.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The sender identities of a session: the server's foreign profiles plus the account's own
 * address.
 */
public class ForeignProfileList {

    private final Session session;
    private final ArrayList<ForeignProfile> foreignProfiles = new ArrayList<>();

    public ForeignProfileList(Session session) {
        this.session = session;
    }

    public ArrayList<ForeignProfile> getForeignProfiles() {
        return foreignProfiles;
    }

    public void clear() {
        foreignProfiles.clear();
    }

    /**
     * Appends the account's own address. It is the selected sender unless a foreign profile is
     * already marked as the default one.
     */
    public void addDefaultProfile() {
        ForeignProfile own = new ForeignProfile();
        // trim drops the joining space when one part is empty: first "A" and last "" give "A".
        // Both empty give "". userProfile must be non-null.
        own.setName((session.userProfile.getFirstName() + " " + session.userProfile.getLastName()).trim());
        own.setEmail(session.userProfile.getEmail());
        own.setActive(true);
        boolean hasDefault = false;
        for (ForeignProfile fp : foreignProfiles) {
            // Only defaultFrom counts here. Entries marked selected are left as they are.
            hasDefault = hasDefault || fp.isDefaultFrom();
        }
        own.setSelected(!hasDefault);
        // Each call appends another own entry, so clear or fromJson must come first to avoid
        // duplicates.
        foreignProfiles.add(own);
    }

    public JSONArray toJson() throws JSONException {
        JSONArray arr = new JSONArray();
        for (ForeignProfile fp : foreignProfiles) {
            arr.put(fp.toJson());
        }
        return arr;
    }

    /**
     * Replaces the list; an entry that cannot be read is skipped and logged.
     */
    public void fromJson(JSONArray arr) {
        // The old list is dropped before reading, so unreadable entries are simply missing
        // afterwards.
        foreignProfiles.clear();
        for (int i = 0; i < arr.length(); i++) {
            try {
                foreignProfiles.add(ForeignProfile.fromJson(arr.getJSONObject(i)));
            } catch (JSONException e) {
                AbvLog.d("Error reading foreign profile : " + e.getMessage());
            }
        }
    }
}
