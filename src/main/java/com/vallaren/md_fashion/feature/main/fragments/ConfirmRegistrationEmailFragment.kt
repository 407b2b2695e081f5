/*
 * Shows a confirmation screen that displays the e-mail passed in the "email_confirm_pass"
 * argument, or an empty string when there is none. A close icon and a close button both call
 * presenter.openAccount. The view callback openUserUnauthorizedFragment navigates to
 * UserUnauthorizedFragment through BaseFragment's back-stack helper. When the view is created, the
 * soft keyboard is hidden, and this screen never shows a progress bar.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.main.presenters.ConfirmRegistrationEmailPresenter
import com.vallaren.md_fashion.feature.main.views.ConfirmRegistrationEmailView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class ConfirmRegistrationEmailFragment : BaseFragment(R.layout.confirm_registration_email_fragment),
    ConfirmRegistrationEmailView, AnkoLogger {

    @InjectPresenter
    lateinit var presenter: ConfirmRegistrationEmailPresenter

    /** Fragment life cycle */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Присвоюємо назву фрагменту
        val title = resources.getString(R.string.confirm_registration_email_fragment_text_title)
        // Ініційуємо тулбар
        initToolbar(title)

        // Слухач на кнопку закриття фрагменту
        requireView().findViewById<AppCompatImageView>(R.id.ivClose).setOnClickListener { presenter.openAccount() }
        // Both controls route to the same presenter call, so the choice of where to go is made in
        // the presenter, not here.
        requireView().findViewById<AppCompatButton>(R.id.btClose).setOnClickListener { presenter.openAccount() }

        // Слухач на ROOT
        requireView().findViewById<ConstraintLayout>(R.id.clRoot).setOnClickListener { }

        // Ховаємо клавіатуру
        val imm =
            requireView().findViewById<ConstraintLayout>(R.id.clRoot).context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard for the window that clRoot belongs to; flags 0 adds no extra
        // conditions.
        imm.hideSoftInputFromWindow(requireView().findViewById<ConstraintLayout>(R.id.clRoot).windowToken, 0)

        // Виводимо ел пошту для підтвердження
        requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text =
            arguments?.getString("email_confirm_pass") ?: ""
    }

    /** Функція ініціювання тулбару */
    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarClose).text = title
    }

    /** Функція відкриття фрагменту авторизації */
    override fun openUserUnauthorizedFragment() {
        // A new UserUnauthorizedFragment instance is created on every call.
        clearBackstackOpenFragment(UserUnauthorizedFragment())
    }

    /** Fragment life cycle */
    override fun onResume() {
        super.onResume()
        // Перевіряємо чи потрібно оновити контент з сервера
        if (presenter.getCheckInternetUpdateContent()) {
            // On each resume the setter is called only when the getter returns true.
            presenter.setCheckInternetUpdateContent()
        }
    }

    /** Прогрес бар на цьому екрані не показується */
    override fun showProgressBar(show: Boolean, type: Int) {

    }
}
