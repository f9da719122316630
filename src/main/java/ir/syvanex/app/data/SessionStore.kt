/*
 * Keeps the access token in encrypted SharedPreferences: token reads it, save replaces it and
 * clear removes it.
 */
package ir.syvanex.app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SessionStore(context: Context) {
    /**
     * Preference keys are encrypted with AES256-SIV and values with AES256-GCM, under a master key
     * held in the Android keystore.
     */
    private val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "offercode_secure_session",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    fun token(): String? = prefs.getString("access_token", null)

    fun save(value: String) {
        prefs.edit().putString("access_token", value).apply()
    }

    fun clear() {
        prefs.edit().remove("access_token").apply()
    }
}
