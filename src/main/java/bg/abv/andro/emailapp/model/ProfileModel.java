/*
 * Holds one account's identity, OAuth tokens and state flags, and turns them into a JSON object
 * and back. toJson writes all nine fields and fromJson reads the same keys, so a key renamed in
 * one must be renamed in the other.
 */
package bg.abv.andro.emailapp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in account: names, OAuth tokens and flags. The profiles table keeps one row per
 * account, keyed by email.
 */
public class ProfileModel {

    private String email = "";
    private String firstName = "";
    private String lastName = "";
    /**
     * Tokens are kept exactly as set; the class neither checks nor refreshes them.
     */
    private String tokenRefresh = "";
    private String tokenAccess = "";
    /**
     * A new profile starts active and with mail active, but not default; fromJson overwrites all
     * three.
     */
    private boolean isActive = true;
    private boolean isDefault = false;
    private boolean isMailActive = true;
    private String bannerTarget = "";

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTokenRefresh() {
        return tokenRefresh;
    }

    public void setTokenRefresh(String tokenRefresh) {
        this.tokenRefresh = tokenRefresh;
    }

    public String getTokenAccess() {
        return tokenAccess;
    }

    public void setTokenAccess(String tokenAccess) {
        this.tokenAccess = tokenAccess;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isMailActive() {
        return isMailActive;
    }

    public void setIsMailActive(boolean isMailActive) {
        this.isMailActive = isMailActive;
    }

    public String getBannerTarget() {
        return bannerTarget;
    }

    public void setBannerTarget(String bannerTarget) {
        this.bannerTarget = bannerTarget;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("email", email);
        obj.put("firstName", firstName);
        obj.put("lastName", lastName);
        obj.put("tokenRefresh", tokenRefresh);
        obj.put("tokenAccess", tokenAccess);
        // The boolean keys drop the "is" prefix of their fields: isActive is stored as "active",
        // isDefault as "default", isMailActive as "mailActive".
        obj.put("active", isActive);
        obj.put("default", isDefault);
        obj.put("mailActive", isMailActive);
        obj.put("bannerTarget", bannerTarget);
        return obj;
    }

    /**
     * Uses the strict getters, so a missing or mistyped key throws JSONException. Fields are
     * assigned in order, so a failure on "tokenAccess" leaves email, names and tokenRefresh
     * already replaced while tokenAccess, the flags and bannerTarget keep their old values.
     */
    public void fromJson(JSONObject obj) throws JSONException {
        email = obj.getString("email");
        firstName = obj.getString("firstName");
        lastName = obj.getString("lastName");
        tokenRefresh = obj.getString("tokenRefresh");
        tokenAccess = obj.getString("tokenAccess");
        isActive = obj.getBoolean("active");
        isDefault = obj.getBoolean("default");
        isMailActive = obj.getBoolean("mailActive");
        bannerTarget = obj.getString("bannerTarget");
    }
}
