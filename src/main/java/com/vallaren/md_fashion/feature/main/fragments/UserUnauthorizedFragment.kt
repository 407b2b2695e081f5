/*
 * Shows the screen for a user who is not signed in. It has a toolbar title and tappable rows that
 * open two info activities, an in-app web page, login, registration and settings. Every handler is
 * wired in onViewCreated, after the view exists, because each one finds its widget through
 * requireView(). Fragments are pushed through BaseFragment's openFragmentAddBackStack. onResume
 * asks the presenter whether content needs refreshing and, if so, calls its setter.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.login.fragments.LoginFragment
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneBpmFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoPaymentDeliveryActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoQuestionAnswerActivity
import com.vallaren.md_fashion.feature.main.presenters.UserUnauthorizedPresenter
import com.vallaren.md_fashion.feature.main.views.UserUnauthorizedView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals

class UserUnauthorizedFragment : BaseFragment(R.layout.user_unauthorized_fragment),
    UserUnauthorizedView,
    AnkoLogger {

    /**
     * Moxy assigns this through the generated binder's bind. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: UserUnauthorizedPresenter


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = this.resources.getString(R.string.user_unauthorized_toolbar_title)
        initToolbar(title)

        (activity as MainActivity).showProgressBarMainActivity(false)

        // The activity is started with an empty array, so it gets no intent extras.
        requireView().findViewById<ConstraintLayout>(R.id.clItem1).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), StaticInfoPaymentDeliveryActivity::class.java, emptyArray())
        }

        requireView().findViewById<ConstraintLayout>(R.id.clItem2).setOnClickListener {
            AnkoInternals.internalStartActivity(requireActivity(), StaticInfoQuestionAnswerActivity::class.java, emptyArray())
        }

        requireView().findViewById<ConstraintLayout>(R.id.clItem3).setOnClickListener {
            // These keys must match the ones WebViewFragment reads from its arguments. With a
            // mismatched key, that fragment falls back to an empty title and an empty link.
            val bundle = Bundle().apply {
                putString("web_view_fragment_title", resources.getString(R.string.user_unauthorized_text3))
                putString("web_view_fragment_link", "https://store.example/customer-service")
            }
            val webViewFragment = WebViewFragment().apply { arguments = bundle }
            openFragmentAddBackStack(webViewFragment)
        }

        requireView().findViewById<AppCompatButton>(R.id.btComeIn).setOnClickListener {
            openLoginFragment()
        }

        requireView().findViewById<AppCompatButton>(R.id.btRegistration).setOnClickListener {
            openRegistrationPhoneBpmFragment()
        }

        // Settings opens here even for a user who is not signed in.
        requireView().findViewById<ConstraintLayout>(R.id.clItem13).setOnClickListener {
            openFragmentAddBackStack(SettingsFragment())
        }
    }

    private fun initToolbar(title: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitle).text = title
    }

    /**
     * These override UserUnauthorizedView, and the two buttons above call them directly.
     */
    override fun openLoginFragment() {
        openFragmentAddBackStack(LoginFragment())
    }

    override fun openRegistrationPhoneBpmFragment() {
        openFragmentAddBackStack(RegistrationPhoneBpmFragment())
    }

    override fun stateProgressBar(state: Boolean) {

    }

    override fun onResume() {
        super.onResume()
        // The refresh runs only when the presenter's flag is true, so an ordinary resume does
        // nothing.
        if (presenter.checkInternetUpdateContent)
            presenter.setCheckInternetUpdateContent()
    }


}
