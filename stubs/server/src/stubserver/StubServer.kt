/*
 * Stand-in for the shop's backend: the HTTP JSON API that the app reaches through Retrofit
 * (data/remote/apis/MdFashionApi.kt, base URL in di/modules/RetrofitModule.kt), plus the image
 * host its pictures come from and the address the connectivity check probes. That server cannot be
 * reached here, so this small one on 127.0.0.1 takes its place: it answers from a seed of shop
 * data (stubs/server/seed.json) and from what it creates at run time (users, tokens, codes,
 * baskets), computing each answer from that state and the request. It is test code: tests start
 * it in their own JVM on a free port, and `main` starts it alone (see the README).
 *
 * Layout: Http.kt (request, response, router), StubServer.kt (the HTTP server and its areas),
 * Seed.kt / Shop.kt (seed and lookups), State.kt (run-time state), Auth.kt (who is calling), and
 * one *Area.kt file per part of the API. A new part of the API is a new Area object, listed in
 * AREAS below.
 */
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** A part of the API: adds its routes to the router. */
interface Area {
    fun register(router: Router, ctx: ServerContext)
}

/** The areas served, in no particular order (the router ranks the patterns itself). */
val AREAS: List<Area> = listOf(
    MediaArea,
    AppArea,
    RouteArea,
    SearchArea,
    CatalogArea,
    AuthArea,
    CartArea,
    SubscriptionArea,
    BrandArea,
    PasswordArea,
    AccountArea,
    HomeArea,
    PageArea,
    LoyaltyArea,
    ReservationArea,
    BasketArea,
    ProfileArea,
    OurStoresArea,
    HelpArea,
    DeliveryArea,
    AddressArea,
    OrderArea,
    ProductArea,
    ReviewArea,
    FavoritesArea,
)

/** What every handler can reach: the seed, the run-time state, the log and the server's own URL. */
class ServerContext(val shop: Shop, val state: ShopState, val log: (String) -> Unit) {
    /** "http://127.0.0.1:<port>/" */
    lateinit var baseUrl: String
        internal set

    val config: ConfigSeed get() = shop.seed.config

    /** Paths ("v1/menu/main") whose requests are cut off unanswered, as when the network drops (tests set it). */
    val unreachable: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** The absolute URL of a placeholder picture served by this server. */
    fun image(name: String): String = "${baseUrl}img/$name.png"
}

class StubServer private constructor(
    private val http: HttpServer,
    private val pool: ExecutorService,
    val ctx: ServerContext,
    val router: Router,
) {
    val port: Int get() = http.address.port

    /** "http://127.0.0.1:<port>/", the value for Retrofit's baseUrl. */
    val baseUrl: String get() = ctx.baseUrl

    /** The URL the connectivity check should probe; it answers 204. */
    val probeUrl: String get() = "${baseUrl}generate_204"

    val state: ShopState get() = ctx.state
    val shop: Shop get() = ctx.shop

    /** The last code the server sent to [phone] (by SMS or call), or null. Any phone spelling. */
    fun lastSmsCode(phone: String): String? {
        val p = Phones.normalize(phone) ?: phone
        return synchronized(ctx.state) { ctx.state.outbox.lastOrNull { it.phone == p }?.code }
    }

    /** Everything the server has "sent" so far, oldest first. */
    fun sentCodes(): List<SentCode> = synchronized(ctx.state) { ctx.state.outbox.toList() }

    fun stop() {
        http.stop(0)
        pool.shutdownNow()
    }

    companion object {
        /**
         * Starts a server on 127.0.0.1:[port] (0: a free port) with the seed [seedFile].
         * [verbose] logs every request.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            port: Int = 0,
            seedFile: File = Seed.locate(),
            verbose: Boolean = java.lang.Boolean.getBoolean("stubserver.verbose"),
            log: (String) -> Unit = { println("[stub-server] $it") },
        ): StubServer {
            val shop = Shop(Seed.load(seedFile))
            val ctx = ServerContext(shop, ShopState(), log)
            val router = Router()
            AREAS.forEach { it.register(router, ctx) }

            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val n = AtomicInteger()
            val pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-server-${n.incrementAndGet()}").apply { isDaemon = true } }
            http.executor = pool
            http.createContext("/") { ex -> serve(ex, ctx, router, verbose) }
            http.start()
            ctx.baseUrl = "http://127.0.0.1:${http.address.port}/"
            return StubServer(http, pool, ctx, router)
        }

        private fun serve(ex: HttpExchange, ctx: ServerContext, router: Router, verbose: Boolean) {
            try {
                val method = ex.requestMethod.uppercase()
                val req = Request(
                    method = if (method == "HEAD") "GET" else method,
                    path = ex.requestURI.rawPath.trimStart('/'),
                    rawQuery = ex.requestURI.rawQuery,
                    headerMap = ex.requestHeaders,
                    body = ex.requestBody.readBytes(),
                    ctx = ctx,
                )
                if (req.path.trimEnd('/') in ctx.unreachable) return
                val res = try {
                    router.dispatch(req)
                } catch (e: HttpError) {
                    e.response
                } catch (e: Exception) {
                    ctx.log("500 on $req: $e")
                    e.printStackTrace()
                    Response.error(500, "Internal server error: $e")
                }
                if (verbose) ctx.log("$req -> ${res.status}")
                res.contentType?.let { ex.responseHeaders.set("Content-Type", it) }
                res.headers.forEach { (k, v) -> ex.responseHeaders.set(k, v) }
                val noBody = res.body.isEmpty() || method == "HEAD" || res.status == 204 || res.status == 304
                ex.sendResponseHeaders(res.status, if (noBody) -1 else res.body.size.toLong())
                if (!noBody) ex.responseBody.use { it.write(res.body) }
            } finally {
                ex.close()
            }
        }
    }
}

/**
 * Starts the server alone and prints its base URL. The port is the first argument, else the
 * system property stubserver.port, else a free one; the seed is stubserver.seed if set. Every
 * request is logged unless -Dstubserver.verbose=false.
 */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: System.getProperty("stubserver.port")?.toInt() ?: 0
    val verbose = System.getProperty("stubserver.verbose")?.toBoolean() ?: true
    val server = StubServer.start(port = port, verbose = verbose)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println(server.baseUrl)
    System.out.flush()
    Thread.currentThread().join()
}
