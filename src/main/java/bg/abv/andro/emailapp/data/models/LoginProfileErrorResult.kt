/*
 * Holds the login response body as parsed by Gson, carrying either the issued tokens or the error
 * details, account-state flags and a captcha challenge.
 */
package bg.abv.andro.emailapp.data.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson builds it through the no-arg constructor and missing keys
 * stay empty or false.
 */
data class LoginProfileErrorResult (

    @SerializedName("access_token")
    var tokenAccess: String = "",

    @SerializedName("refresh_token")
    var tokenRefresh: String = "",

    @SerializedName("error")
    var error: String = "",

    @SerializedName("error_description")
    var errorDescription: String = "",

    @SerializedName("username_locked")
    var usernameLocked: Boolean = false,

    @SerializedName("deprecated")
    var deprecated: Boolean = false,

    @SerializedName("username_blocked")
    var usernameBlocked: Boolean = false,

    @SerializedName("captcha_challenge")
    var captchaChallenge: String = "",

    @SerializedName("code")
    var code: String = "",

    @SerializedName("message")
    var message: String = ""
)
