/*
 * Settings screen made of clickable rows, each wired in onViewCreated to one action. Those actions
 * open notification settings, clear the cache through the presenter, share or rate the app via
 * Android intents, open a web page in WebViewFragment, or start one of two activities. The
 * presenter is used only for clearCache and for the connectivity-flag check in onResume. Its
 * progress callback goes to MainActivity, and stateProgressBar does nothing. The toolbar title is
 * set here, and the back arrow pops the fragment back stack.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.main.activities.LanguageActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.ReportBugActivity
import com.vallaren.md_fashion.feature.main.presenters.SettingsPresenter
import com.vallaren.md_fashion.feature.main.views.SettingsView
import com.vallaren.md_fashion.utils.HelperUtils

import kotlinx.android.synthetic.main.settings_fragment.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

class SettingsFragment : BaseFragment(R.layout.settings_fragment), SettingsView,
    AnkoLogger {

    @InjectPresenter
    lateinit var presenter: SettingsPresenter

    /**
     * Builds a plain-text ACTION_SEND intent with the app name as the subject and the store link
     * as the body. It wraps the intent in a chooser so the user picks the target app every time.
     */
    private fun shareIn() {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(
                Intent.EXTRA_SUBJECT,
                resources.getString(R.string.app_name)
            )
            putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.vallaren.md_fashion"
            )
        }
        startActivity(
            Intent.createChooser(
                shareIntent,
                resources.getString(R.string.product_fragment_text23)
            )
        )
    }

    /**
     * The type argument is ignored: every request goes to the activity's progress bar, and the
     * cast throws if the host is not MainActivity.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        (activity as MainActivity).showProgressBarMainActivity(show)
    }

    override fun stateProgressBar(state: Boolean) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar(resources.getString(R.string.settings_fragment_title))
        ivBackToolbar.setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }
        llPush.setOnClickListener {
            HelperUtils.goToNotificationSettings(null, requireContext())
        }
        llClearCache.setOnClickListener {
            // The toast appears as soon as clearCache returns, without checking any result from
            // it.
            presenter.clearCache()
            Toast.makeText(
                requireContext(),
                resources.getString(R.string.settings_fragment_text15),
                Toast.LENGTH_SHORT
            ).show()
        }
        llSendApp.setOnClickListener {
            shareIn()
        }
        // The version text is filled in once per view creation.
        tvVersion.text = HelperUtils.getVersionName()
        llOpenGooglePlay.setOnClickListener {
            // ACTION_VIEW on the store page lets the system pick a handler, and with no handler
            // installed, startActivity throws ActivityNotFoundException.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.vallaren.md_fashion")
                )
            )
        }
        llPolitic.setOnClickListener {
            val bundle = Bundle()
            // The web view receives its title and page link as string arguments.
            bundle.putString(
                "web_view_fragment_title",
                resources.getString(R.string.registration_user_info_bpm_fragment_text_19)
            )
            bundle.putString("web_view_fragment_link", "https://shop.example/privacy-policy")
            val webViewFragment = WebViewFragment()
            webViewFragment.arguments = bundle
            openFragmentAddBackStack(webViewFragment)
        }
        llSendBug.setOnClickListener {
            // Anko's startActivity builds an explicit intent for the activity class, with no
            // extras.
            requireActivity().startActivity<ReportBugActivity>()
        }
        llLanguage.setOnClickListener {
            requireActivity().startActivity<LanguageActivity>()
        }
    }

    override fun onResume() {
        super.onResume()
        // Here the flag is only reset, and no content is reloaded.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }
}
