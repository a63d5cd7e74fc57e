/*
 * Holds an auto-reply setting as an on/off flag, a start and an end date split into day, month and
 * year ints, and a message text. The fields are plain mutable values with no checks, so the code
 * that sets them must keep them consistent.
 */
package bg.abv.andro.emailapp.model;

/**
 * Auto-reply setting: on/off, the period (months 1 to 12) and the reply text.
 */
public class SettingsAutoReplyModel {

    /**
     * False by default; written through setIsActive and read through isActive.
     */
    private boolean isActive;
    private int fromDay;
    /**
     * The date parts start at 0, so an unset month reads 0, outside the documented 1 to 12; no
     * setter checks ranges or that the from date precedes the to date.
     */
    private int fromMonth;
    private int fromYear;
    private int toDay;
    private int toMonth;
    private int toYear;
    /**
     * Starts empty rather than null, so getMessage returns "" until a text is set.
     */
    private String message = "";

    public boolean isActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getFromDay() {
        return fromDay;
    }

    public void setFromDay(int fromDay) {
        this.fromDay = fromDay;
    }

    public int getFromMonth() {
        return fromMonth;
    }

    public void setFromMonth(int fromMonth) {
        this.fromMonth = fromMonth;
    }

    public int getFromYear() {
        return fromYear;
    }

    public void setFromYear(int fromYear) {
        this.fromYear = fromYear;
    }

    public int getToDay() {
        return toDay;
    }

    public void setToDay(int toDay) {
        this.toDay = toDay;
    }

    public int getToMonth() {
        return toMonth;
    }

    public void setToMonth(int toMonth) {
        this.toMonth = toMonth;
    }

    public int getToYear() {
        return toYear;
    }

    public void setToYear(int toYear) {
        this.toYear = toYear;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
