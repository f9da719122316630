/*
 * Auth response body: JSON access_token maps to accessToken, alongside the user.
 */
package ir.syvanex.app.data

import com.google.gson.annotations.SerializedName

data class AuthData(
    @SerializedName("access_token") val accessToken: String,
    val user: User,
)
