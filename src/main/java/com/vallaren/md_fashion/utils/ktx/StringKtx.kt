package com.vallaren.md_fashion.utils.ktx

/**
 * Keeps the digits of the number without the "38" country code, e.g. "+38 (050) 123-45-67" gives
 * "0501234567".
 */
fun String.removePhoneMask(): String {
    return filter { it.isDigit() }.removePrefix("38")
}

/**
 * Call form of the extension above; its JVM name differs because both compile to the same
 * static method signature.
 */
@JvmName("removePhoneMaskOf")
fun removePhoneMask(phone: String): String {
    return phone.removePhoneMask()
}
