/*
 * Holds the personal details for recreating a mailbox as plain fields with getters and setters and
 * no other logic.
 */
package bg.abv.andro.emailapp.model;

/**
 * Personal data shown and sent when a deleted mailbox is recreated; months are 1 to 12 and
 * gender 1 is female, 2 male.
 */
public class RecoveryModel {

    private String firstName = "";
    private String lastName = "";
    private String mobilePhone = "";
    /**
     * The setters store values as given, with no range check, and a new object holds 0 in gender
     * and in each birth field, outside the ranges named above.
     */
    private int gender;
    private int birthDay;
    /**
     * Since months here start at 1, a month from java.util.Calendar, where January is 0, needs one
     * added before it is stored.
     */
    private int birthMonth;
    private int birthYear;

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

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(int birthDay) {
        this.birthDay = birthDay;
    }

    public int getBirthMonth() {
        return birthMonth;
    }

    public void setBirthMonth(int birthMonth) {
        this.birthMonth = birthMonth;
    }

    public int getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }
}
