/*
 * Returns a Context whose resources use the language chosen by position: 0 gives Ukrainian and 1
 * gives Russian. Any other value returns the given context unchanged. When a language is applied,
 * it also becomes the default Locale for the JVM.
 */
package com.vallaren.md_fashion.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocalizationUtil {
    fun applyLanguage(context: Context, languagePos : Int) : Context {
        var newContext = context
        when(languagePos) {
            0 -> {
                val locale = Locale("uk")
                val configuration = context.resources.configuration
                Locale.setDefault(locale)
                configuration.setLocale(locale)
                newContext = context.createConfigurationContext(configuration)
            }
            1 -> {
                val locale = Locale("ru")
                val configuration = context.resources.configuration
                Locale.setDefault(locale)
                configuration.setLocale(locale)
                newContext = context.createConfigurationContext(configuration)
            }
        }
        return newContext
    }
}
