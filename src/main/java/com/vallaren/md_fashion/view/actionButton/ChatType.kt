package com.vallaren.md_fashion.view.actionButton

/**
 * The kinds of contact the "contact us" button offers. A chat item's type is compared with the
 * constant's name (toString): "Messenger" opens the live chat, "CallBack" the call-back request,
 * "ChatBot" a messenger app's chat bot (see ChatBotApp).
 */
enum class ChatType {
    Messenger,
    CallBack,
    ChatBot
}
