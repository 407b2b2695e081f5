/*
 * Screen where the user enters a phone number to request a call back. Setup wires the close, send
 * and phone-field listeners, then asks the presenter for a number to prefill. The send button
 * passes the field's unmasked text to presenter.sendPhone. The presenter answers through the view
 * methods: showProgressBar blocks touches while busy, errorInfo switches the line under the field
 * between an error and the info text, and openSuccess replaces this screen with
 * CallBackSuccessActivity. The keyboard is shown on resume and hidden on pause.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import br.com.sapereaude.maskedEditText.MaskedEditText
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.CallBackPresenter
import com.vallaren.md_fashion.feature.main.views.CallBackView
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.showKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

class CallBackActivity : BaseActivity(), CallBackView, AnkoLogger {
    @InjectPresenter
    lateinit var presenter: CallBackPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // initCallBackActivity comes last because it looks up views from this layout and calls the
        // presenter.
        setContentView(R.layout.call_back_activity)
        super.onCreate(savedInstanceState)
        initCallBackActivity()
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested first so the keyboard that opens types into the phone field.
        findViewById<MaskedEditText>(R.id.etPhone).requestFocus()
        showKeyboard(this,findViewById<MaskedEditText>(R.id.etPhone))
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(this)
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            findViewById<ProgressBar>(R.id.pbContent).visible(true)
            // FLAG_NOT_TOUCHABLE as both value and mask sets only that bit, so the window ignores
            // taps, including on the send button, until the else branch clears it.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            findViewById<ProgressBar>(R.id.pbContent).visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun openSuccess() {
        // This screen is finished before the success screen starts, so it is no longer in the back
        // stack.
        finish()
        startActivity<CallBackSuccessActivity>()
    }

    override fun errorInfo(type: String, error: String) {
        // Only "phone" and "infoText" are handled; any other type leaves the screen as it is.
        // "phone" shows the message in red with the error border, while "infoText" ignores the
        // message and restores the grey hint and default border.
        if(type == "phone"){
            showErrorText(error)
            findViewById<MaskedEditText>(R.id.etPhone).background = AppCompatResources.getDrawable(this, R.drawable.background_error_edittext)
        }else if(type == "infoText"){
            showInfoText()
            findViewById<MaskedEditText>(R.id.etPhone).background = AppCompatResources.getDrawable(this, R.drawable.background_delivery_method)
        }
    }

    override fun showPhoneNumber(phoneNumber: String) {
        // Every "+38" is removed, so "+380501234567" is set as "0501234567" and only the rest of
        // the number goes into the masked field.
        findViewById<MaskedEditText>(R.id.etPhone).setText(phoneNumber.replace("+38",""))
    }

    /**
     * The error line doubles as the neutral hint, shown in light grey, so showing the hint also
     * hides any earlier error text.
     */
    private fun showInfoText(){
        findViewById<AppCompatTextView>(R.id.tvError).apply {
            visibility = View.VISIBLE
            text = this@CallBackActivity.getText(R.string.call_back_activity_text4)
            textColor = ContextCompat.getColor(this.context, R.color.colorTextLightGray)
        }
    }

    private fun showErrorText(error: String){
        findViewById<AppCompatTextView>(R.id.tvError).apply {
            visibility = View.VISIBLE
            text = error
            textColor = ContextCompat.getColor(this.context, R.color.colorRed)
        }
    }

    private fun initCallBackActivity() {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text =
            getString(R.string.call_back_activity_title)

        findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener {
            onBackPressed()
        }

        findViewById<AppCompatButton>(R.id.btSendNumber).setOnClickListener {
            // rawText holds only the characters the user typed, without the mask's literal
            // characters.
            presenter.sendPhone(findViewById<MaskedEditText>(R.id.etPhone).rawText.toString())
        }

        findViewById<MaskedEditText>(R.id.etPhone).apply {
            // Focus changes swap the border (black when focused, default otherwise) and reset the
            // line below to the info text, clearing a shown error.
            onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                v.background = if(hasFocus){
                    AppCompatResources.getDrawable(this@CallBackActivity, R.drawable.background_border_radius_black)
                }else{
                    AppCompatResources.getDrawable(this@CallBackActivity, R.drawable.background_delivery_method)
                }
                showInfoText()
            }

            addTextChangedListener(object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Any edit clears a shown error: the hint returns and the border becomes the black
                // focused one.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    showInfoText()
                    background = AppCompatResources.getDrawable(this@CallBackActivity, R.drawable.background_border_radius_black)
                }

            })

        }

        // Runs after the watcher is attached, so a number set via showPhoneNumber also triggers
        // onTextChanged and shows the info text.
        presenter.showPhoneNumber()
    }
}
