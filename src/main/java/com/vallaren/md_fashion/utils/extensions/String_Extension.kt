/*
 * String helpers for hashing, Base64, initials and date parsing and formatting; the date helpers
 * return null instead of throwing on bad input.
 */
package com.vallaren.md_fashion.utils.extensions

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.toSHA512(): String {
    try {
        val bytes = MessageDigest
            .getInstance("SHA-512")
            .digest(this.toByteArray(Charsets.UTF_8))
        // Signum 1 keeps the number positive; BigInteger drops leading zeros, e.g. a digest
        // starting 0x0F prints as "f…", so the loop pads back to 128 hex digits.
        val no = BigInteger(1, bytes)
        var hashText = no.toString(16)
        while (hashText.length < 128) {
            hashText = "0$hashText"
        }
        return hashText
    } catch (e: NoSuchAlgorithmException) {
        // If SHA-512 is unavailable, the input comes back unchanged.
        return this
    }
}

fun String.toBase64(): String {
    return Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.DEFAULT)
}

/**
 * "anna maria" gives "AM"; empty pieces from repeated spaces add nothing.
 */
inline val String.firstLetter: String
    get() = this.split(" ")
        .mapNotNull{ it.firstOrNull() }
        .joinToString("")
        .uppercase(Locale.getDefault())

fun String.toDate(datePattern: String = "yyyy-MM-dd'T'HH:mm:ss"): Date? {
    return try {
        val formatter = SimpleDateFormat(datePattern)
        formatter.parse(this)
    } catch (e: Exception) {
        null
    }
}

fun Date.toDateString(datePattern: String = "d MMMM yyyy"): String? {
    return try {
        val formatter = SimpleDateFormat(datePattern)
        formatter.format(this)
    } catch (e: Exception) {
        null
    }
}
