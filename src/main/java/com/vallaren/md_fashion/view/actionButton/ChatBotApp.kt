package com.vallaren.md_fashion.view.actionButton

import android.content.Context
import android.content.pm.PackageManager
import com.vallaren.md_fashion.data.remote.dto.main.chat.ChatItemResponse

/**
 * Messenger apps a chat bot can run in, known by the chat item's extra.chatBotType (compared with
 * the constant's name, ignoring case, e.g. "telegram").
 */
enum class ChatBotApp(val packageName: String, val appName: String) {
    Telegram("org.telegram.messenger", "Telegram"),
    Viber("com.viber.voip", "Viber"),
    WhatsApp("com.whatsapp", "WhatsApp"),
    FacebookMessenger("com.facebook.orca", "Messenger");

    val storeUrl: String
        get() = "https://play.google.com/store/apps/details?id=$packageName"

    fun isInstalled(context: Context): Boolean =
        try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    companion object {

        /**
         * For the app of a chat-bot item: whether it is installed on the phone, the address of its
         * store page, and its name, e.g. (false, "https://play.google.com/...?id=com.viber.voip",
         * "Viber"). Null when the item names no chat-bot app, or one this list does not know.
         */
        fun getChatBotInfo(item: ChatItemResponse, context: Context): Triple<Boolean, String, String>? {
            val type = item.extra?.chatBotType ?: return null
            val app = values().firstOrNull { it.name.equals(type, ignoreCase = true) } ?: return null
            return Triple(app.isInstalled(context), app.storeUrl, app.appName)
        }
    }
}
