/*
 * Stand-in for custombuttons' GoogleSignInButton (com.shobhitpuri.custombuttons, not served): a
 * button showing "Sign in with Google" (or the android:text given in XML). The app sets its click
 * listener; signing in is the app's own work.
 */
package com.shobhitpuri.custombuttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

open class GoogleSignInButton : AppCompatButton {

    constructor(context: Context) : super(context) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUp()
    }

    private fun setUp() {
        if (text.isNullOrEmpty()) text = "Sign in with Google"
    }
}
