/*
 * Holds one campaign's click URL, impression URL, id and rank, filled from JSON by the Gson field
 * names and passable between Android components as a Parcelable.
 */
package bg.abv.andro.emailapp.data.models

import android.os.Parcelable
import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NadCampaign(

        @SerializedName("clickUrl")
        var clickUrl: String = "",

        @SerializedName("imprUrl")
        var imprUrl: String = "",

        @SerializedName("id")
        var campaignId: String  = "",

        @SerializedName("rank")
        var rank: String = ""
) : Parcelable
