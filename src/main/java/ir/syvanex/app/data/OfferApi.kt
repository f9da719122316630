/*
 * Declares the Retrofit endpoints for listing and searching coupons and stores, voting on and
 * copying coupons, and account sign-up, login, logout and profile. Every call is a suspend
 * function, so it must run inside a coroutine, and each reply is wrapped in ApiEnvelope. Paged
 * lists share PageData and start at page 1.
 */
package ir.syvanex.app.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OfferApi {
    @GET("home") suspend fun home(): ApiEnvelope<HomeData>
    /**
     * A null q leaves the query parameter out of the URL, so the list comes back unfiltered.
     */
    @GET("coupons") suspend fun coupons(@Query("q") q: String? = null, @Query("page") page: Int = 1): ApiEnvelope<PageData<Coupon>>
    /**
     * As with q, a null category is dropped, so stores are not narrowed by category.
     */
    @GET("stores") suspend fun stores(@Query("q") q: String? = null, @Query("page") page: Int = 1, @Query("category") category: String? = null): ApiEnvelope<PageData<Store>>
    @GET("stores/{slug}") suspend fun store(@Path("slug") slug: String): ApiEnvelope<StoreDetail>
    @GET("categories") suspend fun categories(): ApiEnvelope<List<Category>>
    @GET("search") suspend fun search(@Query("q") q: String, @Query("page") page: Int = 1): ApiEnvelope<PageData<Coupon>>
    @POST("coupons/{id}/vote") suspend fun vote(@Path("id") id: Long, @Body body: Map<String, String>): ApiEnvelope<Map<String, Any>>
    @POST("coupons/{id}/copy") suspend fun copied(@Path("id") id: Long): ApiEnvelope<Map<String, Any>>
    @POST("auth/register") suspend fun register(@Body body: Map<String, String>): ApiEnvelope<AuthData>
    @POST("auth/login") suspend fun login(@Body body: Map<String, String>): ApiEnvelope<AuthData>
    @POST("auth/logout") suspend fun logout(): ApiEnvelope<Map<String, Any>>
    @GET("me") suspend fun me(): ApiEnvelope<User>
    @PUT("me") suspend fun updateMe(@Body body: Map<String, String>): ApiEnvelope<User>
}
