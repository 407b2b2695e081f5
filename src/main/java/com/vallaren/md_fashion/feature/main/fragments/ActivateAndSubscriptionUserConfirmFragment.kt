/*
 * Shows a confirmation screen in either activation or subscription mode and asks the presenter to
 * confirm the token passed in the arguments. onViewCreated reads the mode and token, restores
 * whether the request was already sent, and then calls showInfo, which fills the texts and sends
 * the matching request. onSaveInstanceState stores the sent flag so that recreating the fragment
 * does not send the request again. Presenter errors arrive through showError, and the button
 * switches MainActivity to its home fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.presenters.ActivateAndSubscriptionUserConfirmPresenter
import com.vallaren.md_fashion.feature.main.views.ActivateAndSubscriptionUserConfirmView

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class ActivateAndSubscriptionUserConfirmFragment :
    BaseFragment(R.layout.activate_and_subscription_user_confirm_fragment),
    ActivateAndSubscriptionUserConfirmView, AnkoLogger {

    companion object {
        /**
         * Argument keys that callers put in the fragment's arguments Bundle; their values select
         * the mode and supply the token.
         */
        const val IS_ACTIVATION_USER = "ActivateAndSubscriptionUserConfirmPresenterIsActivateUser"
        const val ACTIVATION_TOKEN = "ActivateAndSubscriptionUserConfirmPresenterUserToken"
        /**
         * Saved-state key; it is private because only this fragment writes and reads it.
         */
        private const val REQUEST_SENT = "ActivateAndSubscriptionUserConfirmFragmentRequestSent"
    }

    @InjectPresenter
    lateinit var presenter: ActivateAndSubscriptionUserConfirmPresenter

    private var isActivateUser: Boolean = true
    private var activateToken = ""
    /**
     * Kept in the instance, so it outlives a view rebuilt from the back stack, and also saved to
     * the Bundle so it survives recreation.
     */
    private var isRequestSent = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(REQUEST_SENT, isRequestSent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments are missing or lack the key, this gives false, so subscription mode is
        // used; the field's initial true is always overwritten here.
        isActivateUser = arguments?.getBoolean(IS_ACTIVATION_USER) ?: false
        activateToken = arguments?.getString(ACTIVATION_TOKEN) ?: ""
        // This runs on every view creation; the confirmation request is sent only once.
        isRequestSent = isRequestSent || savedInstanceState?.getBoolean(REQUEST_SENT) == true
        showInfo(isActivateUser, activateToken)

        // The view is non-null inside onViewCreated, so the !! holds here; a click does nothing
        // once the fragment is detached.
        this.view!!.findViewById<AppCompatButton>(R.id.btOpenCatalog).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
            }
        }

    }

    override fun showError(message: String) {
        // Because the dialog cannot be cancelled, back or outside taps do not close it; only the
        // OK button dismisses it.
        val dialog = AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogUpdateApp
        ).setTitle(getString(R.string.dialog_error_title))
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(
                getString(R.string.dialog_action_ok)
            ) { dialog, _ -> dialog.dismiss() }.create()

        dialog.show()
    }

    override fun showProgressBar(show: Boolean, type: Int) {

    }


    /**
     * Sets the texts and sends (once) the request that match the mode. Activation uses texts 4 to 6;
     * subscription uses texts 1 to 3. Both calls pass the same second argument.
     */
    private fun showInfo(isActivateUser: Boolean, token: String) {
        if (isActivateUser) {
            view!!.findViewById<AppCompatTextView>(R.id.textView).text =
                activity?.resources?.getString(R.string.activate_and_subscription_user_confirm_fragment_text4)
            view!!.findViewById<AppCompatTextView>(R.id.textView34).text =
                activity?.resources?.getString(R.string.activate_and_subscription_user_confirm_fragment_text5)
            view!!.findViewById<AppCompatButton>(R.id.btOpenCatalog).setText(R.string.activate_and_subscription_user_confirm_fragment_text6)
            if (!isRequestSent) presenter.confirmRegistration(token, 1)
        } else {
            view!!.findViewById<AppCompatTextView>(R.id.textView).text =
                activity?.resources?.getString(R.string.activate_and_subscription_user_confirm_fragment_text1)
            view!!.findViewById<AppCompatTextView>(R.id.textView34).text =
                activity?.resources?.getString(R.string.activate_and_subscription_user_confirm_fragment_text2)
            view!!.findViewById<AppCompatButton>(R.id.btOpenCatalog).setText(R.string.activate_and_subscription_user_confirm_fragment_text3)
            if (!isRequestSent) presenter.confirmSubscription(token, 1)
        }
        // Set even when no request was sent, so a later call for the same fragment never sends
        // one.
        isRequestSent = true
    }
}
