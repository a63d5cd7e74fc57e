/*
 * Holds the values typed into a new-account form as plain mutable fields, each with a getter and a
 * setter. Nothing is checked, trimmed or converted on the way in or out, so any validation falls
 * to the code that fills or reads the model.
 */
package bg.abv.andro.emailapp.model;

/**
 * Data of a new account as entered on the registration screen; birthDate is dd.MM.yyyy or empty.
 */
public class RegistrationModel {

    /**
     * Every String field starts empty rather than null, so a freshly built model returns "" from
     * each String getter until a setter stores something else, null included.
     */
    private String userName = "";
    private String password = "";
    /**
     * Starts at the Java default false until setPhoneReg is called; nothing here ties it to
     * mobilePhone being filled.
     */
    private boolean phoneReg;
    private String mobilePhone = "";
    private String secrQuestion = "";
    private String secrAnswer = "";
    private String altEmail = "";
    private String firstName = "";
    private String lastName = "";
    /**
     * An int code with no range check; it reads 0 until setGender stores another value.
     */
    private int gender;
    private String birthDate = "";
    private String captchaAnswer = "";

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

    public boolean isPhoneReg() {
        return phoneReg;
    }

    public void setPhoneReg(boolean phoneReg) {
        this.phoneReg = phoneReg;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getSecrQuestion() {
        return secrQuestion;
    }

    public void setSecrQuestion(String secrQuestion) {
        this.secrQuestion = secrQuestion;
    }

    public String getSecrAnswer() {
        return secrAnswer;
    }

    public void setSecrAnswer(String secrAnswer) {
        this.secrAnswer = secrAnswer;
    }

    public String getAltEmail() {
        return altEmail;
    }

    public void setAltEmail(String altEmail) {
        this.altEmail = altEmail;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    /**
     * Stores the text as given: the dd.MM.yyyy form is not enforced here, so "5.3.1990" would be
     * kept exactly as passed.
     */
    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getCaptchaAnswer() {
        return captchaAnswer;
    }

    /**
     * Kept as typed; comparing it with the expected answer happens outside this model.
     */
    public void setCaptchaAnswer(String captchaAnswer) {
        this.captchaAnswer = captchaAnswer;
    }
}
