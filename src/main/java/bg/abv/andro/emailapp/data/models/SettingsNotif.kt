/*
 * Gson model for notification settings, with integer on/off flags and a quiet period stored as
 * separate from and to hour and minute values.
 */
package bg.abv.andro.emailapp.data.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults leave notifications, sound and vibration on and the quiet period off when a key is
 * missing.
 */
data class SettingsNotif(
        @SerializedName("state")
        var isNotifActive: Int = 1,
        @SerializedName("sound")
        var isNotifSound: Int = 1,
        @SerializedName("vibration")
        var isNotifVibrate: Int = 1,
        @SerializedName("timeoffState")
        var isNotifQuietPeriod: Int = 0,
        @SerializedName("timeoffFromHour")
        var hourFrom: Int = 0,
        @SerializedName("timeoffFromMinutes")
        var minFrom: Int = 0,
        @SerializedName("timeoffToHour")
        var hourTo: Int = 0,
        @SerializedName("timeoffToMinutes")
        var minTo: Int = 0,
        var profileId: String = "")
