/*
 * Stand-in for LiveChat's NewMessageModel (com.livechatinc.inappchat.models, not served): a chat
 * message passed to ChatWindowEventsListener.onNewMessage. The stand-in chat window receives none,
 * since the LiveChat service cannot be reached here.
 */
package com.livechatinc.inappchat.models

class NewMessageModel(val text: String?)
