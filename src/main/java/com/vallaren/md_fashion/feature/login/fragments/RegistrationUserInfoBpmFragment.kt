/*
 * Drives the registration form where a user enters name, patronymic, email, birthday, gender, city
 * and password, and shows the presenter's results on it. onViewCreated sets the title, fills
 * fields from the fragment arguments and registers the focus, text, checkbox and click listeners.
 * btSave hands the trimmed and assembled values to presenter.registerUserInfoBpm. The presenter
 * answers through the view methods: errorInfo marks a field, showSaveInfo shows a confirmation,
 * and openConfirmRegistrationEmailFragment or openAccountFragment moves on. gender and cityId hold
 * choices made outside the text fields until save reads them.
 */
package com.vallaren.md_fashion.feature.login.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.presenters.RegistrationUserInfoBpmPresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationUserInfoBpmView
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.SelectUserCityActivity
import com.vallaren.md_fashion.feature.main.fragments.AccountFragment
import com.vallaren.md_fashion.feature.main.fragments.ConfirmRegistrationEmailFragment
import com.vallaren.md_fashion.feature.main.fragments.WebViewFragment
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.color
import com.vallaren.md_fashion.utils.ktx.visible
import kotlinx.android.synthetic.main.registration_user_info_bpm_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundColor

/**
 * Implements RegistrationUserInfoBpmView, so the presenter reaches this screen only through the
 * overridden callbacks below.
 */
class RegistrationUserInfoBpmFragment : BaseFragment(R.layout.registration_user_info_bpm_fragment),
    RegistrationUserInfoBpmView,
    AnkoLogger {

    /**
     * Assigned through the binder's bind method; it must be set before onViewCreated makes its
     * first presenter call.
     */
    @InjectPresenter()
    lateinit var presenter: RegistrationUserInfoBpmPresenter

    /**
     * true means the password is currently masked, so the next tap on the eye icon reveals it.
     */
    var isShowButtonPass = true

    /**
     * Stays "" until the user picks a radio button or arguments supply a value; rbMan gives "1"
     * and rbWomen gives "0", and save sends the string unchanged.
     */
    var gender = ""

    /**
     * 0 means no city was chosen or the picker returned an empty id.
     */
    var cityId = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // showUserProfileInfo runs after this call and sets the name, patronymic, email and city
        // fields from arguments, writing empty strings where keys are absent.
        presenter.setUserRegistrationData()
        // The completion flag decides which of the two title strings the toolbar gets.
        if (getIsCompleteRegistration()) {
            initToolbar(resources.getString(R.string.registration_user_info_bpm_fragment_text_title_2))
        } else {
            initToolbar(resources.getString(R.string.registration_user_info_bpm_fragment_text_title))
        }

        ivClose.setOnClickListener {
            // Detaches this fragment in its own transaction instead of popping the back stack, so
            // the fragment stays in the manager while its view is torn down.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }

        //        Запрет кликов
        clRoot.setOnClickListener { }
        // A click listener makes these containers clickable, so taps on blank areas are consumed
        // here instead of reaching views behind the fragment.
        nestedScrollView.setOnClickListener { }
        showHeaderInfo()
        showUserProfileInfo()
        // Save starts disabled; only an edit, a checked policy box or a picked city can enable it.
        showUserInfoButton(false)
        initSelectUserCityActivity()


        // Both branches hide the name error, so a field that showed an error is cleared as soon as
        // it gains or loses focus; only the border drawable differs.
        etName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                etName.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorName.visibility = View.GONE
                visible(ivError1, false)
            } else {
                etName.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)

                tvErrorName.visibility = View.GONE
                visible(ivError1, false)
            }
        }
        etFirstName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                etFirstName.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorFirstName.visibility = View.GONE
                visible(ivError3, false)
            } else {
                etFirstName.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorFirstName.visibility = View.GONE
                visible(ivError3, false)
            }
        }
        etPatronymic.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                etPatronymic.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorPatronymic.visibility = View.GONE
                visible(ivError4, false)
            } else {
                etPatronymic.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorPatronymic.visibility = View.GONE
                visible(ivError4, false)
            }
        }
        etEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                etEmail.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorEmail.visibility = View.GONE
                visible(ivError2, false)
            } else {
                etEmail.background =
                    requireContext().getDrawable(R.drawable.background_delivery_method)
                tvErrorEmail.visibility = View.GONE
                visible(ivError2, false)
            }
        }
        // The three date fields share one error label, so focus on any of them clears the birthday
        // error.
        etDay.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tvErrorBirthday.visibility = View.GONE
            } else {
                tvErrorBirthday.visibility = View.GONE
            }
        }
        etYear.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tvErrorBirthday.visibility = View.GONE
            } else {
                tvErrorBirthday.visibility = View.GONE
            }
        }
        etMan.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tvErrorBirthday.visibility = View.GONE
            } else {
                tvErrorBirthday.visibility = View.GONE
            }
        }
        // On blur the password field gets a flat colour rather than the drawable the other fields
        // use.
        etPass.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                visible(tvPassError, false)
            } else {
                view.backgroundColor = color(
                    requireContext(),
                    R.color.colorBackgroundMenu
                )
            }
        }
        // The watchers are added after showUserProfileInfo has filled the fields, so that first
        // fill does not enable save. Later setText calls, such as those from setUserData, do
        // trigger them.
        etName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // Enables save only if the policy box is already checked; see showUserInfoButton.
                showUserInfoButton(true)
                etName.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorName.visibility = View.GONE
                visible(ivError1, false)

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        etFirstName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                showUserInfoButton(true)
                etFirstName.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorFirstName.visibility = View.GONE
                visible(ivError3, false)

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        etPatronymic.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                showUserInfoButton(true)
                etPatronymic.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorPatronymic.visibility = View.GONE
                visible(ivError4, false)

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                showUserInfoButton(true)

                etEmail.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvErrorEmail.visibility = View.GONE
                visible(ivError2, false)

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
//Button save
        btSave.setOnClickListener {
            // Name, patronymic and the etFirstName text are trimmed, but email and password are
            // sent as typed. The date is built as year-month-day with single digits padded: year
            // "1990", etMan "3" and etDay "5" give "1990-03-05", while "12" stays "12". The
            // subscription box becomes "1" or "0".
            presenter.registerUserInfoBpm(
                etName.text.toString().trim(),
                etPatronymic.text.toString().trim(),
                etFirstName.text.toString().trim(),
                etEmail.text.toString(),
                "${etYear.text}-${if (etMan.text?.length == 1) "0${etMan.text}" else etMan.text.toString()}-${if (etDay.text?.length == 1) "0${etDay.text}" else etDay.text.toString()}",
                tvCity.text.toString(),
                gender,
                etPass.text.toString(),
                if (cbSubscribeSignup.isChecked) "1" else "0",
                cityId,
                1,
            )
        }
        // Checking the box enables save even if nothing was edited, and unchecking it disables
        // save at once.
        cbPolitic.setOnCheckedChangeListener { _, isChecked -> showUserInfoButton(isChecked) }

        // The eye icon is visible only while the password is non-empty, so clearing the field
        // hides it again.
        etPass.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                ivShowPass.visibility = View.VISIBLE
                if (text.length == 0) ivShowPass.visibility = View.GONE
                etPass.background =
                    requireContext().getDrawable(R.drawable.background_border_radius_black)
                tvPassError.visibility = View.GONE
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun afterTextChanged(et: Editable) {

            }

        })

        ivShowPass.setOnClickListener {
            showButtonVisiblePass()
        }
//Политика
        tvPolitics.setOnClickListener {
            // WebViewFragment reads its title and address from these two argument keys, and the
            // page is pushed onto the back stack.
            val bundle = Bundle()
            bundle.putString(
                "web_view_fragment_title",
                resources.getString(R.string.registration_user_info_bpm_fragment_text_19)
            )
            bundle.putString(
                "web_view_fragment_link",
                "https://shop.example/privacy-policy"
            )
            val fragment = WebViewFragment()
            fragment.arguments = bundle
            openFragmentAddBackStack(fragment)
        }
        // Ids other than the two buttons, including -1 after clearCheck, leave gender unchanged.
        rgGender.setOnCheckedChangeListener { _, id ->
            tvErrorGender.visibility = View.GONE
            if (id == rbMan.id) {
                gender = "1"
            } else if (id == rbWomen.id) {
                gender = "0"
            }
        }
    }

    override fun openAccountFragment() {
        openFragmentReplace(AccountFragment())
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 is routed to MainActivity's progress bar; other types do nothing.
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarClose.text = title
    }

    /**
     * Each key shows the error on its row. "firstName" marks the etName row and "lastName" marks
     * the etFirstName row. A null or unrecognised type changes nothing.
     */
    override fun errorInfo(type: String?, error: String?) {
        when (type) {
            "firstName" -> {
                tvErrorName.visibility = View.VISIBLE
                tvErrorName.text = error
                visible(ivError1, true)
                etName.background =
                    requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "gender" -> {
                tvErrorGender.text = error
                visible(tvErrorGender, true)
            }
            "lastName" -> {
                tvErrorFirstName.visibility = View.VISIBLE
                tvErrorFirstName.text = error
                visible(ivError3, true)
                etFirstName.background =
                    requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "middleName" -> {
                tvErrorPatronymic.visibility = View.VISIBLE
                tvErrorPatronymic.text = error
                visible(ivError4, true)
                etPatronymic.background =
                    requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "email" -> {
                tvErrorEmail.visibility = View.VISIBLE
                tvErrorEmail.text = error
                visible(ivError2, true)
                etEmail.background =
                    requireContext().getDrawable(R.drawable.background_error_edittext)
            }
            "birthday" -> {
                tvErrorBirthday.visibility = View.VISIBLE
                tvErrorBirthday.text = error
            }
            "city" -> {
                tvErrorCity.visibility = View.VISIBLE
                tvErrorCity.text = error
                tvCity.background =
                    requireContext().getDrawable(R.drawable.background_error_edittext)
                visible(ivError5, true)
            }
            "password" -> {
                tvPassError.text = error
                visible(tvPassError, true)
                etPass.background =
                    requireContext().getDrawable(R.drawable.background_error_edittext)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // The content refresh is requested only while the presenter's flag is set.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
        }
        presenter.updateScheduleNotificationRegistration()
    }

    /**
     * fullScroll is posted so it runs after layout has applied the visibility change. The scroll
     * happens whether show is true or false.
     */
    override fun showSaveInfo(show: Boolean) {
        visible(imageView27, show)
        nestedScrollView.post {
            nestedScrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }
        visible(textView46, show)
    }


    override fun showUserInfoButton(show: Boolean) {

        // Both conditions must hold: a caller asking to show the button and the policy box being
        // checked. Otherwise save is dimmed to 0.7 and disabled.
        if (show && cbPolitic.isChecked) {
            btSave.alpha = 1F
            btSave.isEnabled = true
        } else {
            btSave.alpha = 0.7F
            btSave.isEnabled = false
        }
    }

    /**
     * Empty values are skipped so existing text is kept. Non-empty values go through setText,
     * which fires the text watchers.
     */
    override fun setUserData(firstName: String, lastName: String, email: String) {
        if (firstName.isNotEmpty()) {
            etName.setText(firstName)
        }
        if (lastName.isNotEmpty()) {
            etFirstName.setText(lastName)
        }
        if (email.isNotEmpty()) {
            etEmail.setText(email)
        }
    }


    /**
     * Swapping the transformation method moves the cursor, so setSelection puts it back at the end
     * of the text in both branches.
     */
    private fun showButtonVisiblePass() {
        if (isShowButtonPass) {
            etPass.transformationMethod = HideReturnsTransformationMethod.getInstance()
            etPass.setSelection(etPass.text.toString().length)
            ivShowPass.setImageDrawable(resources.getDrawable(R.drawable.ic_eye_off))
            isShowButtonPass = false
        } else {
            ivShowPass.setImageDrawable(resources.getDrawable(R.drawable.ic_eye))
            etPass.transformationMethod = PasswordTransformationMethod.getInstance()
            etPass.setSelection(etPass.text.toString().length)
            isShowButtonPass = true
        }
    }

    override fun openConfirmRegistrationEmailFragment() {
        // The email passed on is whatever the field holds at this moment. This fragment is then
        // detached after the confirmation screen is added.
        val bundle = Bundle()
        bundle.putString(
            "email_confirm_pass",
            etEmail.text.toString()
        )
        val fragment = ConfirmRegistrationEmailFragment()
        fragment.arguments = bundle
        openFragmentAddBackStack(fragment)
        activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
    }

    private fun showHeaderInfo() {

        // The presenter's phone is masked by HelperUtils and inserted into the string resource.
        // Html.fromHtml then renders any markup in the result.
        val string = String.format(
            getString(
                R.string.registration_user_info_bpm_fragment_text_1,
                HelperUtils.phoneMask(presenter.getPhone())
            )
        )
        tvHeaderInfo.setText(Html.fromHtml(string), TextView.BufferType.SPANNABLE)
    }

    private fun showUserProfileInfo() {
        // Field keys end in an underscore, except "city".
        etName.setText(arguments?.getString("firstName_").orEmpty())
        etFirstName.setText(arguments?.getString("lastName_").orEmpty())
        etPatronymic.setText(arguments?.getString("middleName_").orEmpty())
        etEmail.setText(arguments?.getString("email_").orEmpty())
        tvCity.text = arguments?.getString("city").orEmpty()

        gender = arguments?.getString("gender_") ?: ""
        // The value is trimmed only for this match; gender keeps the untrimmed argument. Values
        // other than "0", "1" or "" leave the radio group as it is.
        when (gender.trim()) {
            "0" -> {
                rbWomen.isChecked = true
            }
            "1" -> {
                rbMan.isChecked = true
            }
            "" -> rgGender.clearCheck()
        }
        val birthday = arguments?.getString("birthday_").orEmpty()

        if (birthday.isNotEmpty()) {
            // Assumes a yyyy-MM-dd prefix: "1990-03-05" yields "1990", "03" and "05". A non-empty
            // value shorter than 10 characters fills nothing but still locks the fields below.
            if (birthday.length >= 10) {
                etYear.setText(birthday.substring(0, 4))
                etMan.setText(birthday.substring(5, 7))
                etDay.setText(birthday.substring(8, 10))
            }
            // A supplied birthday makes the date fields read-only; without one all three stay
            // editable.
            etDay.isEnabled = false
            etDay.isClickable = false
            etMan.isEnabled = false
            etMan.isClickable = false
            etYear.isEnabled = false
            etYear.isClickable = false
        } else {
            etDay.isEnabled = true
            etDay.isClickable = true
            etMan.isEnabled = true
            etMan.isClickable = true
            etYear.isEnabled = true
            etYear.isClickable = true
        }

    }

    /**
     * Asks MainActivity to schedule the registration notification whenever this fragment is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as MainActivity).scheduleNotificationRegistration()
    }

    /**
     * The launcher is registered during view setup, before any tap on tvCity can launch it.
     */
    private fun initSelectUserCityActivity() {
        val getResultSelectCity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Both extras fall back to "" when the result has no data.
                val name = activityResult.data?.getStringExtra("select_user_city_name").orEmpty()
                val id = activityResult.data?.getStringExtra("select_user_city_id").orEmpty()

                tvCity.text = name
                // An empty id becomes 0, and "17" becomes 17.
                cityId = if (id.isNotEmpty()) id.toInt() else 0
                // A non-empty city name enables save if the policy box is checked; an empty name
                // disables it.
                showUserInfoButton(name.isNotEmpty())
            }
        }
        tvCity.setOnClickListener {
            val intent = Intent(context, SelectUserCityActivity::class.java)
            getResultSelectCity.launch(intent)
        }
    }

}
