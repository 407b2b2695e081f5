/*
 * Stand-in for Anko Commons (org.jetbrains.anko, not served): the members the app calls, doing
 * what their names say: start an activity with extras or for a result, an alert dialog, view
 * colour and background properties, the window manager, and AnkoLogger's logging.
 */
package org.jetbrains.anko

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import org.jetbrains.anko.internals.AnkoInternals

interface AnkoLogger {
    val loggerTag: String
        get() = javaClass.simpleName.take(23)
}

fun AnkoLogger.info(message: Any?) {
    if (Log.isLoggable(loggerTag, Log.INFO)) Log.i(loggerTag, message?.toString() ?: "null")
}

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivityForResult(this, T::class.java, requestCode, params)

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

var View.backgroundColor: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setBackgroundColor(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

var TextView.textColor: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(value) = setTextColor(value)

/** The builder behind alert { }: a title, a message and a positive button. */
class AlertBuilder(val ctx: Context) {
    private val builder = AlertDialog.Builder(ctx)

    var title: CharSequence
        @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
        set(value) {
            builder.setTitle(value)
        }

    var message: CharSequence
        @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
        set(value) {
            builder.setMessage(value)
        }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

fun Context.alert(message: CharSequence, title: CharSequence? = null, init: (AlertBuilder.() -> Unit)? = null): AlertBuilder =
    AlertBuilder(this).apply {
        if (title != null) this.title = title
        this.message = message
        if (init != null) init()
    }
