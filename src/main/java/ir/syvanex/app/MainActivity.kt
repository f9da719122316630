/*
 * Builds one session store and an API client bound to it, then hands both to the Compose root.
 */
package ir.syvanex.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import ir.syvanex.app.data.ApiFactory
import ir.syvanex.app.data.OfferApi
import ir.syvanex.app.data.SessionStore

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = SessionStore(this)
        // The client's interceptor reads the token from this same session.
        val api = ApiFactory(session).create()
        setContent { OfferCodeApp(api, session) }
    }
}
