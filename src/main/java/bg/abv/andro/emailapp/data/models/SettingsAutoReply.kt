/*
 * Gson model for auto-reply settings, combining a nested AutoReply with an integer state flag and
 * a profileId.
 */
package bg.abv.andro.emailapp.data.models

import com.google.gson.annotations.SerializedName

data class SettingsAutoReply(
        @SerializedName("autoreply")
        var autoReply: AutoReply = AutoReply(),
        @SerializedName("state")
        var isActive: Int = 0,
        var profileId: String = "")
