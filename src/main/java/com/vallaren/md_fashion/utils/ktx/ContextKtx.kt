package com.vallaren.md_fashion.utils.ktx

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.color(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

/**
 * Call form of the extension above; its JVM name differs because both compile to the same
 * static method signature.
 */
@JvmName("colorOf")
fun color(context: Context, @ColorRes id: Int): Int {
    return context.color(id)
}
