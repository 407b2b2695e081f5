/*
 * Collects the customer's first name, last name, patronymic, email and phone for an order,
 * prefilled from a profile the presenter loads and hands to showUserInfo. Every edit reruns a
 * local check that all five fields are non-blank, and that check dims or enables the continue
 * button. A click passes the values to the presenter, and the view callbacks errorInfo and
 * openDeliveryActivity either mark a rejected field or open the delivery step. Error marks on a
 * field stay until its focus changes or clearValidation runs. Back asks for confirmation in a
 * dialog, and a successful return from the delivery screen closes this screen too.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.annotation.RequiresApi
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.user.userProfile.UserProdfileResponse
import com.vallaren.md_fashion.feature.main.activities.AdditionalCheckoutProductActivity
import com.vallaren.md_fashion.feature.orderBpm.presenters.OrderUserInfoBpmPresenter
import com.vallaren.md_fashion.feature.orderBpm.views.OrderUserInfoBpmView
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import kotlinx.android.synthetic.main.dialog_exit_order.view.*
import kotlinx.android.synthetic.main.order_user_info_bpm_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivityForResult

class OrderUserInfoBpmActivity : BaseActivity(), OrderUserInfoBpmView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: OrderUserInfoBpmPresenter
    private var mDoubleBackToExitPressedOnce = false

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_user_info_bpm_activity)

        initToolbar(getString(R.string.order_user_info_activity_title))
        ivBackToolbar.setOnClickListener {
            onBackPressed()
        }
        // Starts the profile load. The fields fill in later, when showUserInfo is called, and that
        // call also reruns the button check.
        presenter.getUserProfile(1)

        // Both focus branches hide this field's error text and icon and differ only in the border
        // drawable, so an error from errorInfo lasts only until the user enters or leaves the
        // field. The four listeners below follow the same pattern, each with its own error views.
        etName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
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
        etLastName.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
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
        etPatronymic.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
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
        etEmail.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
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
        etPhone.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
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


        // Any change in any of the five fields reruns validationUserInfo, so the button state
        // follows the current text. The other four watchers below do the same.
        etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validationUserInfo()
            }
        })

        etLastName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validationUserInfo()
            }
        })

        etPatronymic.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validationUserInfo()
            }
        })

        etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validationUserInfo()
            }
        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                validationUserInfo()
            }
        })


        // Names are trimmed before the presenter sees them, while the email is sent as typed. The
        // phone field holds the number without its first three characters, so +38 goes back in
        // front of the raw digits: 0671112233 becomes +380671112233.
        btUserInfo.setOnClickListener {
            presenter.checkoutValidation(
                etName.text.toString().trim(),
                etLastName.text.toString().trim(),
                etPatronymic.text.toString().trim(),
                etEmail.text.toString(),
                "+38" + etPhone.rawText,
                1
            )
        }


        // Done hides the keyboard and returns true to consume the action. Any other action returns
        // false, so the default handling still runs.
        etPhone.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val imm: InputMethodManager = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                true
            } else {
                false
            }
        }

        // Passes the title currently shown in tvAdditionalProduct to the next screen. That screen
        // is started without a request code, so its result never reaches onActivityResult.
        clAdditionalProduct.setOnClickListener {
            val intent = Intent(applicationContext, AdditionalCheckoutProductActivity::class.java)
            intent.putExtra("additionalProductTitle", tvAdditionalProduct.text.toString())
            startActivity(intent)
        }


    }

    /**
     * While the progress is shown, FLAG_NOT_TOUCHABLE makes the window ignore touches, so no field
     * or button reacts until the flag is cleared in the other branch.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )

        } else {
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }


    override fun showUserInfo(info: UserProdfileResponse) {
        // A null value is shown as an empty field.
        etName.setText(info.firstName ?: "")
        etLastName.setText(info.lastName ?: "")
        etPatronymic.setText(info.middleName ?: "")
        etEmail.setText(info.email ?: "")
        // The stored phone starts with three characters the field does not show: +380671112233
        // becomes 0671112233. When the phone prints as null, the replace leaves an empty field
        // instead of the word null.
        etPhone.setText(if(info.phone.toString() == "null") info.phone.toString().replace("null","") else info.phone.toString().drop(3) ) //+38
        // Rechecks the button once all five fields hold the profile values.
        validationUserInfo()
    }


    override fun stateProgressBar(state: Boolean) {

    }


    fun initToolbar(name: String) {
        tvTitleToolbarTitleBack.text = name
    }

    /**
     * The disabled look is half opacity. Clearing isClickable keeps taps from reaching the click
     * listener, so the presenter is never called with blank fields.
     */
    private fun showUserInfoButton(show: Boolean) {
        if (show) {
            btUserInfo.alpha = 1.0f
            btUserInfo.isClickable = true
        } else {
            btUserInfo.alpha = 0.5f
            btUserInfo.isClickable = false
        }
    }

    /**
     * Enables the button only when every field has text after trimming. For example, a name of
     * three spaces trims to empty and keeps the button disabled. Format rules such as a valid
     * email are not checked here.
     */
    private fun validationUserInfo() {

        if (
            etName.text.toString().trim().isNotEmpty() &&
            etLastName.text.toString().trim().isNotEmpty() &&
            etPatronymic.text.toString().trim().isNotEmpty() &&
            etEmail.text.toString().trim().isNotEmpty() &&
            etPhone.text.toString().trim().isNotEmpty()
        ) showUserInfoButton(true)
        else showUserInfoButton(false)
    }


    override fun openDeliveryActivity() {
        // 7777 is the request code that onActivityResult waits for.
        startActivityForResult<OrderDeliveryBpmActivity>(7777)
    }

    override fun setAdditionalProductTitle(title: String) {
        tvAdditionalProduct.text = title
    }

    override fun showAdditionalProductButton(show: Boolean) {
        clAdditionalProduct.visible(show)
    }


    /**
     * Back never leaves directly: both the system back and the toolbar arrow open the exit dialog,
     * and only its exit button finishes the activity.
     */
    override fun onBackPressed() {
        showDialogExitOrder()
    }

    @SuppressLint("SetTextI18n")
    private fun showDialogExitOrder() {
        // The content width is 1.1 times the display width, so a 1080 px display gives 1188 px.
        val myDialog = DialogPlus.newDialog(this)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_exit_order))
            .setContentWidth((windowManager.defaultDisplay.width * 1.1).toInt())
            .create()
        myDialog.show()
        // Close and cancel only dismiss the dialog, while exit finishes the activity with the
        // dialog still open.
        myDialog.holderView.ivClose.setOnClickListener { myDialog.dismiss() }
        myDialog.holderView.btCancel.setOnClickListener { myDialog.dismiss() }
        myDialog.holderView.btExits.setOnClickListener { finish() }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A RESULT_OK from the delivery screen closes this one as well, so the user does not land
        // back on this form. Any other code or result leaves it open.
        if (requestCode == 7777 && resultCode == RESULT_OK){
             finish()
        }
    }


    override fun onResume() {
        super.onResume()
        // The presenter's flag is reset before the reload, so the next resume does not load again.
        // The reload refills every field through showUserInfo, which replaces what the user has
        // typed.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getUserProfile(1)
        }
    }


    /**
     * Marks one field as wrong, chosen by its key, with the given message, a red border and an
     * icon. A null or unknown type changes nothing.
     */
    override fun errorInfo(type: String?, error: String?) {
           when(type){
               "first_name" -> {
                   tvError.text = error
                   tvError.visibility = VISIBLE
                   etName.background = getDrawable(R.drawable.background_error_edittext)
                   ivError1.visible(true)

               }
               "last_name" -> {
                   tvErrorLastName.text = error
                   tvErrorLastName.visible(true)
                   etLastName.background = getDrawable(R.drawable.background_error_edittext)
                   ivError2.visible(true)

               }
               "middle_name" -> {
                   tvErrorPatronymic.text = error
                   tvErrorPatronymic.visible(true)
                   etPatronymic.background = getDrawable(R.drawable.background_error_edittext)
                   ivError3.visible(true)

               }
               "email" -> {
                   tvErrorEmail.text = error
                   tvErrorEmail.visible(true)
                   etEmail.background = getDrawable(R.drawable.background_error_edittext)
                   ivError4.visible(true)
               }
               "phone" -> {
                   tvErrorPhone.text = error
                   tvErrorPhone.visible(true)
                   etPhone.background = getDrawable(R.drawable.background_error_edittext)
                   ivError5.visible(true)
               }
           }
    }

    /**
     * Returns all five fields to the plain unfocused border and hides every error text and icon.
     * This is the same state each focus listener restores for its own field.
     */
    override fun clearValidation() {
          etName.background = getDrawable(R.drawable.background_delivery_method)
          tvError.visibility = GONE
          ivError1.visible(false)
          etLastName.background = getDrawable(R.drawable.background_delivery_method)
          tvErrorLastName.visibility = GONE
          ivError2.visible(false)
          etPatronymic.background = getDrawable(R.drawable.background_delivery_method)
          tvErrorPatronymic.visibility = GONE
          ivError3.visible(false)
          etEmail.background = getDrawable(R.drawable.background_delivery_method)
          tvErrorEmail.visibility = GONE
          ivError4.visible(false)
          etPhone.background = getDrawable(R.drawable.background_delivery_method)
          tvErrorPhone.visibility = GONE
          ivError5.visible(false)
    }


}
