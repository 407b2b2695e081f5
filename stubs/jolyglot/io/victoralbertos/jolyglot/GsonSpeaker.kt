/*
 * Stand-in for Jolyglot's GsonSpeaker (io.victoralbertos.jolyglot, not served): the Gson-backed
 * JSON speaker that RxCache is built with. It turns records into JSON and back with Gson.
 */
package io.victoralbertos.jolyglot

import com.google.gson.Gson
import java.lang.reflect.Type

interface JolyglotGenerics {
    fun toJson(src: Any?): String
    fun <T> fromJson(json: String, type: Type): T
}

class GsonSpeaker(private val gson: Gson = Gson()) : JolyglotGenerics {
    override fun toJson(src: Any?): String = gson.toJson(src)
    override fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
