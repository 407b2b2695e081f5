package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object Json {
    /**
     * Answers are built as maps whose keys are spelt exactly as the app's DTOs expect them (their
     * @SerializedName, or for a field without one the UPPER_CAMEL_CASE name that the app's Gson
     * derives from it), so no naming policy applies here. Null values are left out, which the
     * app's Gson reads as null (and a Kotlin default stays in place).
     */
    val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    /** Reads the seed: plain field names, nothing renamed. */
    val seedGson: Gson = GsonBuilder().create()
}

/** An object with its keys in the given order; entries whose value is null are dropped. */
fun obj(vararg pairs: Pair<String, Any?>): LinkedHashMap<String, Any?> {
    val m = LinkedHashMap<String, Any?>()
    for ((k, v) in pairs) if (v != null) m[k] = v
    return m
}

/** A text in several languages, keyed "uk" and "ru" in the seed. */
typealias Text = Map<String, String>

/** The text in [lang], else in Ukrainian, else any; "" when there is none. */
fun Text?.of(lang: String): String = this?.get(lang) ?: this?.get("uk") ?: this?.values?.firstOrNull() ?: ""

/** Both languages, for the few messages that are not in the seed. */
fun text(uk: String, ru: String): Text = mapOf("uk" to uk, "ru" to ru)
