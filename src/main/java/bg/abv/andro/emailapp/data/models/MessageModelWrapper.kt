/*
 * Unwraps a response body that nests the message under "message"; null when absent.
 */
package bg.abv.andro.emailapp.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class MessageModelWrapper (

    @SerializedName("message")
    @Expose
    var message: MessageModel? = null
)
