/*
 * Gson-mapped send outcome; each flag stays null when its JSON key is absent.
 */
package bg.abv.andro.emailapp.data.models

import com.google.gson.annotations.SerializedName

data class SendMessageResult(
        @SerializedName("sendmessage")
        var sendMessage: Boolean? = null,
        @SerializedName("savetodraft")
        var saveToDraft: Boolean? = null)
