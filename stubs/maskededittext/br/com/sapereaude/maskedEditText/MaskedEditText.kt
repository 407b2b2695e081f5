/*
 * Stand-in for MaskedEditText (br.com.sapereaude.maskedEditText, not served): an AppCompatEditText
 * that shows what is typed through a mask. In the mask, the representation character (default '#')
 * is a place for one typed character and every other character is shown as it is, e.g. the mask
 * "(###) ###-##-##" shows the typed "0501234567" as "(050) 123-45-67". rawText is what was typed,
 * without the mask's own characters. The mask comes from the XML attribute "mask" and the
 * representation character from "char" (app namespace, or no namespace), or from the mask property;
 * with no mask the field is a plain EditText and rawText is its text.
 * Text set with setText or typed may be given raw or already formatted; each of the mask's own
 * characters at its place is skipped, anything else fills the next place. Deleting only mask
 * characters deletes the typed character before them.
 */
package br.com.sapereaude.maskedEditText

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class MaskedEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        setUp(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUp(attrs)
    }

    private val raw = StringBuilder()
    private var formatting = false
    private var pendingCaret = -1

    private var representation = '#'

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val m = mask ?: return
            if (formatting) return
            // The text before this change was format(raw), so its positions are the mask's.
            val rawStart = placesBefore(m, start).coerceAtMost(raw.length)
            val rawEnd = placesBefore(m, start + before).coerceAtMost(raw.length)
            val from = if (before > 0 && count == 0 && rawStart == rawEnd && rawStart > 0) rawStart - 1 else rawStart
            val typed = extract(m, s.subSequence(start, start + count), start)
            raw.replace(from, rawEnd, typed)
            val places = placesBefore(m, m.length)
            if (raw.length > places) raw.setLength(places)
            pendingCaret = minOf(from + typed.length, raw.length)
        }

        override fun afterTextChanged(s: Editable) {
            if (formatting || pendingCaret < 0) return
            val caret = pendingCaret
            pendingCaret = -1
            showFormatted(s, caret)
        }
    }

    /** The mask; null or empty turns masking off (the field then shows rawText). Setting it keeps what was typed. */
    var mask: String? = null
        set(value) {
            val wasMasked = field != null
            field = value?.takeIf { it.isNotEmpty() }
            val shown = editableText ?: return
            val m = field
            if (m == null) {
                if (wasMasked) showPlain(shown)
                return
            }
            if (!wasMasked) {
                raw.setLength(0)
                raw.append(extract(m, shown, 0))
            }
            val places = placesBefore(m, m.length)
            if (raw.length > places) raw.setLength(places)
            showFormatted(shown, raw.length)
        }

    /** What was typed, without the mask's own characters. */
    val rawText: String
        get() = if (mask == null) text?.toString() ?: "" else raw.toString()

    private fun setUp(attrs: AttributeSet?) {
        attrs?.let { readAttribute(it, "char") }?.firstOrNull()?.let { representation = it }
        addTextChangedListener(watcher)
        mask = attrs?.let { readAttribute(it, "mask") }
    }

    private fun readAttribute(set: AttributeSet, name: String): String? =
        set.getAttributeValue(RES_AUTO_NS, name)
            ?: set.getAttributeValue(RES_NS_PREFIX + context.packageName, name)
            ?: set.getAttributeValue(null, name)

    private fun showFormatted(shown: Editable, caret: Int) {
        val m = mask ?: return
        val formatted = format(m)
        formatting = true
        try {
            if (shown.toString() != formatted) shown.replace(0, shown.length, formatted)
        } finally {
            formatting = false
        }
        setSelection(caretPosition(m, caret).coerceIn(0, length()))
    }

    private fun showPlain(shown: Editable) {
        formatting = true
        try {
            shown.replace(0, shown.length, raw)
        } finally {
            formatting = false
        }
    }

    /** raw through the mask: the mask's characters up to the place of the last typed character. */
    private fun format(m: String): String {
        val out = StringBuilder()
        var next = 0
        for (c in m) {
            if (next >= raw.length) break
            out.append(if (c == representation) raw[next++] else c)
        }
        return out.toString()
    }

    /** The typed characters in text that starts at mask position maskStart. */
    private fun extract(m: String, text: CharSequence, maskStart: Int): String {
        val out = StringBuilder()
        var i = maskStart
        for (c in text) {
            if (i >= m.length) break
            if (m[i] != representation && m[i] == c) {
                i++
                continue
            }
            while (i < m.length && m[i] != representation) i++
            if (i >= m.length) break
            out.append(c)
            i++
        }
        return out.toString()
    }

    private fun placesBefore(m: String, end: Int): Int {
        var n = 0
        for (i in 0 until minOf(end, m.length)) if (m[i] == representation) n++
        return n
    }

    /** The text position just after the caret-th typed character (0 for none). */
    private fun caretPosition(m: String, caret: Int): Int {
        if (caret <= 0) return 0
        var n = 0
        for (i in m.indices) {
            if (m[i] == representation && ++n == caret) return i + 1
        }
        return m.length
    }

    private companion object {
        const val RES_AUTO_NS = "http://schemas.android.com/apk/res-auto"
        const val RES_NS_PREFIX = "http://schemas.android.com/apk/res/"
    }
}
