/*
 * Shows and edits the user's mailing subscription choices. When the view is created it asks the
 * presenter for the current state, and the presenter calls back showRgGender to fill the
 * checkboxes. The save button sends every checkbox state back through setSubscription. Click
 * handlers keep the unsubscribe option apart from the subscribe options, and any user change
 * enables save. Moxy must inject the presenter before onViewCreated, because the setup code calls
 * it directly.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.os.Bundle
import android.view.View
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.presenters.SubscriptionPresenter
import com.vallaren.md_fashion.feature.main.views.SubscriptionView
import com.vallaren.md_fashion.data.remote.dto.main.subscription.SubscriptionResponse
import kotlinx.android.synthetic.main.subscription_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class SubscriptionFragment: BaseFragment(R.layout.subscription_fragment), SubscriptionView, AnkoLogger {
    @InjectPresenter
    lateinit var presenter: SubscriptionPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubscriptionFragment()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the presenter's flag check returns true, and the flag setter is called
        // before the reload request.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            presenter.getSubscription(1)
        }
    }

    private fun initSubscriptionFragment() {
        // Consume clicks on the root so they don't reach views underneath
        clRoot.setOnClickListener {}
        presenter.getSubscription(1)

        val textToolbarTitle = this.resources.getString(R.string.subscription_fragment_text1)
        initToolbar(textToolbarTitle)

        ivBackToolbar.setOnClickListener {
            // Detaches this fragment in its own transaction rather than popping the back stack.
            activity?.supportFragmentManager?.beginTransaction()?.detach(this)?.commit()
        }

        // Hides imageView27 and textView46 until the presenter calls showSave(true).
        showSave(false)

        btSave.setOnClickListener {
            presenter.setSubscription(
                cbSubscribeEmail.isChecked,
                cbUnSubscribeEmail.isChecked,
                cbSubscribeMan.isChecked,
                cbSubscribeWomen.isChecked,
                cbSubscribeChildren.isChecked,
                1
            )
        }

        cbUnSubscribeEmail.setOnClickListener {
            // Checking unsubscribe clears all four subscribe boxes, while unchecking it leaves
            // them as they are. In both cases the state has changed, so save is enabled.
            if (cbUnSubscribeEmail.isChecked) {
                cbSubscribeEmail.isChecked = false
                cbSubscribeMan.isChecked = false
                cbSubscribeWomen.isChecked = false
                cbSubscribeChildren.isChecked = false
            }
            showSaveButton(true)
        }
        // Each subscribe box enables save and unchecks unsubscribe. For example, clicking
        // cbSubscribeWomen while unsubscribe is checked clears unsubscribe, so user clicks never
        // leave both checked.
        cbSubscribeMan.setOnClickListener {
            showSaveButton(true)
            cbUnSubscribeEmail.isChecked = false
        }
        cbSubscribeWomen.setOnClickListener {
            showSaveButton(true)
            cbUnSubscribeEmail.isChecked = false
        }
        cbSubscribeChildren.setOnClickListener {
            showSaveButton(true)
            cbUnSubscribeEmail.isChecked = false
        }
        cbSubscribeEmail.setOnClickListener {
            showSaveButton(true)
            cbUnSubscribeEmail.isChecked = false
        }
        // Save starts disabled. The isChecked changes made in showRgGender do not fire these click
        // listeners, so only a user click enables it.
        showSaveButton(false)
    }

    override fun showSave(show: Boolean) {
        if (show) {
            imageView27.visibility = View.VISIBLE
            textView46.visibility = View.VISIBLE
        } else {
            imageView27.visibility = View.GONE
            textView46.visibility = View.GONE
        }
    }

    private fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 drives the activity-wide progress bar and other types are ignored. The cast
        // assumes the host activity is MainActivity.
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    override fun showRgGender(subscription: SubscriptionResponse) {
        cbSubscribeMan.text = subscription.man?.title
        cbSubscribeWomen.text = subscription.woman?.title
        cbSubscribeChildren.text = subscription.children?.title
        // A missing group or null flag defaults to unchecked.
        cbSubscribeEmail.isChecked = subscription.newsSubscriber ?: false
        cbSubscribeMan.isChecked = subscription.man?.isActive ?: false
        cbSubscribeWomen.isChecked = subscription.woman?.isActive ?: false
        cbSubscribeChildren.isChecked = subscription.children?.isActive ?: false
        cbUnSubscribeEmail.isChecked = subscription.unsubscribed ?: false
    }

    override fun openAccountFragment() {
        clearBackstackOpenFragment(AccountFragment())
    }

    override fun showSaveButton(show: Boolean) {
        if(show){
            btSave.alpha = 1.0f
            btSave.isEnabled = true
        } else {
            // The disabled state is shown by dimming the button to 70% opacity as well as blocking
            // clicks.
            btSave.alpha = 0.7f
            btSave.isEnabled = false
        }
    }

    override fun errorInfo(type: String, error: String) {
        // The error type is ignored, so every error appears the same way, as a dialog with its
        // message.
        showCustomDialog(error, null)
    }

}
