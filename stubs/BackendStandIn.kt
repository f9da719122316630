// Stand-in for the coupon backend behind OfferApi, which can't be had here: a small working server
// on loopback (the JDK's HttpServer and Gson) over stubs/data.json, with accounts, tokens, votes and
// copies kept in memory. Every answer is the ApiEnvelope JSON with HTTP 200, refusals included.
package ir.syvanex.app

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom

class BackendStandIn(dataFile: File = File("stubs/data.json")) {
    class Account(val id: Long, var name: String, val phone: String, var password: String)

    private val gson = Gson()
    private val db = JsonParser.parseString(dataFile.readText()).asJsonObject
    private fun table(name: String) = db[name].asJsonArray.map { it.asJsonObject }
    val categories = table("categories")
    val stores = table("stores").toMutableList()
    val coupons = table("coupons")
    val accounts = mutableListOf<Account>()
    val tokens = mutableMapOf<String, Account>()
    val copies = mutableMapOf<Long, Int>()
    val votes = mutableMapOf<Pair<Long, String>, Int>()
    /** The Authorization header of the latest request, or null when it had none. */
    @Volatile var lastAuthorization: String? = null
    private var server: HttpServer? = null

    /** Starts on a free loopback port and gives the base URL for OfferApi. */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/api/v1/", ::handle)
        http.start()
        server = http
        return "http://${http.address.address.hostAddress}:${http.address.port}/api/v1/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/api/v1/").trimEnd('/').split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            key to URLDecoder.decode(value, "UTF-8")
        }
        val text = exchange.requestBody.readBytes().decodeToString()
        val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        lastAuthorization = exchange.requestHeaders.getFirst("Authorization")
        val token = lastAuthorization?.removePrefix("Bearer ")
        val answer = synchronized(this) { route(exchange.requestMethod, path, query, body, token) }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(method: String, path: List<String>, query: Map<String, String>, body: JsonObject, token: String?): Any {
        val user = tokens[token]
        val q = query["q"].orEmpty().trim()
        val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val coupon = path.getOrNull(1)?.toLongOrNull()?.let { id -> coupons.firstOrNull { it["id"].asLong == id } }
        // The id or slug after coupons/ and stores/ is a parameter: it routes as {}.
        val route = path.mapIndexed { i, part -> if (i == 1 && path[0] in listOf("coupons", "stores")) "{}" else part }
        return when ("$method " + route.joinToString(" ")) {
            "GET home" -> ok(mapOf(
                "coupons" to coupons.sortedByDescending { it["id"].asLong }.take(5).map(::couponOut),
                "categories" to categories,
                "stores" to stores.take(4).map(::storeOut),
            ))
            "GET coupons" -> ok(page(findCoupons(q), page, 10))
            "GET search" -> if (q.isEmpty()) refuse("invalid_query", "عبارت جستجو را بنویسید.") else ok(page(findCoupons(q), page, 10))
            "GET stores" -> ok(page(stores.filter {
                text(it, "name").contains(q, true) && (query["category"].isNullOrBlank() || text(it, "category") == query["category"])
            }.map(::storeOut), page, 6))
            "GET stores {}" -> stores.firstOrNull { text(it, "slug") == path[1] }?.let { store ->
                ok(storeOut(store).apply {
                    add("coupons", gson.toJsonTree(coupons.filter { text(it, "store_slug") == path[1] }.map(::couponOut)))
                })
            } ?: refuse("not_found", "این فروشگاه پیدا نشد.")
            "GET categories" -> ok(categories)
            "POST coupons {} copy" -> coupon?.let { ok(mapOf("copies" to copies.merge(it["id"].asLong, 1, Int::plus))) }
                ?: refuse("not_found", "این کد تخفیف پیدا نشد.")
            "POST coupons {} vote" -> {
                val vote = body["vote"]?.asString.orEmpty()
                if (coupon == null) refuse("not_found", "این کد تخفیف پیدا نشد.")
                else if (vote != "up" && vote != "down") refuse("invalid_vote", "رأی نامعتبر است.")
                else {
                    val id = coupon["id"].asLong
                    votes.merge(id to vote, 1, Int::plus)
                    ok(mapOf("up" to (votes[id to "up"] ?: 0), "down" to (votes[id to "down"] ?: 0)))
                }
            }
            "POST auth register" -> {
                val name = body["name"]?.asString.orEmpty()
                val phone = body["phone"]?.asString.orEmpty()
                val password = body["password"]?.asString.orEmpty()
                if (name.isBlank() || phone.isBlank() || password.isBlank()) refuse("invalid", "نام، شماره و رمز عبور را کامل بنویسید.")
                else if (accounts.any { it.phone == phone }) refuse("phone_taken", "این شماره پیش‌تر ثبت شده است.")
                else signIn(Account(accounts.size + 1L, name, phone, password).also { accounts += it })
            }
            "POST auth login" -> accounts.firstOrNull {
                it.phone == body["phone"]?.asString && it.password == body["password"]?.asString
            }?.let(::signIn) ?: refuse("invalid_credentials", "شماره موبایل یا رمز عبور نادرست است.")
            "POST auth logout" -> {
                tokens.remove(token)
                ok(emptyMap<String, Any>())
            }
            "GET me" -> user?.let { ok(userOut(it)) } ?: unauthorized()
            "PUT me" -> when {
                user == null -> unauthorized()
                body["name"]?.asString.isNullOrBlank() -> refuse("invalid", "نام را بنویسید.")
                else -> {
                    user.name = body["name"].asString
                    body["password"]?.asString?.let { user.password = it }
                    ok(userOut(user))
                }
            }
            else -> refuse("not_found", "چنین نشانی‌ای نیست.")
        }
    }

    private fun text(row: JsonObject, key: String) = row[key]?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    private fun findCoupons(q: String) = coupons.map(::couponOut).filter { c ->
        listOf("title", "description", "store_name").any { text(c, it).contains(q, true) }
    }

    private fun page(items: List<JsonObject>, page: Int, perPage: Int) =
        mapOf("items" to items.drop((page - 1) * perPage).take(perPage), "page" to page, "per_page" to perPage, "total" to items.size)

    private fun storeOut(store: JsonObject) = store.deepCopy().apply {
        addProperty("category", categories.first { text(it, "slug") == text(store, "category") }["name"].asString)
        addProperty("coupon_count", coupons.count { text(it, "store_slug") == text(store, "slug") })
    }

    private fun couponOut(coupon: JsonObject) = coupon.deepCopy().apply {
        stores.firstOrNull { text(it, "slug") == text(coupon, "store_slug") }?.let {
            addProperty("store_name", text(it, "name"))
            addProperty("store_logo", text(it, "logo"))
        }
    }

    private fun signIn(account: Account): Any {
        val token = ByteArray(24).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        tokens[token] = account
        return ok(mapOf("access_token" to token, "user" to userOut(account)))
    }

    private fun userOut(account: Account) = mapOf("id" to account.id, "name" to account.name, "phone" to account.phone, "role" to "user")
    private fun ok(data: Any) = mapOf("ok" to true, "data" to data)
    private fun refuse(code: String, message: String) = mapOf("ok" to false, "error" to mapOf("code" to code, "message" to message))
    private fun unauthorized() = refuse("unauthorized", "ابتدا وارد حساب شوید.")
}

/**
 * Puts the stand-ins in place before MainActivity starts (order it first): the keystore provider,
 * and the backend on loopback, to which the app's base-URL setting is pointed.
 */
class StandIns : org.junit.rules.ExternalResource() {
    val backend = BackendStandIn()

    override fun before() {
        AndroidKeyStoreStandIn.install()
        System.setProperty("offercode.api.base.url", backend.start())
    }

    override fun after() = backend.stop()
}
