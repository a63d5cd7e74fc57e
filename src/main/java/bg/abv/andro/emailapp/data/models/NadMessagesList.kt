/*
 * Wraps the JSON array under "nadmessages" as a nullable list of MessageModel, which is null until
 * set or parsed.
 */
package bg.abv.andro.emailapp.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
class NadMessagesList {

    @Expose
    @SerializedName("nadmessages")
    var nadMessages: List<MessageModel>? = null

}
