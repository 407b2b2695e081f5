/*
 * Shows the signed-in user's profile as an editable form, collects the edits and hands them to
 * AccountInfoPresenter for saving. Fields are filled from the fragment arguments. When
 * "update_info" is set, the form stays hidden until the presenter delivers fresh data through
 * showUserInfo. Text edits, a city picked in SelectUserCityActivity and the cbPolitic checkbox all
 * go through showUserInfoButton, which enables btSave only while cbPolitic is checked. Saving,
 * from btSave or the exit dialog, passes the form and the cityId field to the presenter. The
 * presenter answers through errorInfo, showSaveInfo, showProgressBar and openAccountFragment. The
 * back arrow reads btSave.isEnabled to decide whether to confirm unsaved changes.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannedString
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.fragments.ChangePhoneBpmFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.SelectUserCityActivity
import com.vallaren.md_fashion.feature.main.presenters.AccountInfoPresenter
import com.vallaren.md_fashion.feature.main.views.AccountInfoView
import com.vallaren.md_fashion.utils.ktx.removePhoneMask
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import kotlinx.android.synthetic.main.account_info_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.textColor
import org.jetbrains.anko.windowManager

class AccountInfoFragment : BaseFragment(R.layout.account_info_fragment), AccountInfoView,
    AnkoLogger {

    /**
     * Filled by Moxy through AccountInfoFragment$$PresentersBinder before the view callbacks use
     * it.
     */
    @InjectPresenter
    lateinit var presenter: AccountInfoPresenter
    /**
     * Card flag taken from the arguments or from showUserInfo; the value 1 hides the header
     * warning in both fill paths.
     */
    var hazCard = 0
    /**
     * City id sent with every save. It is set from the "city_id" argument, from showUserInfo and
     * from the city picker result, and the last writer wins.
     */
    var cityId: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize view
        // toolbar
        val title = resources.getString(R.string.account_info_fragment_text_title)
        initToolbar(title)

        // hide content and reload the profile when an info update is requested
        if (arguments?.getBoolean("update_info") == true) {
            // Content stays hidden until showUserInfo makes clContent visible again once the
            // presenter's profile arrives.
            clContent.visible(false)
            presenter.getUserProfile(1)
        }

        // click back button to toolbar
        ivBackToolbar.setOnClickListener {

            // check button save
            if (!btSave.isEnabled) {
                // A disabled save button means there is nothing to confirm, so the screen is left
                // directly; otherwise the exit dialog offers save, discard or stay.
                activity?.supportFragmentManager?.popBackStack()
                Runtime.getRuntime().gc()
            } else {
                exitAccauntInfoDialog()
            }
        }

        // show user profile info
        showUserProfileInfo()

        // start SelectCityActivity
        initSelectUserCityActivity()

        // show user info button
        showUserInfoButton(false)

        // The prefill and showUserInfoButton(false) above run before any text watcher is attached,
        // so filling the fields does not enable save. Each focus listener clears the field's error
        // label and icon set by errorInfo, in both branches, and swaps the border drawable by
        // focus state.
        etName.onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                etName.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorName.visibility = View.GONE
                ivError1.visible(false)
            } else {
                etName.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorName.visibility = View.GONE
                ivError1.visible(false)
            }
        }

        etFirstName.onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                etFirstName.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorFirstName.visibility = View.GONE
                ivError3.visible(false)
            } else {
                etFirstName.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorFirstName.visibility = View.GONE
                ivError3.visible(false)
            }
        }

        etPatronymic.onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                etPatronymic.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorPatronymic.visibility = View.GONE
                ivError4.visible(false)
            } else {
                etPatronymic.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorPatronymic.visibility = View.GONE
                ivError4.visible(false)
            }
        }

        etEmail.onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                etEmail.background = requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorEmail.visibility = View.GONE
                ivError2.visible(false)

            } else {
                etEmail.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorEmail.visibility = View.GONE
                ivError2.visible(false)
            }
        }

        etPhone.onFocusChangeListener = OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                // The phone field keeps the same drawable whether focused or not, and it has no
                // error icon to hide.
                etPhone.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorPhone.visibility = View.GONE
            } else {
                etPhone.background = requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorPhone.visibility = View.GONE
            }
        }

        // The day, year and etMan fields share one birthday error label, and any focus change on
        // them hides it.
        etDay.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                tvErrorBirthday.visibility = View.GONE
            } else {
                tvErrorBirthday.visibility = View.GONE
            }
        }

        etYear.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                tvErrorBirthday.visibility = View.GONE
            } else {
                tvErrorBirthday.visibility = View.GONE
            }
        }

        etMan.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                tvErrorBirthday.visibility = View.GONE
            } else {
                tvErrorBirthday.visibility = View.GONE
            }
        }


        // edittext on text changed
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any keystroke requests enabling, but showUserInfoButton still keeps save
                // disabled while cbPolitic is unchecked.
                showUserInfoButton(true)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                showUserInfoButton(true)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etPatronymic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                showUserInfoButton(true)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                showUserInfoButton(true)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                showUserInfoButton(true)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // button save
        btSave.setOnClickListener { updateUserProfile() }

        // edittext phone on editor action will be executed
        // hide keyboard
        etPhone.setOnEditorActionListener { v, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                // On the Done action the keyboard is hidden and true consumes the event; other
                // actions return false and fall through to default handling.
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                true
            } else {
                false
            }
        }

        // change number
        ivChangePhone.setOnClickListener { openFragmentAddBackStack(ChangePhoneBpmFragment()) }

        // check politics con
        cbPolitic.setOnCheckedChangeListener { buttonView, isChecked ->
            showUserInfoButton(isChecked)
        }

        // open politics and conditions full text
        tvPoliticsCon.setOnClickListener {
            // Title and link go to WebViewFragment as arguments under these two keys.
            val bundle = Bundle()
            bundle.putString(
                "web_view_fragment_title",
                requireContext().resources.getString(R.string.registration_user_info_bpm_fragment_text_19)
            )
            bundle.putString(
                "web_view_fragment_link",
                "https://shop.example/terms-of-use "
            )
            val fragment = WebViewFragment()
            fragment.arguments = bundle
            openFragmentAddBackStack(fragment)
        }
    }

    override fun openAccountFragment() {
        // Called by the presenter, presumably after a save, and hands a fresh AccountFragment to
        // the base-class helper clearBackstackOpenFragment.
        clearBackstackOpenFragment(AccountFragment())
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (type) {
            // Only type 1 is handled and other types are ignored. The cast and !! require the host
            // to be a non-null MainActivity, otherwise this throws.
            1 -> (activity as MainActivity?)!!.showProgressBarMainActivity(show)
        }
    }

    // initialize toolbar
    private fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    // show user profile info
    private fun showUserProfileInfo() {
        // Keys map crosswise to views: "firstName_" fills etName, "lastName_" fills etFirstName
        // and "middleName_" fills etPatronymic. errorInfo and updateUserProfile keep the same
        // pairing.
        etName.setText(arguments?.getString("firstName_") ?: "")
        etFirstName.setText(arguments?.getString("lastName_") ?: "")
        etPatronymic.setText(arguments?.getString("middleName_") ?: "")
        etEmail.setText(arguments?.getString("email_") ?: "")
        // Every literal "+38" is removed from the stored phone; a missing key gives an empty
        // field.
        etPhone.setText((arguments?.getString("phone_") ?: "").replace("+38", ""))
        tvCity.text = arguments?.getString("city") ?: ""
        // Bundle.getInt yields 0 for a missing key, so cityId is 0 unless the caller passed one.
        cityId = arguments?.getInt("city_id") ?: 0
        // "1" selects rbMan. Any other value, including a missing key, selects rbWomen. The empty
        // string then clears both below, so no gender is shown.
        if (arguments?.getString("gender_acc") == "1") {
            rbMan.isChecked = true
        } else {
            rbWomen.isChecked = true
        }
        if (arguments?.getString("gender_acc") == "") {
            rgGender.clearCheck()
        }

        val birthday = arguments?.getString("birthday_") ?: ""
        if (birthday.isNotEmpty()) {
            // Expects a date starting "yyyy-MM-dd": "1990-05-17" puts 1990 in etYear, 05 in etMan
            // and 17 in etDay. Strings shorter than 10 characters leave all three empty.
            if (birthday.length >= 10) {
                etYear.setText(birthday.substring(0, 4))
                etMan.setText(birthday.substring(5, 7))
                etDay.setText(birthday.substring(8, 10))
            }
        }
        // A missing key yields 0, which shows the header warning below.
        hazCard = arguments?.getInt("hazCard") ?: 0


        if (hazCard == 1) {
            ivHeaderError.visibility = View.GONE
            tvHeaderInfo.visibility = View.GONE
        } else {
            tvHeaderInfo.text = resources.getString(R.string.account_info_fragment_text_16)
            tvHeaderInfo.textColor = resources.getColor(R.color.colorStatus4)
            tvHeaderInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            ivHeaderError.visibility = View.VISIBLE
        }

        // A missing "phoneWarning" key gives null, which is not "", so it takes the same branch as
        // a non-empty warning: text_18 is shown and the presenter flag is set to false.
        if (arguments?.getString("phoneWarning") != "") {
            ivChangePhone.text = getText(R.string.account_info_fragment_text_18) as SpannedString
            presenter.setIsChangePhoneBpm(false)
        } else {
            ivChangePhone.text = getText(R.string.account_info_fragment_text_19) as SpannedString
            presenter.setIsChangePhoneBpm(true)
        }
        // Runs after the card check, so when there is no phone warning and no card, text_17
        // replaces the text_16 set above.
        if (arguments?.getString("phoneWarning") == "" && hazCard != 1) {
            tvHeaderInfo.text = resources.getString(R.string.account_info_fragment_text_17)
            tvHeaderInfo.textColor = resources.getColor(R.color.colorStatus4)
            tvHeaderInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            ivHeaderError.visibility = View.VISIBLE

        }
    }

    override fun showUserInfo(
        firstName: String,
        middleName: String,
        lastName: String,
        email: String,
        phone: String,
        city: String,
        gender: String,
        birthday: String,
        hasCard: Int,
        phoneWarning: String,
        idCity: Int
    ) {
        // Same field mapping as showUserProfileInfo. These setText calls run after the text
        // watchers exist, so each one calls showUserInfoButton(true) and save turns on if
        // cbPolitic is already checked.
        etName.setText(firstName)
        etFirstName.setText(lastName)
        etPatronymic.setText(middleName)
        etEmail.setText(email)
        // Unlike the argument path, the phone is cleaned with removePhoneMask instead of stripping
        // "+38".
        etPhone.setText(removePhoneMask(phone))
        tvCity.text = city
        cityId = idCity
        if (gender == "1") {
            rbMan.isChecked = true
        } else {
            rbWomen.isChecked = true
        }
        if (gender == "") {
            rgGender.clearCheck()
        }

        if (birthday.isNotEmpty()) {
            if (birthday.length >= 10) {
                etYear.setText(birthday.substring(0, 4))
                etMan.setText(birthday.substring(5, 7))
                etDay.setText(birthday.substring(8, 10))
            }
        }

        this.hazCard = hasCard

        if (hasCard == 1) {
            ivHeaderError.visibility = View.GONE
            tvHeaderInfo.visibility = View.GONE
        } else {
            tvHeaderInfo.text = resources.getString(R.string.account_info_fragment_text_16)
            tvHeaderInfo.textColor = resources.getColor(R.color.colorStatus4)
            tvHeaderInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            ivHeaderError.visibility = View.VISIBLE
        }

        if (phoneWarning != "") {
            ivChangePhone.text = getText(R.string.account_info_fragment_text_18) as SpannedString
            presenter.setIsChangePhoneBpm(false)
        } else {
            ivChangePhone.text = getText(R.string.account_info_fragment_text_19) as SpannedString
            presenter.setIsChangePhoneBpm(true)
        }

        if (phoneWarning == "" && hasCard != 1) {
            tvHeaderInfo.text = resources.getString(R.string.account_info_fragment_text_17)
            tvHeaderInfo.textColor = resources.getColor(R.color.colorStatus4)
            tvHeaderInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
            ivHeaderError.visibility = View.VISIBLE
        }
        // Reveals the form hidden in onViewCreated when "update_info" was set.
        clContent.visible(true)
    }

    override fun errorInfo(type: String, error: String) {
        // The type keys follow the same crosswise mapping: "firstName" marks etName and "lastName"
        // marks etFirstName. Unknown types are ignored, and a marked field is cleared again by its
        // focus listener.
        when (type) {
            "firstName" -> {
                tvErrorName.visibility = View.VISIBLE
                tvErrorName.text = error
                ivError1.visible(true)
                etName.background = requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "lastName" -> {
                tvErrorFirstName.visibility = View.VISIBLE
                tvErrorFirstName.text = error
                ivError3.visible(true)
                etFirstName.background = requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "middleName" -> {
                tvErrorPatronymic.visibility = View.VISIBLE
                tvErrorPatronymic.text = error
                ivError4.visible(true)
                etPatronymic.background = requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "email" -> {
                tvErrorEmail.visibility = View.VISIBLE
                tvErrorEmail.text = error
                ivError2.visible(true)
                etEmail.background = requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "phone" -> {
                // Phone errors set the label and border only, with no icon.
                tvErrorPhone.visibility = View.VISIBLE
                tvErrorPhone.text = error
                etPhone.background = requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "city" -> {
                // tvCity has no focus listener, so this label, border and ivError5 stay until the
                // view is rebuilt.
                tvErrorCity.visibility = View.VISIBLE
                tvErrorCity.text = error
                tvCity.background = requireContext().getDrawable(R.drawable.background_error_edittext)
                ivError5.visible(true)
            }
            "birthday" -> {
                // Birthday errors change only the shared label; the date fields keep their
                // borders.
                tvErrorBirthday.visibility = View.VISIBLE
                tvErrorBirthday.text = error
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // check needs update content in UserProfile
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    override fun showSaveInfo(show: Boolean) {
        imageView27.visible(show)
        // The scroll is posted so it runs after the visibility change is laid out, and it runs
        // whether show is true or false.
        nestedScrollView.post { nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN) }
        textView46.visible(show)
    }

    override fun showUserInfoButton(show: Boolean) {
        // Both conditions are required: show alone cannot enable save while cbPolitic is
        // unchecked. The back-arrow handler reads isEnabled to decide whether to show the exit
        // dialog.
        if (show && cbPolitic.isChecked) {
            btSave.alpha = 1.0f
            btSave.isEnabled = true
        } else {
            btSave.alpha = 0.7f
            btSave.isEnabled = false
        }
    }

    // exit from account info
    private fun exitAccauntInfoDialog() {

        // Content width is computed from the default display width of the window.
        val dialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(com.orhanobut.dialogplus.ViewHolder(R.layout.dialog_exit_accaunt_info))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.1).toInt())
            .create()
        dialog.show()

        // button save
        dialog.holderView.findViewById<AppCompatButton>(R.id.btDone).setOnClickListener {
            // Saving from the dialog does not leave the screen; navigation then depends on the
            // presenter's response.
            dialog.dismiss()
            updateUserProfile()
        }

        // button do not update
        dialog.holderView.findViewById<AppCompatButton>(R.id.btNotSave).setOnClickListener {
            // Discards the edits by popping the back stack without calling the presenter.
            dialog.dismiss()
            activity?.supportFragmentManager?.popBackStack()
        }
        // button cancel update
        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
    }

    // start SelectUserCity class
    private fun initSelectUserCityActivity() {
        // A new launcher is registered each time onViewCreated runs. Results that are not
        // RESULT_OK are ignored, so the previous city and id stay unchanged.
        val someActivityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data
                val cityName = data?.getStringExtra("select_user_city_name") ?: ""
                // The picker returns the id as a string extra. A missing or empty value becomes 0
                // below, and a non-numeric value makes toInt throw NumberFormatException.
                val cityId = data?.getStringExtra("select_user_city_id") ?: ""
                tvCity.text = cityName
                this.cityId = if (cityId.isNotEmpty()) cityId.toInt() else 0
                // An empty city name disables save; a non-empty one enables it only if cbPolitic
                // is checked.
                showUserInfoButton(cityName.isNotEmpty())
            }
        }

        tvCity.setOnClickListener { someActivityResultLauncher.launch(Intent(context, SelectUserCityActivity::class.java)) }
    }

    // update user profile info
    private fun updateUserProfile() {
        // Names are trimmed, while email and the city text are sent as they are.
        val first_name = etName.text.toString().trim()
        val last_name = etFirstName.text.toString().trim()
        val middle_name = etPatronymic.text.toString().trim()
        val email = etEmail.text.toString()
        val city = tvCity.text.toString()
        // Any state other than rbMan checked, including no selection after clearCheck, sends "0".
        val gender = if (rbMan.isChecked) "1" else "0"
        // Single-digit month and day get a leading zero: year 1990, etMan "5" and etDay "7" give
        // "1990-05-07". Two-digit values pass through unchanged, and empty fields give "--".
        val birthday = etYear.text.toString() + '-' + (if (etMan.text?.length == 1) "0" + etMan.text else etMan.text.toString()) + '-'+ (if (etDay.text?.length == 1) "0" + etDay.text else etDay.text.toString())
        // The city text and the cityId field are sent together, along with the constant 1 as the
        // last argument.
        presenter.updateUserProfile(
            first_name,
            last_name,
            middle_name,
            email,
            city,
            cityId,
            gender,
            birthday,
            1
        )
    }
}
