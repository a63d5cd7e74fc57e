/*
 * Gson wrapper for the "pushnotifications" object, defaulting to a fresh SettingsNotif.
 */
package bg.abv.andro.emailapp.data.models

import com.google.gson.annotations.SerializedName

data class PushNotifications (
    @SerializedName("pushnotifications")
    var pushNotifications: SettingsNotif? = SettingsNotif()
)
