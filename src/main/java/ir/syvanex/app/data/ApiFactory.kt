/*
 * Builds the Retrofit OfferApi over an OkHttp client whose interceptor attaches the session's
 * bearer token to outgoing requests, with Gson decoding JSON.
 */
package ir.syvanex.app.data

import ir.syvanex.app.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiFactory(private val session: SessionStore) {
    fun create(): OfferApi {
        val authInterceptor = Interceptor { chain ->
            val token = session.token()
            val request = chain.request().newBuilder()
                .apply {
                    // A null or blank token sends the request without an Authorization header.
                    if (!token.isNullOrBlank()) header("Authorization", "Bearer $token")
                }
                .build()
            chain.proceed(request)
        }
        val client = OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .build()
        // A JVM system property overrides the build-time base URL when set.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("offercode.api.base.url") ?: BuildConfig.API_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OfferApi::class.java)
    }
}
