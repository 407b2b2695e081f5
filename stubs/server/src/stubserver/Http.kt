package stubserver

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

/**
 * One HTTP request as the handlers see it. [path] is the raw (still percent-encoded) path without
 * the leading slash, e.g. "v1/banners/welcome"; [params] holds the decoded values of the route
 * pattern's {placeholders}.
 */
class Request(
    val method: String,
    val path: String,
    val rawQuery: String?,
    private val headerMap: Map<String, List<String>>,
    val body: ByteArray,
    val ctx: ServerContext,
) {
    var params: Map<String, String> = emptyMap()
        internal set

    /** Query parameters, names and values percent-decoded ('+' is a space), in request order. */
    val query: Map<String, List<String>> by lazy { parseForm(rawQuery) }

    fun header(name: String): String? =
        headerMap.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value?.firstOrNull()

    fun param(name: String): String = params[name] ?: throw HttpError.badRequest("missing path value $name")

    fun q(name: String): String? = query[name]?.firstOrNull()

    /** All values of a repeated parameter; "ids" also collects "ids[]" and the reverse. */
    fun qList(name: String): List<String> {
        val base = name.removeSuffix("[]")
        return (query[base] ?: emptyList()) + (query["$base[]"] ?: emptyList())
    }

    /**
     * The raw, undecoded value of a query parameter, for the parameters the app sends with
     * Retrofit's encoded = true (their values are already percent-encoded by the caller).
     */
    fun rawQueryValue(name: String): String? =
        rawQuery?.split('&')?.firstOrNull { it.substringBefore('=') == name }?.substringAfter('=', "")

    val bodyText: String by lazy { String(body, StandardCharsets.UTF_8) }

    val contentType: String get() = header("Content-Type").orEmpty()

    /** The body as JSON; null when the body is empty. A malformed body answers 400. */
    val json: JsonElement? by lazy {
        if (bodyText.isBlank()) null
        else try {
            JsonParser.parseString(bodyText)
        } catch (e: JsonSyntaxException) {
            throw HttpError.badRequest("malformed JSON body")
        }
    }

    /**
     * The fields of a JSON object body or of a form-encoded body, as strings (JSON numbers and
     * booleans are given in their text form, JSON null as null).
     */
    val fields: Map<String, String?> by lazy {
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(bodyText).mapValues { it.value.firstOrNull() }
        } else {
            val obj = json as? JsonObject ?: JsonObject()
            obj.entrySet().associate { (k, v) ->
                k to when {
                    v is JsonNull -> null
                    v is JsonPrimitive -> v.asString
                    else -> v.toString()
                }
            }
        }
    }

    /** The first non-blank field among [names]. */
    fun field(vararg names: String): String? = names.firstNotNullOfOrNull { n -> fields[n]?.takeIf { it.isNotBlank() } }

    /** Language of texts in the answer: "ru" for ru-RU, otherwise "uk". */
    val lang: String by lazy {
        val tag = q("lang") ?: q("language") ?: header("Accept-Language") ?: header("Language") ?: ""
        if (tag.trim().lowercase().startsWith("ru")) "ru" else "uk"
    }

    override fun toString() = "$method /$path" + (rawQuery?.let { "?$it" } ?: "")

    companion object {
        fun decode(s: String): String = URLDecoder.decode(s, StandardCharsets.UTF_8)

        /** Percent-decodes a path segment, where '+' stays a plus. */
        fun decodePathSegment(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8)

        fun parseForm(s: String?): Map<String, List<String>> {
            if (s.isNullOrEmpty()) return emptyMap()
            val out = LinkedHashMap<String, MutableList<String>>()
            for (pair in s.split('&')) {
                if (pair.isEmpty()) continue
                val k = decode(pair.substringBefore('='))
                val v = decode(pair.substringAfter('=', ""))
                out.getOrPut(k) { mutableListOf() }.add(v)
            }
            return out
        }
    }
}

class Response(
    val status: Int,
    val body: ByteArray = ByteArray(0),
    val contentType: String? = null,
    val headers: Map<String, String> = emptyMap(),
) {
    companion object {
        fun json(value: Any?, status: Int = 200): Response =
            Response(status, Json.gson.toJson(value).toByteArray(StandardCharsets.UTF_8), "application/json; charset=UTF-8")

        fun empty(status: Int = 204) = Response(status)

        fun bytes(bytes: ByteArray, contentType: String, status: Int = 200) = Response(status, bytes, contentType)

        /** {"field": ..., "message": ...}: the error object most of the app's parsers read. */
        fun error(status: Int, message: String, field: String? = null, extra: Map<String, Any?> = emptyMap()): Response =
            json(linkedMapOf<String, Any?>().apply {
                if (field != null) put("field", field)
                put("message", message)
                putAll(extra)
                put("status", status)
            }, status)
    }
}

/** Thrown by handlers (and the helpers they call) to answer at once with [response]. */
class HttpError(val response: Response) : RuntimeException(null, null, false, false) {
    companion object {
        fun badRequest(message: String) = HttpError(Response.error(400, message))
        fun notFound(message: String = "Not found") = HttpError(Response.error(404, message))
        fun unauthorized(message: String = "Your request was made with invalid credentials.") =
            HttpError(Response.error(401, message))
        fun unprocessable(field: String?, message: String, extra: Map<String, Any?> = emptyMap()) =
            HttpError(Response.error(422, message, field, extra))
    }
}

typealias Handler = (Request) -> Response

/**
 * Method + path pattern -> handler. A pattern is a path without the leading slash whose segments
 * are literal text or contain {name} placeholders, each standing for a non-empty part of one
 * segment ("v1/banners/{key}", "v1/banners/category_{key}"). When several patterns match, the one
 * with fewer placeholders and then more literal text wins, so "v2/cart/items" beats
 * "v2/cart/{id}" whatever the order of registration.
 */
class Router {
    private class Route(val method: String, val pattern: String, val regex: Regex, val names: List<String>, val handler: Handler) {
        val placeholders = names.size
        val literalLength = pattern.replace(Regex("\\{[^}]*}"), "").length
    }

    private val routes = mutableListOf<Route>()

    fun get(pattern: String, handler: Handler) = add("GET", pattern, handler)
    fun post(pattern: String, handler: Handler) = add("POST", pattern, handler)
    fun put(pattern: String, handler: Handler) = add("PUT", pattern, handler)
    fun patch(pattern: String, handler: Handler) = add("PATCH", pattern, handler)
    fun delete(pattern: String, handler: Handler) = add("DELETE", pattern, handler)

    fun add(method: String, pattern: String, handler: Handler) {
        val p = pattern.trimStart('/')
        val names = mutableListOf<String>()
        val regex = StringBuilder()
        var i = 0
        while (i < p.length) {
            val open = p.indexOf('{', i)
            if (open < 0) {
                regex.append(Regex.escape(p.substring(i))); break
            }
            if (open > i) regex.append(Regex.escape(p.substring(i, open)))
            val close = p.indexOf('}', open)
            require(close > open) { "unclosed { in $pattern" }
            names += p.substring(open + 1, close)
            regex.append("([^/]+)")
            i = close + 1
        }
        require(routes.none { it.method == method && it.pattern == p }) { "route $method $p registered twice" }
        routes += Route(method.uppercase(), p, Regex(regex.toString()), names, handler)
    }

    /** The answer for [req]: its handler's, 405 when only other methods match, else 404. */
    fun dispatch(req: Request): Response {
        val path = req.path.trimStart('/').trimEnd('/')
        val matching = routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it } }
        val forMethod = matching.filter { it.first.method == req.method }
            .sortedWith(compareBy({ it.first.placeholders }, { -it.first.literalLength }))
        val hit = forMethod.firstOrNull()
            ?: return if (matching.isNotEmpty())
                Response.error(405, "Method Not Allowed. This URL can only handle the following request methods: " +
                        matching.map { it.first.method }.distinct().joinToString(", ") + ".")
            else Response.error(404, "Page not found.")
        val (route, m) = hit
        req.params = route.names.mapIndexed { idx, n -> n to Request.decodePathSegment(m.groupValues[idx + 1]) }.toMap()
        return try {
            route.handler(req)
        } catch (e: HttpError) {
            e.response
        }
    }

    /** "GET v1/config" lines, for the log and the README. */
    fun describe(): List<String> = routes.map { "${it.method} ${it.pattern}" }
}
