/*
 * Stand-in for LiveChat's in-app chat window (com.livechatinc.inappchat, not served). LiveChat is an
 * outside chat service that cannot be reached here, so ChatWindowViewImpl is a plain FrameLayout
 * that says the chat is not available here, enough for LiveChatActivity to run: it keeps the
 * configuration and events listener it is given, initialize() records the visitor's session and
 * reports onWindowInitialized and then onError(ServiceUnavailable), and showChatWindow() shows the
 * view and reports the visibility change. It never opens a file picker or asks for permissions, so
 * it handles no activity or permission result (both calls return false).
 * ChatWindowUtils.clearSession forgets the recorded session.
 */
package com.livechatinc.inappchat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.livechatinc.inappchat.models.NewMessageModel

/** Whose chat to open: the LiveChat licence and group, the visitor, and extra parameters. */
class ChatWindowConfiguration(
    val licenceNumber: String,
    val groupId: String,
    val visitorName: String?,
    val visitorEmail: String?,
    val customParams: Map<String, String>?
)

enum class ChatWindowErrorType {
    /** The chat service cannot be reached. */
    ServiceUnavailable
}

/** What the chat window tells its container. */
interface ChatWindowEventsListener {
    fun onChatWindowVisibilityChanged(visible: Boolean)
    fun onNewMessage(message: NewMessageModel?, windowVisible: Boolean)
    fun onStartFilePickerActivity(intent: Intent?, requestCode: Int)
    fun onRequestAudioPermissions(permissions: Array<String>?, requestCode: Int)

    /** Returns true when the container opened the link itself. */
    fun handleUri(uri: Uri?): Boolean
    fun onWindowInitialized()

    /** Returns true to let the window show its own error text. */
    fun onError(errorType: ChatWindowErrorType?, errorCode: Int, errorDescription: String?): Boolean
}

open class ChatWindowViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var configuration: ChatWindowConfiguration? = null
    private var listener: ChatWindowEventsListener? = null
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        text = UNAVAILABLE_TEXT
    }

    init {
        visibility = GONE
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setConfiguration(configuration: ChatWindowConfiguration) {
        this.configuration = configuration
    }

    fun setEventsListener(listener: ChatWindowEventsListener) {
        this.listener = listener
    }

    /** Sets the window up for the configuration given; the chat service itself cannot be reached here. */
    fun initialize() {
        val config = checkNotNull(configuration) { "setConfiguration must be called before initialize" }
        ChatWindowUtils.recordSession(context, config)
        listener?.onWindowInitialized()
        val showOwnError = listener?.onError(ChatWindowErrorType.ServiceUnavailable, -1, UNAVAILABLE_TEXT) ?: true
        message.visibility = if (showOwnError) VISIBLE else INVISIBLE
    }

    /** Shows the window and tells the listener when it was hidden before. */
    fun showChatWindow() {
        if (visibility == VISIBLE) return
        visibility = VISIBLE
        listener?.onChatWindowVisibilityChanged(true)
    }

    /** Handles the result of a file picker this window started; it starts none, so returns false. */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult_2(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    /** Handles the result of a permission request this window made; it makes none, so returns false. */
    @Suppress("UNUSED_PARAMETER")
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean = false

    private companion object {
        const val UNAVAILABLE_TEXT = "The chat is not available here."
    }
}

object ChatWindowUtils {
    private const val SESSION_PREFS = "livechat_session"

    /** Forgets the chat session (the visitor and licence of the last initialized window). */
    @JvmStatic
    fun clearSession(context: Context) {
        context.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    internal fun recordSession(context: Context, configuration: ChatWindowConfiguration) {
        context.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE).edit()
            .putString("licenceNumber", configuration.licenceNumber)
            .putString("groupId", configuration.groupId)
            .putString("visitorName", configuration.visitorName)
            .putString("visitorEmail", configuration.visitorEmail)
            .apply()
    }
}
