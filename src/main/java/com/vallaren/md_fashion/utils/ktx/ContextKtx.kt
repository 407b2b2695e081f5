package com.vallaren.md_fashion.utils.ktx

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.color(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun color(context: Context, @ColorRes id: Int): Int {
    return context.color(id)
}
