/*
 * Collects the buyer's first name, last name, patronymic, email and phone before checkout, using
 * the presenter to load the profile and to check what was typed. On create, and again on resume
 * when the presenter's flag reads true, `getUserProfile(1)` is requested; `showUserInfo` then
 * fills the five fields. Every keystroke re-runs `validationUserInfo`, which dims or enables the
 * continue button. A button click hands the values to `checkoutValidation`. `errorInfo` and
 * `clearValidation` mark or reset per-field errors, and `openDeliveryActivity` starts the delivery
 * screen under request code 7777. A `RESULT_OK` from that screen closes this one as well, while
 * Back asks for confirmation first.
 */
package com.vallaren.md_fashion.feature.order.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfile.UserProdfileResponse
import com.vallaren.md_fashion.feature.main.activities.AdditionalCheckoutProductActivity
import com.vallaren.md_fashion.feature.order.presenters.OrderUserInfoPresenter
import com.vallaren.md_fashion.feature.order.views.OrderUserInfoView
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import kotlinx.android.synthetic.main.dialog_exit_order.view.*
import kotlinx.android.synthetic.main.order_user_info_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

class OrderUserInfoActivity : BaseActivity(), OrderUserInfoView, AnkoLogger {
    /**
     * Filled in through `OrderUserInfoActivity$$PresentersBinder`, whose `bind` casts the supplied
     * presenter and assigns it here, so it must not be read before Moxy has bound it.
     */
    @InjectPresenter
    lateinit var presenter: OrderUserInfoPresenter
    private var mDoubleBackToExitPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_user_info_activity)
        initOrderUserInfoActivity()
    }

    /**
     * Runs once from `onCreate`, after `setContentView`, because every synthetic view reference
     * used below needs the inflated layout.
     */
    private fun initOrderUserInfoActivity() {
        val nameToolbar = resources.getString(R.string.order_user_info_activity_title)
        initToolbar(nameToolbar)
        // The toolbar arrow goes through `onBackPressed`, so it shows the same exit confirmation
        // as the system Back key.
        ivBackToolbar.setOnClickListener { onBackPressed() }
        presenter.getUserProfile(1)

        // Both branches hide this field's error text and icon, so entering or leaving a field
        // clears a mark set by `errorInfo`; only the border differs (black while focused, default
        // otherwise).
        etName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = getDrawable(R.drawable.background_border_radius_black)
                tvError.visibility = View.GONE
                ivError1.visible(false)
            } else {
                v.background = getDrawable(R.drawable.background_delivery_method)
                tvError.visibility = View.GONE
                ivError1.visible(false)
            }
        }

        etLastName.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = getDrawable(R.drawable.background_border_radius_black)
                tvErrorLastName.visibility = View.GONE
                ivError2.visible(false)
            } else {
                v.background = getDrawable(R.drawable.background_delivery_method)
                tvErrorLastName.visibility = View.GONE
                ivError2.visible(false)
            }
        }
        etPatronymic.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = getDrawable(R.drawable.background_border_radius_black)
                tvErrorPatronymic.visibility = View.GONE
                ivError3.visible(false)
            } else {
                v.background = getDrawable(R.drawable.background_delivery_method)
                tvErrorPatronymic.visibility = View.GONE
                ivError3.visible(false)
            }
        }
        etEmail.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = getDrawable(R.drawable.background_border_radius_black)
                tvErrorEmail.visibility = View.GONE
                ivError4.visible(false)
            } else {
                v.background = getDrawable(R.drawable.background_delivery_method)
                tvErrorEmail.visibility = View.GONE
                ivError4.visible(false)
            }
        }
        etPhone.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.background = getDrawable(R.drawable.background_border_radius_black)
                tvErrorPhone.visibility = View.GONE
                ivError5.visible(false)
            } else {
                v.background = getDrawable(R.drawable.background_delivery_method)
                tvErrorPhone.visibility = View.GONE
                ivError5.visible(false)
            }
        }

        // Each of the five watchers ignores which field changed and re-checks all five fields, so
        // the button state always reflects the whole form.
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                validationUserInfo()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                validationUserInfo()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        etPatronymic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                validationUserInfo()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                validationUserInfo()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                validationUserInfo()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Name parts are trimmed but the email is sent exactly as typed; the phone is built from
        // `rawText` with "+38" prepended, e.g. rawText "501234567" gives "+38501234567".
        btUserInfo.setOnClickListener {
            presenter.checkoutValidation(
                etName.text.toString().trim(),
                etLastName.text.toString().trim(),
                etPatronymic.text.toString().trim(),
                etEmail.text.toString(),
                "+38${etPhone.rawText}"
            )
        }

        // Done hides the keyboard and returns true to consume the action; every other action
        // returns false so the default handling still runs.
        etPhone.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    true
                }
                else -> false
            }
        }
        // Forwards the title currently shown, which `setAdditionalProductTitle` sets, under the
        // key "additionalProductTitle".
        clAdditionalProduct.setOnClickListener {
            val intent = Intent(applicationContext, AdditionalCheckoutProductActivity::class.java)
            intent.putExtra(
                "additionalProductTitle",
                tvAdditionalProduct.text.toString()
            )
            startActivity(intent)
        }
    }

    /**
     * The `type` argument is not read. Until a matching call with `show` false clears
     * FLAG_NOT_TOUCHABLE, the whole window ignores touches.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        // Block touches while loading
        if (show) {
            pbContent.visible(true)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
        } else {
            pbContent.visible(false)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showUserInfo(info: UserProdfileResponse) {
        // A null field turns into the text "null" inside the template, and a field that is exactly
        // that text is shown as an empty field.
        etName.setText("${info.firstName}".let { if (it == "null") "" else it })
        etLastName.setText("${info.lastName}".let { if (it == "null") "" else it })
        etPatronymic.setText("${info.middleName}".let { if (it == "null") "" else it })
        etEmail.setText("${info.email}".let { if (it == "null") "" else it })
        // The phone is first turned into text so that null can be told apart; a non-null value
        // loses its first three characters, e.g. "+380501234567" becomes "0501234567", the inverse
        // of the "+38" that the button click adds back.
        val phone = "${info.phone}"
        etPhone.setText(
            if (phone == "null") {
                "${info.phone}".replace("null", "")
            } else {
                // Strip the "+38" country code prefix
                "${info.phone}".drop(3)
            }
        )
        // Re-checks the button once all five fields hold their new text.
        validationUserInfo()
    }

    /**
     * The text set here is what the click on `clAdditionalProduct` passes on.
     */
    override fun setAdditionalProductTitle(title: String) {
        tvAdditionalProduct.text = title
    }

    override fun showAdditionalProductButton(show: Boolean) {
        clAdditionalProduct.visible(show)
    }

    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    /**
     * A disabled button stays visible at half opacity and is marked not clickable rather than
     * hidden.
     */
    private fun showUserInfoButton(state: Boolean) {
        if (state) {
            btUserInfo.alpha = 1f
            btUserInfo.isClickable = true
        } else {
            btUserInfo.alpha = 0.5f
            btUserInfo.isClickable = false
        }
    }

    /**
     * Checks only for emptiness after trimming, not format, so a field holding only spaces counts
     * as empty and a malformed email still enables the button.
     */
    private fun validationUserInfo() {
        if (
            etName.text.toString().trim().isNotEmpty() &&
            etLastName.text.toString().trim().isNotEmpty() &&
            etPatronymic.text.toString().trim().isNotEmpty() &&
            etEmail.text.toString().trim().isNotEmpty() &&
            etPhone.text.toString().trim().isNotEmpty()
        ) {
            showUserInfoButton(true)
        } else {
            showUserInfoButton(false)
        }
    }

    /**
     * 7777 must match the request code checked in `onActivityResult`.
     */
    override fun openDeliveryActivity() {
        startActivityForResult<OrderDeliveryActivity>(7777)
    }

    /**
     * Back never closes the screen directly; leaving happens only through the OK button of the
     * dialog.
     */
    override fun onBackPressed() {
        showDialogExitOrder()
    }

    /**
     * The dialog is sized to 1.1 times the display width; the close icon and Cancel both only
     * dismiss it, while OK finishes the activity without dismissing the dialog first.
     */
    private fun showDialogExitOrder() {
        val dialog: DialogPlus =
            DialogPlus.newDialog(this)
                .setGravity(Gravity.CENTER)
                .setContentHolder(ViewHolder(R.layout.dialog_exit_order))
                .setContentWidth((windowManager.defaultDisplay.width * 1.1).toInt())
                .create()
        dialog.show()
        val contentView = dialog.holderView
        contentView.ivCloseExitOrder.setOnClickListener {
            dialog.dismiss()
        }
        contentView.btCancel.setOnClickListener {
            dialog.dismiss()
        }
        contentView.btOkExitOrder.setOnClickListener {
            finish()
        }
    }


    /**
     * When the delivery screen returns `RESULT_OK`, this screen finishes too, so going back does
     * not land on it again; any other request code or result leaves it open.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7777 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * The flag is reset before the reload, so the profile is fetched again only when the presenter
     * raises the flag anew, not on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getUserProfile(1)
        }
    }

    /**
     * Maps an error key to its field's text, error background and icon; an unknown key matches no
     * branch and changes nothing. The marks stay until focus moves or `clearValidation` runs.
     */
    override fun errorInfo(type: String, error: String) {
        when (type) {
            "first_name" -> {
                tvError.text = error
                tvError.visibility = View.VISIBLE
                etName.background =
                    this.getDrawable(R.drawable.background_error_edittext)
                ivError1.visible(true)
            }
            "email" -> {
                tvErrorEmail.text = error
                tvErrorEmail.visible(true)
                etEmail.background = this.getDrawable(R.drawable.background_error_edittext)
                ivError4.visible(true)
            }
            "phone" -> {
                tvErrorPhone.text = error
                tvErrorPhone.visible(true)
                etPhone.background = this.getDrawable(R.drawable.background_error_edittext)
                ivError5.visible(true)
            }
            "middle_name" -> {
                tvErrorPatronymic.text = error
                tvErrorPatronymic.visible(true)
                etPatronymic.background = this.getDrawable(R.drawable.background_error_edittext)
                ivError3.visible(true)
            }
            "last_name" -> {
                tvErrorLastName.text = error
                tvErrorLastName.visible(true)
                etLastName.background = this.getDrawable(R.drawable.background_error_edittext)
                ivError2.visible(true)
            }
        }
    }

    /**
     * Resets all five fields to the default background and hides every error text and icon,
     * undoing any mix of `errorInfo` calls.
     */
    override fun clearValidation() {
        etName.background =
            this.getDrawable(R.drawable.background_delivery_method)
        tvError.visibility = View.GONE
        ivError1.visible(false)

        etLastName.background =
            this.getDrawable(R.drawable.background_delivery_method)
        tvErrorLastName.visibility = View.GONE
        ivError2.visible(false)

        etPatronymic.background =
            this.getDrawable(R.drawable.background_delivery_method)
        tvErrorPatronymic.visibility = View.GONE
        ivError3.visible(false)

        etEmail.background =
            this.getDrawable(R.drawable.background_delivery_method)
        tvErrorEmail.visibility = View.GONE
        ivError4.visible(false)

        etPhone.background =
            this.getDrawable(R.drawable.background_delivery_method)
        tvErrorPhone.visibility = View.GONE
        ivError5.visible(false)
    }

    override fun stateProgressBar(state: Boolean) {

    }
}
