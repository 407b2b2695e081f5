/*
 * Rebuilds a Uri without chosen query parameters, parsing the original query with
 * UrlQuerySanitizer and re-appending each pair whose key is not listed.
 */
package com.vallaren.md_fashion.utils.extensions

import android.net.Uri
import android.net.UrlQuerySanitizer

fun Uri.removeQueryParamList(paramList: List<String>): Uri =
    buildUpon().run {
        // The query is cleared first, so the kept pairs return in their original order, duplicate
        // keys included.
        clearQuery()
        val builder = this
        getQueryKeyValueMap(this@removeQueryParamList.toString()).forEach { pair ->
            if (!paramList.contains(pair.first)) {
                builder.appendQueryParameter(pair.first, pair.second)
            }
        }
        build()
    }

fun getQueryKeyValueMap(url: String): List<Pair<String, String>> {
    val sanitizer = UrlQuerySanitizer()
    sanitizer.apply {
        // Unregistered parameters are allowed, with a value sanitizer that admits everything but
        // NUL, so the list keeps every parameter.
        allowUnregisteredParamaters = true
        unregisteredParameterValueSanitizer = UrlQuerySanitizer.getAllButNulLegal()
        parseUrl(url)
    }
    return sanitizer.parameterList.map { Pair(it.mParameter, it.mValue) }
}
