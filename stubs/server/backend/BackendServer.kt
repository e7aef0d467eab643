/*
 * Answers the app's HTTP calls from one in-process server. Init registers each route with on,
 * handle parses every request into a Call, and route runs the first registered handler whose
 * method matches and whose pattern ends the path. Handlers run one at a time under the object's
 * lock, over shared in-memory maps. Accounts, tokens, bookmarks, comments, OTP codes, memberships
 * and chat sessions live only in those maps, so each new instance starts from the seed alone.
 */
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Replacement for the app's servers (the cds., cdn-www., cdn-content., api., apisubs. and ai. hosts
 * and the partner's search host), which can't be had here. It runs in-process on a free port of
 * 127.0.0.1 and answers each endpoint the app's Retrofit interfaces call, computed from the seed
 * data in stubs/seed.json and from the state that requests change. Routes match the end of the
 * request path, so every base URL's own path prefix is accepted. Payment, sign-in with Google or
 * Facebook, and purchase checks are not rebuilt: subscriptions answer unpaid unless a test's own call made a reader paid (subscribe, or a store
 * purchase that a test's own PlayStore call put in the store and the app sent to purchase-token). The assistant's
 * chat server (converse, sessions, history, quota, pre-prompt questions) is a plain stand-in: its
 * answers are put together from the seed's articles and questions, with no language model behind it.
 */
class BackendServer(seedFile: File = defaultSeed()) : AutoCloseable {

    private val json = Moshi.Builder().build().adapter(Any::class.java)
    // Idle connections stay open as long as OkHttp keeps them pooled (5 min): the app's client doesn't retry a closed one
    private val server: HttpServer = System.setProperty("sun.net.httpserver.idleInterval", "300").let { HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0) }
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    @Suppress("UNCHECKED_CAST")
    private val seed: Map<String, Any?> =
        normalize(json.fromJson(seedFile.readText().replace("\${BASE}", baseUrl))) as Map<String, Any?>
    private val pageSize = (seed["pageSize"] as? Long ?: 10L).toInt()
    private val articles: List<Map<String, Any?>> =
        list<Map<String, Any?>>(seed["articles"]).mapIndexed { i, a -> a + ("id" to 1000L + i) }
    /** The partner sites' articles (seed's partnerArticles), each under its source and its link on the partner's site. */
    private val partnerArticles: List<Map<String, Any?>> =
        list<Map<String, Any?>>(seed["partnerArticles"]).mapIndexed { i, a -> a + ("id" to 5000L + i) }
    private val staticFiles: Map<String, Any?> = map(seed["static"])
    private val audioDir = File(seedFile.absoluteFile.parentFile, "audio")
    private val aliases: Map<String, Any?> = map(seed["aliases"])

    private class Account(
        val email: String, var password: String, var firstName: String, var lastName: String,
        var phoneNumber: String, var countryCode: String, val guid: String = UUID.randomUUID().toString()
    ) {
        val bookmarks = linkedSetOf<String>()
        val rubrics = linkedSetOf<String>()
        val readNotifications = mutableSetOf<Long>()
        val devices = mutableListOf<MutableMap<String, Any?>>()
        var failedLogins = 0
        var guest = false
        // the outside sign-ins an account was made with (its password login answers 410 with them)
        var social = emptyList<String>()
        // the profile's Akun Saya rows: birth date (as the app sends it), gender (1 male, 2 female), domicile
        var dateBirth = ""
        var gender = 0
        var country = ""
        var province = ""
        var city = ""
    }

    private val accounts = mutableMapOf<String, Account>()
    private val accessTokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()
    private val otpCodes = mutableMapOf<String, String>()
    // a number change waiting for its OTP: the new number and the account that asked for it
    private val phoneChanges = mutableMapOf<String, Pair<Account, String>>()
    private val comments = list<Map<String, Any?>>(seed["comments"]).map { it.toMutableMap() }.toMutableList()
    private val aikoSessions = mutableMapOf<String, MutableList<MutableMap<String, Any?>>>()
    private val aikoUsage = mutableMapOf<String, Int>()

    init {
        list<Map<String, Any?>>(seed["users"]).forEach {
            addAccount(str(it["email"]), str(it["password"]), str(it["firstName"]), str(it["lastName"]),
                str(it["phoneNumber"]), str(it["countryCode"])).social = list(it["social"])
        }
        // the devices each reader is already signed in on elsewhere
        list<Map<String, Any?>>(seed["devices"]).forEach {
            val seen = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(str(it["timeStamp"]))!!.time / 1000
            accounts[str(it["email"]).lowercase()]?.devices?.add((it - "email" + mapOf("timeStamp" to seen.toString(),
                "key" to "dev-" + UUID.randomUUID().toString().take(8), "isSocial" to false)).toMutableMap())
        }
        server.createContext("/") { ex -> handle(ex) }
    }

    fun start(): String {
        server.start()
        return baseUrl
    }

    /** Starts the server and points the app's setting kompas.backend at it. */
    fun startForApp(): String = start().also { System.setProperty("kompas.backend", it) }

    override fun close() = server.stop(0)

    /** The OTP code last sent to a phone number: the stand-in for reading the SMS. */
    fun otpFor(phoneNumber: String): String? = synchronized(this) { otpCodes[phoneNumber] }

    /** The feedback readers gave on the assistant's answers ("like" or "dislike"), by message id: what reached `metadata/feedback`. */
    fun aikoFeedback(): Map<String, Any?> = synchronized(this) {
        aikoSessions.values.flatten().filter { it["feedback"] != null }.associate { str(it["id"]) to it["feedback"] }
    }

    /** The e-paper reading logs received (`log/api/v1/epaper`), oldest first. */
    private val epaperLogs = mutableListOf<Map<String, Any?>>()

    /** The e-paper reading logs the app has sent, as their JSON bodies. */
    fun epaperLogs(): List<Map<String, Any?>> = synchronized(this) { epaperLogs.toList() }

    // region plumbing

    private class Call(val method: String, val path: String, val query: Map<String, String>,
                       val headers: Map<String, String>, val body: Any?, val form: Map<String, String>) {
        lateinit var groups: List<String>
        fun q(name: String) = query[name]
        val bearer: String? get() = headers["authorization"]?.removePrefix("Bearer ")?.trim()
    }

    private class Answer(val status: Int, val body: Any?, val raw: ByteArray? = null, val type: String = "application/pdf")

    private fun handle(ex: HttpExchange) {
        val answer = try {
            val rawBody = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val type = ex.requestHeaders.getFirst("Content-Type").orEmpty()
            val call = Call(
                ex.requestMethod, ex.requestURI.rawPath.trimStart('/'), parseQuery(ex.requestURI.rawQuery),
                ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.first() },
                if (rawBody.isNotBlank() && !type.contains("form")) runCatching { json.fromJson(rawBody) }.getOrNull() else null,
                if (type.contains("form")) parseQuery(rawBody) else emptyMap()
            )
            synchronized(this) { route(call) }
        } catch (e: Exception) {
            Answer(500, mapOf("code" to 500, "message" to (e.message ?: e.toString())))
        }
        val bytes = answer.raw ?: json.toJson(answer.body).toByteArray()
        ex.responseHeaders.add("Content-Type", if (answer.raw != null) answer.type else "application/json; charset=utf-8")
        ex.sendResponseHeaders(answer.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(q: String?): Map<String, String> =
        q.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) dec(it) to "" else dec(it.substring(0, i)) to dec(it.substring(i + 1))
        }

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    private val routes = mutableListOf<Triple<String, Regex, (Call) -> Answer>>()

    private fun on(method: String, path: String, handler: (Call) -> Answer) {
        val pattern = path.replace(Regex("\\{\\w+\\}"), "([^/]+)").replace(".", "\\.")
        routes += Triple(method, Regex("(?:^|/)$pattern$"), handler)
    }

    private fun route(call: Call): Answer {
        for ((method, regex, handler) in routes) {
            if (method != call.method) continue
            val m = regex.find(call.path) ?: continue
            call.groups = m.groupValues.drop(1).map(::dec)
            return handler(call)
        }
        if (call.method == "GET") staticFile(call.path)?.let { return Answer(200, it) }
        return Answer(404, mapOf("code" to 404, "message" to "not found: ${call.method} /${call.path}"))
    }

    private fun staticFile(path: String): Any? {
        val key = (staticFiles.keys + aliases.keys).filter { path == it || path.endsWith("/$it") }.maxByOrNull { it.length }
            ?: return null
        return staticFiles[key] ?: staticFiles[aliases[key]]
    }

    // endregion

    // region articles

    private fun articleBySlug(slug: String) = articles.firstOrNull { it["slug"] == slug }

    private fun tags(a: Map<String, Any?>) = list<String>(a["tags"])

    private fun newest() = articles.sortedByDescending { str(it["published"]) }

    private fun gmt(local: String): String {
        val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Jakarta") }
        val g = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
        return g.format(f.parse(local)!!)
    }

    private fun permalink(a: Map<String, Any?>) =
        "https://www.news.example/baca/${a["section"]}/${str(a["published"]).take(10).replace('-', '/')}/${a["slug"]}"

    private fun image(a: Map<String, Any?>, w: Int, h: Int) =
        mapOf("height" to h, "width" to w, "mimeType" to "image/png", "permalink" to "${baseUrl}images/${a["slug"]}-${w}x$h.png")

    private fun sizes(a: Map<String, Any?>) = mapOf(
        "large" to image(a, 1024, 576), "medium" to image(a, 300, 169), "mediumLarge" to image(a, 768, 432),
        "postThumbnail" to image(a, 640, 360), "thumbnail" to image(a, 150, 150), "thumbnailMedium" to image(a, 320, 180)
    )

    /** One article in the list shape (cds.article.Result). */
    private fun listItem(a: Map<String, Any?>, user: Account?) = mapOf(
        "id" to a["id"], "name" to a["slug"], "title" to a["title"], "excerpt" to a["excerpt"],
        "articleByLine" to a["author"], "audio" to (map(seed["audio"])[a["slug"]] ?: ""), "isBookmarked" to (user?.bookmarks?.contains(a["slug"]) == true),
        "category" to listOf(mapOf("name" to str(a["section"]).replaceFirstChar { it.uppercase() }, "slug" to a["section"])),
        "content" to emptyList<Any>(), "createdDate" to a["published"], "modifiedDate" to a["published"],
        "publishedDate" to a["published"], "publishedDateGmt" to gmt(str(a["published"])),
        "edition" to a["edition"], "page" to a["page"], "headline" to a["title"], "imageCounter" to 1,
        "isFreemium" to (a["free"] == true), "keyword" to tags(a).joinToString(","), "meta" to mapOf("cache" to true),
        "permalink" to permalink(a), "postTag" to tags(a).map { mapOf("name" to it, "slug" to it) },
        "site" to seed["site"], "source" to "kompas", "status" to "publish", "type" to "article",
        "thumbnails" to mapOf("meta" to mapOf("photographerName" to str(a["author"])), "sizes" to sizes(a)),
        "editors" to listOf(mapOf("name" to "Redaksi")), "ai" to mapOf("method" to "-"), "labels" to emptyList<String>()
    )

    /** One article in the detail shape (cds.detail.defaults.Result). */
    private fun detail(a: Map<String, Any?>, user: Account?) = listItem(a, user) + mapOf(
        "bookmark" to (user?.bookmarks?.contains(a["slug"]) == true),
        "content" to list<String>(a["body"]).map { p ->
            mapOf("titleId" to "", "body" to p, "align" to "", "length" to p.length, "type" to "text")
        }.let { it.take(1) + list<Map<String, Any?>>(a["blocks"]).map(::block) + it.drop(1) },
        "editors" to listOf(mapOf("name" to "Redaksi")), "credits" to listOf(mapOf("names" to listOf(a["author"]), "role" to "Penulis")),
        "sponsors" to emptyList<Any>(), "locations" to emptyList<Any>(), "meta" to mapOf("cache" to true),
        "type" to (a["type"] ?: "post-article") // a standard text article (the app renders it natively), or the seed's photo/video/infographic type
    )

    /** The seed's files (stubs/media) under media/, as the body blocks name them. */
    private val mediaDir = File(seedFile.absoluteFile.parentFile, "media")

    private fun media(file: Any?) = "${baseUrl}media/$file"

    private fun mediaSizes(file: Any?): Map<String, Any?> {
        val size = mapOf("mimeType" to "image/png", "permalink" to media(file), "width" to 320, "height" to 180)
        return mapOf("large" to size, "medium" to size, "mediumLarge" to size)
    }

    /**
     * A body block of the seed (after the first paragraph) in the cds content shape: a photo with its caption
     * ("caption"), an infographic ("image"), a gallery (its images in listImage), a video ("kompas-video", its
     * file and cover), a paragraph ("text") or a link ("url", its body), or a box's edges ("box-open", "box-close").
     */
    private fun block(b: Map<String, Any?>): Map<String, Any?> = mapOf(
        "titleId" to "", "body" to str(b["body"]), "align" to "", "length" to str(b["body"]).length, "type" to b["type"],
        "metaBody" to mapOf(
            "caption" to b["caption"], "credit" to b["credit"], "photographerName" to b["credit"],
            "sizes" to b["image"]?.let(::mediaSizes), "src" to b["video"]?.let(::media), "cover" to b["cover"]?.let(::media),
            "listImage" to list<Map<String, Any?>>(b["images"]).map {
                mapOf("caption" to it["caption"], "credit" to it["credit"], "src" to media(it["image"]), "sizes" to mediaSizes(it["image"]))
            }.ifEmpty { null }
        ).filterValues { it != null }
    )

    /** A page of articles in the cds list envelope; cursor is the page number, and meta.next 0 ends the list. */
    private fun page(items: List<Map<String, Any?>>, cursor: String?, user: Account?, next: String = "next",
                     item: (Map<String, Any?>) -> Map<String, Any?> = { listItem(it, user) }): Answer {
        val p = (cursor?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val slice = items.drop((p - 1) * pageSize).take(pageSize)
        val more = p * pageSize < items.size
        return Answer(200, mapOf(
            "code" to 200, "status" to "ok", "message" to mapOf("message" to "success"),
            "meta" to mapOf(next to (if (more) p + 1 else 0), "site" to seed["site"], "total" to items.size, "version" to 2, "cache" to false),
            "result" to slice.map(item)
        ))
    }

    private fun matches(a: Map<String, Any?>, keyword: String): Boolean {
        val words = keyword.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val text = (listOf(a["title"], a["excerpt"], a["section"]) + tags(a) + list<String>(a["body"])).joinToString(" ").lowercase()
        return words.all { text.contains(it) }
    }

    private fun tagged(tag: String) = newest().filter { tag in tags(it) }

    /** The tags most articles carry, the hidden ones aside. */
    private fun hotTopics() = articles.flatMap { tags(it) }.filter { it != "utama" && it != "kompas-brief" }.groupingBy { it }.eachCount()
        .entries.sortedByDescending { it.value }.take(5).map {
            mapOf("slug" to it.key, "title" to it.key.replace('-', ' ').replaceFirstChar { c -> c.uppercase() },
                "url" to "${baseUrl}api/v2/article/list/tag/${it.key}")
        }

    // endregion

    // region accounts

    private fun addAccount(email: String, password: String, first: String, last: String, phone: String, cc: String) =
        Account(email, password, first, last, phone, cc).also { accounts[email.lowercase()] = it }

    private fun userOf(call: Call): Account? = call.bearer?.let { accessTokens[it] }?.let { accounts[it] }

    private fun issueTokens(acc: Account, device: String = "", deviceType: String = ""): Map<String, Any?> {
        val access = accessToken(acc)
        val refresh = "rt-" + UUID.randomUUID()
        accessTokens[access] = acc.email.lowercase()
        refreshTokens[refresh] = acc.email.lowercase()
        val key = "dev-" + UUID.randomUUID().toString().take(8)
        if (device.isNotEmpty()) acc.devices += mutableMapOf("device" to device, "deviceType" to deviceType,
            "timeStamp" to (System.currentTimeMillis() / 1000).toString(), "key" to key, "isSocial" to false)
        acc.failedLogins = 0
        // Apart from the tokens and the device key, the flags are fixed: registeredBy is always
        // "email" and isVerified always true, whether the account came from a password, a phone
        // number or a guest login.
        return mapOf("accessToken" to access, "refreshToken" to refresh, "deviceKeyId" to key, "registered" to true,
            "registeredBy" to "email", "isVerified" to true, "isSocial" to false, "isPassEmpty" to acc.password.isEmpty(),
            "loginBlocked" to false, "failedCount" to 0, "limitLogin" to false, "userGuid" to acc.guid)
    }

    /** An access token as the app reads it (StringHelper.isJwtExpired): a JWT, alg none, whose payload holds the claims that tokens/check shows, good for an hour. */
    private fun accessToken(acc: Account): String {
        val now = System.currentTimeMillis() / 1000
        val claims = mapOf("iss" to "news.example", "iat" to now, "exp" to now + 3600,
            "data" to mapOf("email" to acc.email, "id" to acc.guid, "rt" to "", "scope" to "user"))
        val encoder = java.util.Base64.getEncoder()
        // The third part is a random UUID rather than a signature, as alg none allows. Nothing
        // here decodes or verifies the token: a bearer counts only while it is a key of
        // accessTokens.
        return encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray()) + "." +
            encoder.encodeToString(json.toJson(claims).toByteArray()) + "." + UUID.randomUUID()
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

    private fun auth(code: Int, message: String, data: Any?) =
        Answer(code, mapOf("success" to (code in 200..299), "code" to code, "message" to message,
            "meta" to mapOf("cache" to false, "time" to 0), "data" to data))

    private fun unauthorized() = auth(401, "Unauthorized", null)

    private fun body(call: Call): Map<String, Any?> = map(call.body)

    // endregion

    /** The headline page (HeadlineDTO): the main block, hot topics, editors' choice, brief, "you might like" and the rubric sections. */
    private fun headlinePage(user: Account?): Map<String, Any?> {
        val item = { a: Map<String, Any?> -> listItem(a, user) + mapOf("isBookmark" to (user?.bookmarks?.contains(a["slug"]) == true), "external" to false) }
        val link = { a: Map<String, Any?> -> mapOf("slug" to a["slug"], "title" to a["title"], "url" to permalink(a),
            "thumbnails" to mapOf("meta" to mapOf("photographerName" to a["author"]), "sizes" to sizes(a))) }
        val headline = tagged("utama")
        return mapOf(
            // breaking news only while an article is flagged so in the seed
            "breaking_news" to newest().filter { it["breaking"] == true }.map(item),
            "hot_topics" to hotTopics().map { mapOf("slug" to it["slug"], "title" to it["title"], "url" to it["url"]) },
            "editor_choices" to articles.sortedByDescending { it["views"] as Long }.take(3).map(link),
            "you_might_like" to newest().filter { it !in headline }.take(pageSize).map(item),
            "post" to mapOf("taxonomy" to mapOf("category" to articles.map { it["section"] }.distinct().map { sec ->
                mapOf("name" to str(sec).replaceFirstChar { it.uppercase() }, "slug" to sec,
                    "posts" to newest().filter { it["section"] == sec }.take(3).map(item))
            },
                // the main block (tag utama) and the brief (tag kompas-brief), and the rubrics shown as sections below
                "post_tag" to listOf("utama" to "Berita Utama", "kompas-brief" to "Kompas Brief").map { (slug, name) ->
                    mapOf("name" to name, "slug" to slug, "posts" to tagged(slug).map(item)) },
                "dynamic_categories" to list<String>(seed["headlineSections"]),
                // the seed's article types other than the plain text article (video-article, photo-article), each with its articles
                "type" to articles.mapNotNull { it["type"] as String? }.distinct().map { t ->
                    mapOf("name" to t, "slug" to t, "posts" to newest().filter { it["type"] == t }.map(item)) })),
            "meta" to mapOf("next" to 0, "total" to articles.size)
        )
    }

    /**
     * Memberships a test's own call gave ([subscribe]), or a purchase token of a purchase the store holds (made by a test's
     * own store calls), by e-mail; nothing else makes anyone paid.
     */
    private val paid = mutableMapOf<String, Map<String, Any?>>()

    /** A test's own call: gives the account [email] an active month of the store's first product, which the subscription endpoints then report. */
    fun subscribe(email: String) {
        // The first store product is given for 30 days, whatever period the seed sets for it,
        // unlike a store purchase, whose length purchased reads from the product.
        val product = map(list<Any?>(map(seed["store"])["products"]).first())
        val day = 86_400_000L
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        paid[email.lowercase()] = mapOf("membershipSlug" to product["productId"], "membershipTitle" to product["name"],
            "startDate" to format.format(Date()), "endDate" to format.format(Date(System.currentTimeMillis() + 30 * day)))
    }

    /** The membership a purchase the store holds gives: its product, from the purchase's time for the product's period. */
    private fun purchased(purchase: Map<String, Any?>): Map<String, Any?> {
        val product = list<Any?>(map(seed["store"])["products"]).map { map(it) }.first { it["productId"] == purchase["productId"] }
        val start = java.time.LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(purchase["purchaseTime"] as Long), java.time.ZoneId.systemDefault())
        val format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US)
        return mapOf("membershipSlug" to product["productId"], "membershipTitle" to product["name"], "startDate" to start.format(format),
            "endDate" to start.plus(java.time.Period.parse(str(product["period"]))).format(format))
    }

    /** The subscription check's answer: a paid reader's active membership, else [unpaid]. */
    private fun subscription(user: Account?): Map<String, Any?> {
        val m = user?.let { paid[it.email.lowercase()] } ?: return unpaid(user)
        // duration is always "1 Bulan", even when the membership came from a product whose period
        // is longer or shorter.
        return unpaid(user) + mapOf("status" to "active", "duration" to "1 Bulan", "access" to true, "startDate" to m["startDate"],
            "endDate" to m["endDate"], "entitlement" to m["membershipSlug"], "membership" to m["membershipTitle"])
    }

    private fun unpaid(user: Account?) = mapOf(
        "status" to "inactive", "duration" to "", "gracePeriod" to false, "totalGracePeriod" to 0, "access" to false,
        "endDate" to "", "entitlement" to "", "login" to (user != null && !user.guest), "startDate" to "", "membershipDetail" to "",
        "membership" to "", "user" to user?.let {
            mapOf("email" to it.email, "firstName" to it.firstName, "lastName" to it.lastName, "guid" to it.guid, "status" to "active")
        }
    )

    /** The reader's memberships, newest first: the seed's (under "memberships", by e-mail) and the one [subscribe] gave. */
    private fun memberships(user: Account): List<Map<String, Any?>> =
        (list<Map<String, Any?>>(seed["memberships"]).filter { str(it["email"]).equals(user.email, true) }.map { it - "email" } +
            listOfNotNull(paid[user.email.lowercase()])).sortedByDescending { str(it["endDate"]) }

    private fun aikoQuota(userId: String): Map<String, Any?> {
        val aiko = map(seed["aiko"])
        val max = (aiko["maxQuota"] as Long).toInt()
        // Nothing ever lowers aikoUsage, so reset_date (always tomorrow) and reset_in_seconds
        // (always a day) announce a reset that never happens. With maxQuota 5, the sixth converse
        // call for one user_id gets 429 for as long as the server runs.
        val used = aikoUsage[userId] ?: 0
        return mapOf("current_usage" to used, "max_quota" to max, "quota_exceeded" to (used >= max),
            "quota_period" to aiko["quotaPeriod"], "remaining" to (max - used).coerceAtLeast(0),
            "reset_date" to SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 86_400_000L)),
            "reset_in_seconds" to 86_400L)
    }

    /** An edition as the app reads it (`yyyyMMdd`, see EPaperResultV2), from the seed's `edisi` (`2026-12-15`). */
    private fun edition(e: Map<String, Any?>) = str(e["edisi"]).replace("-", "")

    /**
     * availableRead, expired and dueDate are the same fixed values for every edition, whatever its
     * date.
     */
    private fun epaperItem(e: Map<String, Any?>) = e + mapOf(
        "edisi" to edition(e), "availableRead" to false, "bit" to "", "createdAt" to e["publishDate"], "description" to e["title"],
        "dueDate" to false, "expired" to false, "iklanJacket" to false, "isNew" to (e == list<Map<String, Any?>>(seed["epaper"]).first()),
        "link" to "${baseUrl}epaper/files/${e["slug"]}.pdf", "periode" to e["edisi"], "published" to true,
        "specialEdition" to false, "specialEditionTitle" to "", "thumbnail" to "${baseUrl}images/${e["slug"]}.png",
        "url" to "${baseUrl}epaper/files/${e["slug"]}.pdf"
    )

    /** The e-books; a book the seed gives the reader for an access period (`access`, e.g. P30D) runs from today, its dates as the app reads them (dd/MM/yyyy). */
    private fun books(filter: (Map<String, Any?>) -> Boolean) = list<Map<String, Any?>>(seed["ebooks"]).filter(filter).map {
        val day = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")
        val today = java.time.LocalDate.now()
        val end = it["access"]?.let { p -> today.plus(java.time.Period.parse(str(p))).format(day) }
        mapOf("title" to it["title"], "exist" to true, "slug" to it["slug"], "author" to it["author"], "publisher" to it["publisher"],
            "date" to it["date"], "isbn" to it["isbn"], "startdate" to (end?.let { today.format(day) } ?: ""), "enddate" to (end ?: ""),
            "img" to "${baseUrl}images/${it["slug"]}.png",
            "url" to "${baseUrl}ebook/files/${it["slug"]}.pdf", "synopsis" to it["synopsis"])
    }

    private fun ebooksDto(items: List<Any?>) =
        Answer(200, mapOf("code" to 200, "status" to "ok", "message" to mapOf("message" to "success"), "result" to mapOf("books" to items)))

    private fun notifications(call: Call, countOnly: Boolean): Answer {
        val user = userOf(call) ?: return unauthorized()
        val all = list<Map<String, Any?>>(seed["notifications"]).sortedByDescending { str(it["time"]) }
        val unread = all.count { (it["id"] as Long) !in user.readNotifications }
        if (countOnly) return auth(200, "success", mapOf("total" to unread))
        val from = call.q("next")?.toIntOrNull() ?: 0
        val slice = all.drop(from).take(pageSize)
        return auth(200, "success", mapOf(
            "loadMore" to (from + pageSize < all.size), "next" to (if (from + pageSize < all.size) from + pageSize else 0),
            "notificationCount" to unread,
            "notificationList" to slice.map {
                mapOf("id" to it["id"], "notificationId" to it["id"].toString(), "title" to it["title"], "description" to it["description"],
                    "label" to it["label"], "link" to siteLink(str(it["link"])), "time" to it["time"], "imageUrl" to "",
                    "isRead" to ((it["id"] as Long) in user.readNotifications))
            }
        ))
    }

    /** A seed link on this server (`${BASE}baca/slug`, `${BASE}epaper/...`) in the site's form the app routes: an article's permalink, else the site's page. */
    private fun siteLink(link: String): String {
        val path = link.removePrefix(baseUrl).takeIf { it != link } ?: return link
        val article = articles.firstOrNull { path == "baca/${it["slug"]}" }
        return if (article != null) permalink(article) else "https://www.news.example/$path"
    }

    private fun readNotifications(call: Call): Answer {
        val user = userOf(call) ?: return unauthorized()
        val ids = list<Map<String, Any?>>(seed["notifications"]).map { it["id"] as Long }
        val wanted = body(call)["notificationId"]
        val read = if (wanted == null) ids else ids.filter { it.toString() == wanted.toString() }
        user.readNotifications += read
        return auth(200, "success", read.size)
    }

    init {
        // cds: article lists, detail, search, bookmarks
        on("GET", "api/v2/article/list") { page(newest(), it.q("cursor"), userOf(it)) }
        on("GET", "api/v2/article/list/tag/{slug}") { c ->
            val list = page(tagged(c.groups[0]), c.q("cursor"), userOf(c))
            // the program's built-in Berita Utama tab (tag utama) reads its headline page from this URL
            if (c.groups[0] != "utama") list else Answer(list.status, map(list.body) + (headlinePage(userOf(c)) - "meta"))
        }
        on("GET", "api/v2/article/list/category/{slug}") { c ->
            val slug = c.groups[0]
            page(newest().filter { if (slug == "bebas-akses") it["free"] == true else it["section"] == slug }, c.q("cursor"), userOf(c))
        }
        on("GET", "api/v2/article/popular-article") { page(articles.sortedByDescending { it["views"] as Long }, it.q("cursor"), userOf(it)) }
        on("GET", "api/v2/article/pilihanku") { c ->
            val user = userOf(c) ?: return@on unauthorized()
            page(newest().filter { it["section"] in user.rubrics }, c.q("cursor"), user)
        }
        on("GET", "api/v2/article/search") { c ->
            val terms = c.q("termsValue").orEmpty()
            val found = newest().filter { matches(it, c.q("keyword").orEmpty()) }
                .filter { terms.isEmpty() || (if (c.q("termsType") == "category") it["section"] == terms else terms in tags(it)) }
            page(found, c.q("page"), userOf(c))
        }
        on("GET", "api/v1/recommendation") { c ->
            // the page read (its id, permalink or slug) and its sections (category names or slugs, or article slugs)
            val url = c.q("page_url").orEmpty()
            val keys = c.q("slugs").orEmpty().split(',').map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
            val own = articles.filter { it["slug"] in keys || it["slug"] == url || str(it["id"]) == url || permalink(it) == url }
            val ownTags = own.flatMap { tags(it) }.toSet()
            // Both the user and the cursor are null, so recommendations are always the first page
            // and never show an article as bookmarked.
            page(newest().filter { it !in own && (it["section"] in keys || tags(it).any { t -> t in ownTags }) }, null, null)
        }
        for (path in listOf("api/v1/article/kompasid/{slug}", "api/v2/article/kompasid/{slug}", "icm/api/v1/article/{slug}")) {
            on("GET", path) { c ->
                val user = userOf(c)
                // the icm detail is asked by the permalink's path (baca/section/yyyy/mm/dd/slug): its last segment is the slug
                val a = articleBySlug(c.groups[0].substringAfterLast('/'))
                    ?: return@on Answer(404, mapOf("code" to 404, "status" to "not found", "message" to mapOf("message" to "not found")))
                val result = detail(a, user)
                when {
                    path.startsWith("icm") -> Answer(200, result)
                    path.startsWith("api/v2") -> Answer(200, mapOf("code" to 200, "result" to result))
                    else -> Answer(200, mapOf("code" to 200, "status" to "ok", "result" to result, "message" to mapOf(
                        "access" to (a["free"] == true), "login" to (user != null && !user.guest), "membership" to "", "entitlements" to "",
                        "signedEntitlement" to "")))
                }
            }
        }
        // a partner's articles: the partner tab's list (newest first), and the external detail (ExternalArticleDTO) that
        // the partner article screen asks by the article's link on the partner's site (?url=), found by its last segment
        fun partner(a: Map<String, Any?>, user: Account?) = listItem(a, user) +
            mapOf("permalink" to a["permalink"], "source" to a["source"], "external" to true)
        fun partnerArticles(source: String) = partnerArticles.filter { it["source"] == source }.sortedByDescending { str(it["published"]) }
        on("GET", "api/v2/article/list/source/{source}") { c ->
            page(partnerArticles(c.groups[0]), c.q("cursor"), userOf(c)) { partner(it, userOf(c)) }
        }
        on("GET", "api/v2/article/external/{source}") { c ->
            val slug = c.q("url").orEmpty().substringBefore('?').trimEnd('/').substringAfterLast('/')
            val a = partnerArticles(c.groups[0]).firstOrNull { it["slug"] == slug }
                ?: return@on Answer(404, mapOf("code" to 404, "status" to "not found", "message" to mapOf("message" to "not found")))
            Answer(200, partner(a, userOf(c)) + mapOf("content" to list<String>(a["body"]).map { p ->
                mapOf("type" to "text", "body" to p, "align" to "", "length" to p.length)
            }))
        }
        on("GET", "api/v2/article/bookmark-check") { c ->
            val user = userOf(c) ?: return@on unauthorized()
            val slugs = c.q("article").orEmpty().split(',').filter { it.isNotEmpty() }
            Answer(200, mapOf("code" to 200, "message" to mapOf("message" to "success"), "meta" to mapOf("bookmark" to true),
                "result" to slugs.map { mapOf("slug" to it, "status" to (it in user.bookmarks)) }))
        }
        on("GET", "api/v2/article/bookmark") { c ->
            val user = userOf(c) ?: return@on unauthorized()
            page(user.bookmarks.toList().asReversed().mapNotNull { articleBySlug(it) }, c.q("cursor"), user)
        }
        fun bookmarked(user: Account, a: Map<String, Any?>?, on: Boolean, msg: String) = Answer(200, mapOf(
            "code" to 200, "status" to "ok", "message" to mapOf("message" to msg), "meta" to mapOf("bookmark" to on),
            "result" to a?.let { detail(it, user) }))
        on("POST", "api/v2/article/bookmark/{slug}") { c ->
            val user = userOf(c) ?: return@on unauthorized()
            val a = articleBySlug(c.groups[0]) ?: return@on Answer(404, mapOf("code" to 404, "message" to mapOf("message" to "not found")))
            user.bookmarks += c.groups[0]
            bookmarked(user, a, true, "bookmark added")
        }
        on("DELETE", "api/v2/article/bookmark/{slug}") { c ->
            val user = userOf(c) ?: return@on unauthorized()
            user.bookmarks -= c.groups[0]
            bookmarked(user, articleBySlug(c.groups[0]), false, "bookmark removed")
        }
        on("DELETE", "api/v2/article/bookmark") { c ->
            val user = userOf(c) ?: return@on unauthorized()
            user.bookmarks.clear()
            bookmarked(user, null, false, "bookmarks removed")
        }
        // the home page: headline blocks (HeadlineDTO) and the three lists of the middleware (TordaRexDTO)
        for (path in listOf("cds_static_file/mobile.json", "cds_static_file/mobile")) {
            on("GET", path) { c -> Answer(200, headlinePage(userOf(c))) }
        }
        on("GET", "cds-middleware/api/v1/kompascom") { c ->
            val user = userOf(c)
            Answer(200, mapOf("data" to mapOf(
                "headline" to tagged("utama").map { listItem(it, user) },
                "terkini" to newest().take(pageSize).map { listItem(it, user) },
                "terpopuler" to articles.sortedByDescending { it["views"] as Long }.take(pageSize).map { listItem(it, user) })))
        }
        on("GET", "api/v2/meta/terms/tag/{slug}") { c ->
            val slug = c.groups[0]
            val items = tagged(slug)
            if (items.isEmpty()) return@on Answer(404, mapOf("code" to 404, "message" to mapOf("message" to "not found")))
            val title = slug.replace('-', ' ').replaceFirstChar { it.uppercase() }
            Answer(200, mapOf("code" to 200, "message" to mapOf("message" to "success"), "result" to mapOf(
                "id" to (articles.flatMap { tags(it) }.distinct().indexOf(slug) + 1), "name" to title, "slug" to slug, "title" to title,
                "description" to "Berita tentang $title", "keyword" to slug, "image" to "", "totalArticles" to items.size,
                "related" to items.flatMap { tags(it) }.distinct().filter { it != slug && it != "utama" }.take(3)
                    .map { mapOf("title" to it.replace('-', ' '), "url" to "${baseUrl}api/v2/article/list/tag/$it") },
                "thumbnails" to mapOf("meta" to mapOf("photographerName" to items.first()["author"]), "sizes" to sizes(items.first())))))
        }
        on("GET", "api/v2/article/konten-promo") { c ->
            val user = userOf(c)
            val items = articles.filter { it["free"] == true }.sortedByDescending { it["views"] as Long }.take(pageSize)
            Answer(200, mapOf("code" to 200, "status" to "ok", "message" to mapOf("message" to "success"),
                "meta" to mapOf("cache" to false, "site" to seed["site"], "total" to items.size, "version" to 2),
                "result" to items.map {
                    mapOf("title" to it["title"], "slug" to it["slug"], "permalink" to permalink(it),
                        "categories" to listOf(mapOf("name" to str(it["section"]).replaceFirstChar { ch -> ch.uppercase() }, "slug" to it["section"])),
                        "authors" to listOf(mapOf("id" to 1, "name" to it["author"])),
                        "featuredimage" to mapOf("photographername" to it["author"], "url" to image(it, 1024, 576)["permalink"]),
                        "isBookmark" to (user?.bookmarks?.contains(it["slug"]) == true), "body" to list<String>(it["body"]).joinToString("\n"),
                        "byline" to it["author"], "keyword" to tags(it).joinToString(","), "publishedDate" to it["published"],
                        "publishedDateGmt" to gmt(str(it["published"])), "status" to "publish", "labels" to emptyList<String>(), "source" to "kompas",
                        "thumbnails" to mapOf("meta" to mapOf("photographerName" to it["author"]), "sizes" to sizes(it)))
                }))
        }
        on("GET", "v2/gerai/promotion") { c ->
            if (userOf(c) == null) return@on unauthorized()
            val promos = books { it["recommended"] == true }
            Answer(200, mapOf("code" to 200, "status" to "ok", "message" to mapOf("message" to "success"), "result" to mapOf(
                "meta" to mapOf("all" to "${baseUrl}buku/json/all.json", "version" to "1"),
                "promotions" to promos.map { mapOf("title" to it["title"], "url" to it["url"], "thumbnail" to it["img"], "content" to listOf(mapOf("body" to it["synopsis"]))) })))
        }
        on("GET", "api/v2/meta/hot_topic") {
            Answer(200, mapOf("code" to 200, "message" to "success", "result" to mapOf("hot" to hotTopics())))
        }
        on("GET", "api/v2/article/print/{date}") { c ->
            val items = newest().filter { it["edition"] == c.groups[0] && c.q("printpage").let { p -> p.isNullOrEmpty() || p == it["page"].toString() } }
            val p = page(items, c.q("cursor"), null)
            // The result is rebuilt with detail for the same slice that page computed, with a null
            // user, so bookmark flags are false even for a signed-in reader.
            Answer(200, map(p.body) + ("result" to items.drop(((c.q("cursor")?.toIntOrNull() ?: 1) - 1) * pageSize).take(pageSize).map { detail(it, null) }))
        }

        // account
        on("POST", "account/api/v2/login/guest") { c ->
            val email = str(body(c)["email"])
            // Any e-mail signs in as a guest with no password. An unknown one becomes a new
            // passwordless guest account; a known one gets tokens for that account as it is.
            val acc = accounts[email.lowercase()] ?: addAccount(email, "", "Tamu", "", "", "").also { it.guest = true }
            auth(200, "success", issueTokens(acc))
        }
        on("POST", "account/api/v2/login/device") { c ->
            val device = str(body(c)["deviceID"])
            val acc = accounts.values.firstOrNull { a -> device.isNotEmpty() && a.devices.any { it["device"] == device } }
            if (acc == null) auth(404, "Perangkat tidak terdaftar", mapOf("registered" to false)) else auth(200, "success", issueTokens(acc))
        }
        on("POST", "account/api/v2/login/{type}") { c ->
            val b = body(c)
            val acc = accounts[str(b["email"]).lowercase()]
            when {
                acc == null -> auth(404, "Akun tidak ditemukan", mapOf("registered" to false))
                acc.password.isEmpty() && acc.social.isNotEmpty() -> auth(410, "Akun terdaftar dengan ${acc.social.joinToString()}", mapOf("social" to acc.social))
                acc.password.isEmpty() || acc.password != b["password"] -> {
                    acc.failedLogins++
                    auth(401, "Email atau kata sandi salah", mapOf("failedCount" to acc.failedLogins, "limitLogin" to (acc.failedLogins >= 5),
                        "loginBlocked" to (acc.failedLogins >= 5)))
                }
                // The wrong-password branch is checked first, so only a correct password reaches
                // this answer. timeRemaining is a fixed 300, and the block never lifts with time:
                // only issueTokens, reached through another route such as a refresh, an OTP check
                // or a device login, sets failedLogins back to 0.
                acc.failedLogins >= 5 -> auth(423, "Login diblokir", mapOf("loginBlocked" to true, "timeRemaining" to 300))
                else -> auth(200, "success", issueTokens(acc, str(b["device"]), str(b["deviceType"])))
            }
        }
        on("POST", "account/api/v2/register") { c ->
            val b = body(c)
            val email = str(b["email"])
            if (email.isEmpty() || str(b["password"]).length < 6) return@on auth(400, "Email dan kata sandi (minimal 6 karakter) wajib diisi", null)
            if (accounts.containsKey(email.lowercase())) return@on auth(409, "Email sudah terdaftar", mapOf("registered" to true))
            val acc = addAccount(email, str(b["password"]), str(b["firstName"]), str(b["lastName"]), "", "")
            auth(201, "success", issueTokens(acc, str(b["device"]), str(b["deviceType"])))
        }
        on("POST", "account/api/v2/register/phone") { c ->
            val b = body(c)
            val email = str(b["email"])
            if (accounts.values.any { it.phoneNumber == b["phoneNumber"] }) return@on auth(409, "Nomor sudah terdaftar", mapOf("registered" to true))
            // No OTP is asked for here: the number is only checked against existing accounts
            // before the account is made.
            val acc = addAccount(email, "", str(b["firstName"]), str(b["lastName"]), str(b["phoneNumber"]), str(b["countryCode"]))
            auth(201, "success", issueTokens(acc, str(b["device"]), str(b["deviceType"])))
        }
        on("POST", "account/api/v2/register/verification/send") { c ->
            if (userOf(c) == null) unauthorized() else auth(200, "success", mapOf("isVerified" to false))
        }
        on("POST", "account/api/v2/users/check") { c ->
            val b = body(c)
            val value = str(b["value"])
            // a number comes with its country code in front ("62" + "81234567890") or without it
            val acc = if (b["type"] == "phone" || b["type"] == "phoneNumber")
                accounts.values.firstOrNull { it.phoneNumber.isNotEmpty() && (it.phoneNumber == value || it.countryCode + it.phoneNumber == value) }
            else accounts[value.lowercase()]
            auth(200, "success", mapOf("registered" to (acc != null), "registeredBy" to (if (acc == null) "" else str(b["type"])),
                "registeredOn" to if (acc == null) emptyList() else listOf("news"), "social" to emptyList<String>(),
                "isPassEmpty" to (acc?.password?.isEmpty() ?: true)))
        }
        fun sendOtp(c: Call): Answer {
            val phone = str(body(c)["phoneNumber"])
            if (phone.isEmpty()) return auth(400, "Nomor telepon wajib diisi", null)
            // The six-digit code is drawn locally and only kept for otpFor to read; no SMS goes
            // out. countdown 60 and remainingOtp 2 are the same on every send, and a new send for
            // the same number replaces the code.
            otpCodes[phone] = (100000 + (Math.random() * 900000).toInt()).toString()
            return auth(200, "success", mapOf("countdown" to 60, "remainingOtp" to 2))
        }
        on("POST", "account/api/v2/users/otp/send") { sendOtp(it) }
        on("POST", "account/api/v2/users/otp/send-change-phone") { c ->
            val u = userOf(c) ?: return@on unauthorized()
            val b = body(c)
            if (accounts.values.any { it.phoneNumber == str(b["phoneNumber"]) }) return@on auth(409, "Nomor sudah terdaftar", mapOf("registered" to true))
            sendOtp(c).also { if (it.status == 200) phoneChanges[str(b["phoneNumber"])] = u to str(b["countryCode"]) }
        }
        on("POST", "account/api/v2/users/otp/check") { c ->
            val b = body(c)
            val phone = str(b["phoneNumber"])
            if (otpCodes[phone] == null || otpCodes[phone] != str(b["otp"])) return@on auth(400, "Kode OTP salah", mapOf("remainingOtp" to 1))
            otpCodes.remove(phone)
            // a verified number change is saved on the account that asked for it
            phoneChanges.remove(phone)?.let { (who, cc) -> who.phoneNumber = phone; who.countryCode = cc }
            val acc = accounts.values.firstOrNull { it.phoneNumber == phone }
                ?: return@on auth(200, "success", mapOf("registered" to false, "isVerified" to true))
            auth(200, "success", issueTokens(acc, str(b["device"]), str(b["deviceType"])))
        }
        on("POST", "account/api/v2/users/update-phone-number") { c ->
            val b = body(c)
            val acc = userOf(c) ?: accounts.values.firstOrNull { it.phoneNumber == str(b["phoneNumber"]) }
            if (acc == null) Answer(404, mapOf("code" to 404)) else {
                acc.phoneNumber = str(b["phoneNumber"]); acc.countryCode = str(b["countryCode"])
                Answer(200, mapOf("code" to 200, "data" to mapOf("email" to acc.email)))
            }
        }
        on("POST", "account/api/v2/tokens/refresh") { c ->
            // A refresh token stays good until logout: the app's screens refresh with the one they hold, side by side
            val email = refreshTokens[str(body(c)["refreshToken"])] ?: return@on unauthorized()
            auth(200, "success", issueTokens(accounts.getValue(email)))
        }
        on("GET", "account/api/v2/tokens/check") { c ->
            val user = userOf(c) ?: return@on Answer(401, mapOf("code" to 401, "success" to false, "message" to "invalid token",
                "data" to mapOf("Valid" to false)))
            // The Claims are rebuilt from the current time, not read from the bearer, so exp is
            // always an hour ahead even for a token issued long ago. Here rt is null and scope is
            // a list, unlike the token's own payload.
            auth(200, "success", mapOf("Valid" to true, "Raw" to c.bearer, "Signature" to "",
                "Header" to mapOf("alg" to "none", "typ" to "JWT"), "Method" to mapOf("Name" to "none", "Hash" to 0),
                "Claims" to mapOf("iss" to "news.example", "iat" to System.currentTimeMillis() / 1000, "exp" to System.currentTimeMillis() / 1000 + 3600,
                    "data" to mapOf("email" to user.email, "id" to user.guid, "rt" to null, "scope" to listOf("user")))))
        }
        on("POST", "account/api/v2/logout") { c ->
            val email = refreshTokens.remove(str(body(c)["refreshToken"]))
            accessTokens.values.removeAll { it == email }
            auth(200, "success", null)
        }
        // Every request gets 400, so no outside-provider sign-in can succeed against this server.
        on("POST", "account/api/token") { auth(400, "Sign-in with an outside provider is not available here", null) }
        on("GET", "account/api/v2/countries/country-codes") { auth(200, "success", seed["countryCodes"]) }
        on("GET", "account/api/v1/countries") { auth(200, "success", list<Map<String, Any?>>(seed["countries"]).map { mapOf("id" to it["id"], "name" to it["name"]) }) }
        on("GET", "account/api/v1/countries/region/{id}") { c ->
            val country = list<Map<String, Any?>>(seed["countries"]).firstOrNull { it["id"] == c.groups[0] }
            auth(200, "success", list<Map<String, Any?>>(country?.get("provinces")).map { p ->
                mapOf("province" to p["province"], "cities" to list<String>(p["cities"]).map { mapOf("city" to it) })
            })
        }
        on("GET", "account/api/v2/users/detail") { c ->
            val u = userOf(c) ?: return@on unauthorized()
            auth(200, "success", mapOf("email" to u.email, "firstName" to u.firstName, "lastName" to u.lastName, "guid" to u.guid,
                "phoneNumber" to u.phoneNumber, "countryCode" to u.countryCode,
                "dateBirth" to u.dateBirth.ifEmpty { null }, "gender" to u.gender.takeIf { it != 0 },
                "country" to u.country.ifEmpty { null }, "province" to u.province.ifEmpty { null }, "city" to u.city.ifEmpty { null },
                "userStatus" to mapOf("isVerified" to true, "phoneVerified" to u.phoneNumber.isNotEmpty(), "clickDate" to "")))
        }
        on("PUT", "account/api/v2/users") { c ->
            val u = userOf(c) ?: return@on unauthorized()
            val b = body(c)
            (b["firstName"] as? String)?.let { u.firstName = it }
            (b["lastName"] as? String)?.let { u.lastName = it }
            (b["dateBirth"] as? String)?.let { u.dateBirth = it }
            (b["gender"] as? Number)?.let { u.gender = it.toInt() }
            (b["country"] as? String)?.let { u.country = it }
            (b["province"] as? String)?.let { u.province = it }
            (b["city"] as? String)?.let { u.city = it }
            auth(200, "success", mapOf("firstName" to u.firstName, "lastName" to u.lastName))
        }
        fun rubrics(user: Account?, sortBy: String?): Answer {
            val items = list<Map<String, Any?>>(seed["rubrics"]).map {
                mapOf("value" to it["value"], "text" to it["text"], "desc" to "Berita ${it["text"]}", "banner" to "", "urlImg" to "",
                    "url" to "${baseUrl}api/v2/article/list/category/${it["value"]}", "onCds" to true,
                    "isChoosen" to (user?.rubrics?.contains(it["value"]) == true))
            }
            return auth(200, "success", if (sortBy.equals("alphabet", true)) items.sortedBy { str(it["text"]) } else items)
        }
        on("GET", "account/api/v2/users/rubrik") { c -> userOf(c)?.let { rubrics(it, c.q("sortBy")) } ?: unauthorized() }
        on("GET", "account/api/v2/users/rubrik/master") { c -> rubrics(null, c.q("sortBy")) }
        on("POST", "account/api/v2/users/rubrik/add") { c ->
            val u = userOf(c) ?: return@on unauthorized()
            val chosen = body(c).values.filterIsInstance<List<*>>().flatten()
                .map { if (it is Map<*, *>) str(it["value"] ?: it["slug"] ?: it["name"]) else str(it) }
            u.rubrics.clear(); u.rubrics += chosen
            auth(200, "success", u.rubrics.toList())
        }
        on("GET", "account/api/v2/users/device") { c -> userOf(c)?.let { auth(200, "success", it.devices) } ?: unauthorized() }
        on("DELETE", "account/api/v2/users/device/revoke") { c ->
            val u = userOf(c) ?: return@on unauthorized()
            u.devices.removeAll { it["key"] == body(c)["key"] }
            auth(200, "success", u.devices)
        }
        // Always an empty active list and an inactive user, even for a reader that subscribe or
        // purchase-token made paid. Only the subscription, membership and purchase-token routes
        // read paid.
        on("GET", "account/api/v2/users/membership") { c ->
            val u = userOf(c) ?: return@on unauthorized()
            auth(200, "success", mapOf("result" to mapOf("active" to emptyList<Any>(), "user" to mapOf("firstName" to u.firstName,
                "lastName" to u.lastName, "email" to u.email, "expired" to true, "isActive" to false, "startDate" to "", "endDate" to "",
                "updateMembership" to ""))))
        }
        // Always 404 whatever the token: unlike the purchase-token route further down, this one
        // never asks the store.
        on("POST", "account/api/v1/login/purchase-token") { auth(404, "No purchase is known for this token", null) }
        for (v in listOf("v1", "api/v2")) {
            on("GET", "account/$v/users/notification") { notifications(it, false) }
            on("GET", "account/$v/users/notification/count") { notifications(it, true) }
            on("PUT", "account/$v/users/notification/read") { readNotifications(it) }
        }
        on("POST", "log/api/v1/epaper") { c -> epaperLogs += body(c); Answer(200, mapOf("code" to 200)) }
        // The body is accepted and dropped: unlike the e-paper log, nothing keeps it for a test to
        // read.
        on("POST", "log/api/v1/logx") { Answer(200, mapOf("code" to 200)) }
        on("GET", "komentar/api/v1/article/{postName}") { c ->
            Answer(200, comments.filter { it["postName"] == c.groups[0] }.map {
                mapOf("firstname" to it["firstname"], "lastname" to it["lastname"], "comments" to it["comments"], "guid" to it["guid"], "status" to true)
            })
        }
        on("POST", "komentar/api/v1") { c ->
            val u = userOf(c) ?: return@on Answer(401, mapOf("code" to 401, "message" to "Unauthorized"))
            val b = body(c)
            if (str(b["comments"]).isBlank() || articleBySlug(str(b["postName"])) == null) return@on Answer(400, mapOf("code" to 400, "message" to "Komentar tidak valid"))
            comments += mutableMapOf("postName" to b["postName"], "firstname" to (b["firstname"] ?: u.firstName),
                "lastname" to (b["lastName"] ?: u.lastName), "comments" to b["comments"], "guid" to u.guid)
            Answer(200, mapOf("code" to 200, "message" to "success"))
        }

        // e-paper and e-books
        val editions = { list<Map<String, Any?>>(seed["epaper"]) }
        fun epapers(c: Call, items: List<Map<String, Any?>>) =
            Answer(200, mapOf("code" to 200, "message" to "success", "errors" to null, "data" to items.map { epaperItem(it) }))
        on("GET", "epaper/api/v1/products") { c ->
            // the app sends its picked day as yyyy/MM/dd: its digits compare with the edition's yyyyMMdd
            val from = c.q("startDate").orEmpty().filter(Char::isDigit); val to = c.q("endDate").orEmpty().filter(Char::isDigit)
            val items = editions().filter { (from.isEmpty() || edition(it) >= from) && (to.isEmpty() || edition(it) <= to) }
            epapers(c, if (c.q("sort") == "asc") items.sortedBy { str(it["edisi"]) } else items.sortedByDescending { str(it["edisi"]) })
        }
        on("GET", "epaper/api/v1/product/latest-editions") { c ->
            epapers(c, editions().filter { c.q("publication").isNullOrEmpty() || it["publication"] == c.q("publication") })
        }
        on("GET", "tribun/epaper/api/products") { epapers(it, editions()) }
        on("GET", "mock-epaper") { epapers(it, editions()) }
        on("GET", "media/{file}") { c ->
            val file = File(mediaDir, c.groups[0]).takeIf { it.isFile && it.parentFile == mediaDir } ?: return@on Answer(404, null)
            Answer(200, null, file.readBytes(), if (file.name.endsWith(".mp4")) "video/mp4" else "image/png")
        }
        on("GET", "epaper/files/{slug}.pdf") { c ->
            editions().firstOrNull { it["slug"] == c.groups[0] }
                ?.let { e -> Answer(200, null, pdf(str(e["title"]), (e["pageCount"] as Long).toInt())) } ?: Answer(404, null)
        }
        // an article's audio (seed "audio"): the short file of that name in stubs/audio
        on("GET", "audio/{name}") { c ->
            File(audioDir, c.groups[0]).takeIf { it.isFile }?.let { Answer(200, null, it.readBytes(), "audio/wav") } ?: Answer(404, null)
        }
        on("GET", "ebook/files/{slug}.pdf") { c ->
            list<Map<String, Any?>>(seed["ebooks"]).firstOrNull { it["slug"] == c.groups[0] }
                ?.let { b -> Answer(200, null, pdf(str(b["title"]), 3)) } ?: Answer(404, null)
        }
        on("GET", "mobile/json/ebooks-free.json") { Answer(200, books { it["free"] == true }) }
        on("GET", "mobile/json/ebooks-recommended.json") { Answer(200, books { it["recommended"] == true }) }
        on("GET", "buku/json/apirecomendedbook.json") { ebooksDto(books { it["recommended"] == true }) }
        on("GET", "buku/json/apiKeyDetailBook.json") { Answer(200, mapOf("accessKey" to map(staticFiles["mobile/json/ebook-access-key.json"])["accessKey"])) }
        on("GET", "buku/json/{category}.json") { c -> ebooksDto(books { c.groups[0] == "all" || it["category"] == c.groups[0] }) }

        // subscriptions: unpaid unless a test's own call (subscribe, or the store's) made the reader paid; no purchase is ever set by the server itself
        for (path in listOf("subscriptions", "subscription")) {
            on("GET", path) { c -> Answer(200, mapOf("code" to 200, "message" to "success", "errors" to null, "data" to subscription(userOf(c)))) }
        }
        on("GET", "membership") { c ->
            val u = userOf(c) ?: return@on unauthorized()
            // dates as the app reads a membership's period (DateUtils.formatTimeAsDate: ISO 8601 with the zone's offset)
            val iso = { d: Any? -> SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(str(d))) }
            val (active, expired) = memberships(u).partition { str(it["endDate"]) >= now() }
                .let { (a, e) -> listOf(a, e).map { l -> l.map { it + mapOf("startDate" to iso(it["startDate"]), "endDate" to iso(it["endDate"])) } } }
            Answer(200, mapOf("data" to mapOf("active" to active, "canceled" to emptyList<Any>(), "expired" to expired, "gracePeriod" to emptyList<Any>())))
        }
        // a purchase token is valid when the store holds that purchase (made by a test's own store calls only): the signed-in
        // reader then gets the purchased product's membership
        on("POST", "purchase-token") { c ->
            val u = userOf(c)
            val purchase = store.PlayStore.purchase(str(body(c)["token"]))
            if (u == null || u.guest || purchase == null)
                return@on Answer(200, mapOf("code" to 200, "message" to "invalid", "errors" to null, "data" to mapOf("isValid" to false, "loginType" to 0, "message" to "Purchase not verified")))
            paid[u.email.lowercase()] = purchased(purchase)
            Answer(200, mapOf("code" to 200, "message" to "success", "errors" to null, "data" to mapOf("isValid" to true,
                "loginType" to ((body(c)["loginType"] as? Number)?.toInt() ?: 0), "message" to "Purchase verified")))
        }
        // Both checks answer invalid whatever is sent, so no purchase or provider is ever
        // confirmed through them.
        on("POST", "purchase-token/user-check") { Answer(200, mapOf("code" to 200, "message" to "invalid", "data" to mapOf("isValid" to false))) }
        on("GET", "v2/provider/1") { Answer(200, mapOf("code" to 200, "message" to "invalid", "data" to mapOf("isValid" to false))) }

        // assistant
        on("GET", "metadata/pre_prompt_questions/{tag}") { c ->
            val q = map(map(seed["aiko"])["questions"])
            Answer(200, mapOf("generated_at" to now(), "tag" to c.groups[0], "pre_prompt_question" to (q[c.groups[0]] ?: q["umum"])))
        }
        on("GET", "metadata/quota/user") { c -> Answer(200, aikoQuota(c.q("user_id").orEmpty())) }
        // The reply is not generated. Each query word longer than three characters is matched
        // against the articles with matches, and articles are ranked by how many of those words
        // they hold. The answer joins the excerpts of the top max_results (3 by default). For
        // "harga beras di pasar", di is dropped, and an article holding harga and beras ranks
        // above one holding only pasar.
        on("POST", "converse") { c ->
            val b = body(c)
            val userId = str(map(b["user_info"])["user_id"])
            val quota = aikoQuota(userId)
            if (quota["quota_exceeded"] == true) return@on Answer(429, mapOf("error" to "quota_exceeded", "message" to "Kuota habis", "quota_info" to quota))
            val query = str(b["query"])
            val words = query.lowercase().split(Regex("\\W+")).filter { it.length > 3 }
            val found = newest().map { a -> a to words.count { w -> matches(a, w) } }.filter { it.second > 0 }
                .sortedByDescending { it.second }.take((b["max_results"] as? Long ?: 3L).toInt()).map { it.first }
            val answer = if (found.isEmpty()) "Belum ada artikel yang membahas \"$query\"."
                else "Berikut rangkuman dari ${found.size} artikel: " + found.joinToString(" ") { str(it["excerpt"]) }
            aikoUsage[userId] = (aikoUsage[userId] ?: 0) + 1
            val sessionId = (b["session_id"] as? String) ?: ("s-" + UUID.randomUUID().toString().take(8))
            val messageId = "m-" + UUID.randomUUID().toString().take(8)
            // similarity_score is 1.0 for every source, however many query words it matched.
            val sources = found.map {
                mapOf("article_url" to permalink(it), "content" to list<String>(it["body"]).joinToString(" "), "excerpt" to it["excerpt"],
                    "item_id" to it["slug"], "published_date" to it["published"], "similarity_score" to 1.0,
                    "thumbnail_url" to image(it, 320, 180)["permalink"], "title" to it["title"])
            }
            aikoSessions.getOrPut(userId) { mutableListOf() }.add(mutableMapOf("session_id" to sessionId, "id" to messageId,
                "query" to query, "response" to answer, "sources" to sources, "created_at" to now(), "tags" to list<String>(b["tags"])))
            // response_time_ms is a fixed 1 and cache_hit always false. Each follow-up question is
            // one template filled with a found article's title.
            Answer(200, mapOf("cache_hit" to false, "follow_up_questions" to found.map { "Apa kelanjutan ${it["title"]}?" },
                "message_id" to messageId, "quota_info" to aikoQuota(userId), "response" to answer, "response_time_ms" to 1L,
                "session_id" to sessionId, "sources" to sources))
        }
        on("GET", "metadata/sessions") { c ->
            val userId = c.q("user_id").orEmpty()
            val sessions = aikoSessions[userId].orEmpty().groupBy { it["session_id"] }.map { (id, msgs) ->
                mapOf("session_id" to id, "created_at" to msgs.first()["created_at"], "last_active" to msgs.last()["created_at"],
                    "message_count" to msgs.size * 2, "preview" to msgs.first()["query"], "tags" to msgs.flatMap { list<String>(it["tags"]) }.distinct())
            }
            Answer(200, mapOf("sessions" to sessions, "total_count" to sessions.size, "user_id" to userId))
        }
        on("GET", "metadata/history") { c ->
            val userId = c.q("user_id").orEmpty()
            val msgs = aikoSessions[userId].orEmpty().filter { it["session_id"] == c.q("session_id") }
                .let { m -> c.q("limit")?.toIntOrNull()?.let { m.takeLast(it) } ?: m }
            Answer(200, mapOf("session_id" to c.q("session_id"), "quota_info" to aikoQuota(userId),
                "session_info" to mapOf("session_id" to c.q("session_id"), "created_at" to msgs.firstOrNull()?.get("created_at"),
                    "updated_at" to msgs.lastOrNull()?.get("created_at")),
                "messages" to msgs.flatMap { m ->
                    listOf(mapOf("id" to "${m["id"]}-q", "content" to m["query"], "created_at" to m["created_at"], "message_type" to "user"),
                        mapOf("id" to m["id"], "content" to m["response"], "created_at" to m["created_at"], "message_type" to "assistant",
                            "llm_response" to mapOf("response" to m["response"], "follow_up_questions" to emptyList<String>()),
                            "search_results" to m["sources"], "feedback" to m["feedback"]))
                }))
        }
        on("POST", "metadata/feedback") { c ->
            val b = body(c)
            val msg = aikoSessions.values.flatten().firstOrNull { it["id"] == b["message_id"] }
            msg?.set("feedback", b["feedback"] ?: b["rating"])
            Answer(if (msg == null) 404 else 200, mapOf("message" to if (msg == null) "message not found" else "success"))
        }
        for (path in listOf("search/query_suggestion", "api/as/v1/engines/kompasid-prd/query_suggestion")) {
            on("GET", path) { c ->
                val q = (c.q("q") ?: c.q("query")).orEmpty().lowercase()
                val titles = articles.flatMap { tags(it) + str(it["title"]).lowercase() }.distinct()
                    .filter { q.isNotEmpty() && it.replace('-', ' ').contains(q) }.take(5)
                Answer(200, mapOf("result" to mapOf("documents" to titles.map { mapOf("suggestion" to it.replace('-', ' ')) })))
            }
        }
        on("GET", "api/v2/article/list/reportase-langsung") { c ->
            val items = tagged("utama").filter { str(it["published"]) <= c.q("timestamp").orEmpty().ifEmpty { "9999" } }
            val p = (c.q("cursor")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            Answer(200, mapOf("code" to 200, "message" to emptyMap<String, Any>(),
                "meta" to mapOf("next" to (if (p * pageSize < items.size) p + 1 else 0), "total" to items.size),
                "result" to items.drop((p - 1) * pageSize).take(pageSize).map {
                    mapOf("title" to it["title"], "excerpt" to it["excerpt"], "permalink" to permalink(it), "publishedDate" to it["published"],
                        "thumbnails" to mapOf("sizes" to mapOf("postThumbnail" to image(it, 640, 360))), "meta" to mapOf("cache" to false))
                }))
        }
        for (path in listOf("assets/json/ApiRepolaLive.json", "v1/article/lives/new")) on("GET", path) {
            // the seed's live report, with its status (2 while live) and its updates, newest last
            val live = map(seed["liveReport"])
            val link = "https://www.news.example/repola/${live["slug"]}"
            val posts = list<Map<String, Any?>>(live["posts"]).sortedBy { str(it["timestamp"]) }
            Answer(200, mapOf("countPosts" to posts.size, "title" to live["title"], "excerpt" to live["excerpt"], "generatedAt" to now(),
                "status" to live["status"], "permalink" to link, "thumbnail" to "${baseUrl}images/${live["slug"]}.png",
                "post" to posts.mapIndexed { i, p -> mapOf("isPinned" to (p["isPinned"] == true), "permalink" to "$link#${i + 1}",
                    "timestamp" to p["timestamp"], "title" to p["title"]) }))
        }
    }

    /** A plain PDF file of the given number of pages, each page showing the title and its number. */
    private fun pdf(title: String, pages: Int): ByteArray {
        // Builds the file by hand. Objects 1 to 3 are the catalog, the page tree and the font;
        // page p then takes object 4+2(p-1) for the page and 5+2(p-1) for its text, which the Kids
        // list and /Contents must name. For 2 pages, Kids is [4 0 R 6 0 R], there are 7 objects,
        // and /Size is 8, counting free entry 0.
        val objects = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Count $pages /Kids [${(0 until pages).joinToString(" ") { "${4 + 2 * it} 0 R" }}] >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>")
        // Backslashes and parentheses are removed because the title is written inside a PDF
        // literal string, where they would escape or end it.
        val safe = title.replace("\\", "").replace("(", "").replace(")", "")
        for (p in 1..pages) {
            val text = "BT /F1 18 Tf 50 780 Td ($safe - $p) Tj ET"
            objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * (p - 1)} 0 R >>"
            objects += "<< /Length ${text.length} >>\nstream\n$text\nendstream"
        }
        val out = StringBuilder("%PDF-1.4\n")
        // Each offset is the builder's length just before its object is appended. The ISO-8859-1
        // encoding at the end writes one byte per character, with an unmappable one becoming a
        // single ?, so these character counts stay correct byte positions for the xref table.
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    companion object {
        /** stubs/seed.json under the project root (the working directory of Maven and of the start command). */
        fun defaultSeed(): File = File(System.getProperty("kompas.seed") ?: "stubs/seed.json")

        @Suppress("UNCHECKED_CAST")
        private fun <T> list(v: Any?): List<T> = (v as? List<T>).orEmpty()

        @Suppress("UNCHECKED_CAST")
        private fun map(v: Any?): Map<String, Any?> = (v as? Map<String, Any?>).orEmpty()

        private fun str(v: Any?): String = v?.toString().orEmpty()

        /** Moshi reads every JSON number as a Double; whole ones become Long so they are written back without ".0". */
        private fun normalize(v: Any?): Any? = when (v) {
            is Double -> if (v == Math.floor(v) && !v.isInfinite()) v.toLong() else v
            is Map<*, *> -> v.entries.associate { it.key.toString() to normalize(it.value) }
            is List<*> -> v.map { normalize(it) }
            else -> v
        }
    }
}
