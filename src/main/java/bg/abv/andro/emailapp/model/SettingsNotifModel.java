/*
 * Holds a push notification setting as four independent flags plus the start and end of a quiet
 * period as hour and minute ints. The fields are plain mutable values; nothing here links the
 * flags to one another or validates the times.
 */
package bg.abv.andro.emailapp.model;

/**
 * Push notification setting: on/off, sound, vibration and a quiet period from hourFrom:minFrom
 * to hourTo:minTo.
 */
public class SettingsNotifModel {

    /**
     * All four flags start false, so a fresh model has notifications, sound, vibration and the
     * quiet period all off.
     */
    private boolean notifActive;
    private boolean notifSound;
    private boolean notifVibrate;
    private boolean notifQuietPeriod;
    /**
     * The four ints start at 0, so an unset quiet period reads 0:00 to 0:00; no setter checks hour
     * 0 to 23 or minute 0 to 59, and nothing orders from and to, so a span such as 22:30 to 07:00
     * is stored as given.
     */
    private int hourFrom;
    private int minFrom;
    private int hourTo;
    private int minTo;

    public boolean isNotifActive() {
        return notifActive;
    }

    /**
     * Writes notifActive; it pairs with isNotifActive.
     */
    public void setIsNotifActive(boolean notifActive) {
        this.notifActive = notifActive;
    }

    public boolean isNotifSound() {
        return notifSound;
    }

    public void setNotifSound(boolean notifSound) {
        this.notifSound = notifSound;
    }

    public boolean isNotifVibrate() {
        return notifVibrate;
    }

    public void setNotifVibrate(boolean notifVibrate) {
        this.notifVibrate = notifVibrate;
    }

    public boolean isNotifQuietPeriod() {
        return notifQuietPeriod;
    }

    public void setNotifQuietPeriod(boolean notifQuietPeriod) {
        this.notifQuietPeriod = notifQuietPeriod;
    }

    public int getHourFrom() {
        return hourFrom;
    }

    public void setHourFrom(int hourFrom) {
        this.hourFrom = hourFrom;
    }

    public int getMinFrom() {
        return minFrom;
    }

    public void setMinFrom(int minFrom) {
        this.minFrom = minFrom;
    }

    public int getHourTo() {
        return hourTo;
    }

    public void setHourTo(int hourTo) {
        this.hourTo = hourTo;
    }

    public int getMinTo() {
        return minTo;
    }

    public void setMinTo(int minTo) {
        this.minTo = minTo;
    }
}
