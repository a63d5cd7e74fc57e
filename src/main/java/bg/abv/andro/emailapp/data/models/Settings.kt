/*
 * Maps general mail settings from JSON through Gson; the flags are integers, and each annotated
 * field accepts either of two key spellings.
 */
package bg.abv.andro.emailapp.data.models

import com.google.gson.annotations.SerializedName

/**
 * profileId has no annotation, so Gson reads it only from a key named profileId.
 */
data class Settings(
        @SerializedName(value = "flagCopySentmess", alternate = ["copysentmessage"])
        var isCopySendMessage: Int = 0,

        @SerializedName(value = "blockImages", alternate = ["blockimgs"])
        var isBlockImages: Int = 0,

        @SerializedName(value = "signatureFlag", alternate = ["state"])
        var isSigActive: Int = 0,

        @SerializedName("signature")
        var sigText: String? = "",

        var profileId: String = ""
)
