/*
 * Holds the three values typed on the login screen and lets Android pass them between components
 * as a Parcel; the grant type is a fixed constant that is neither stored nor parcelled.
 */
package bg.abv.andro.emailapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import bg.abv.andro.emailapp.other.Constants;

/**
 * Credentials typed on the login screen, sent with the password grant.
 */
public class LoginModel implements Parcelable {

    public static final Parcelable.Creator<LoginModel> CREATOR = new Creator<LoginModel>() {
        @Override
        public LoginModel createFromParcel(Parcel in) {
            return new LoginModel(in);
        }

        @Override
        public LoginModel[] newArray(int size) {
            return new LoginModel[size];
        }
    };

    private String userName = "";
    private String password = "";
    private String captchaAnsw = "";

    public LoginModel() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them: user name, password, captcha
     * answer. Changing one order without the other swaps the values.
     */
    protected LoginModel(Parcel in) {
        userName = in.readString();
        password = in.readString();
        captchaAnsw = in.readString();
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCaptchaAnsw() {
        return captchaAnsw;
    }

    public void setCaptchaAnsw(String captchaAnsw) {
        this.captchaAnsw = captchaAnsw;
    }

    /**
     * Always the password grant constant, whatever the fields hold.
     */
    public String getGrantType() {
        return Constants.GRANT_TYPE_PASSWORD;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(password);
        dest.writeString(captchaAnsw);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings.
        return 0;
    }
}
