/*
 * Drives the password recovery email screen: the typed address goes to the presenter on send, and
 * the presenter answers through errorInfo, showProgressBar or
 * openConfirmRecoverPasswordEmailFragment. The email field takes focus when the view is created,
 * and the soft keyboard is shown in onStart and hidden on pause, on enter, on taps outside the
 * field and when moving on. Focus changes and errors both reset the field's border, alert icon and
 * error text before any new error is shown.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordEmailPresenter
import com.vallaren.md_fashion.feature.main.views.RecoverPasswordEmailView
import com.vallaren.md_fashion.utils.ktx.visible
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class RecoverPasswordEmailFragment : BaseFragment(R.layout.recover_password_email_fragment),
	RecoverPasswordEmailView, AnkoLogger {

	/**
	 * Assigned through the presenter binder's bind call; because it is lateinit, reading it before
	 * then throws.
	 */
	@InjectPresenter
	lateinit var presenter: RecoverPasswordEmailPresenter

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		initToolbar(resources.getString(R.string.recover_password_fragment_title))

		//back
		view.findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener {
			// Goes back one back-stack entry; nothing happens if the fragment is no longer
			// attached to an activity.
			activity?.supportFragmentManager?.popBackStack()
			Runtime.getRuntime().gc()
		}

		//send recover email
		view.findViewById<AppCompatButton>(R.id.btSendEmail).setOnClickListener {
			// Passes the text untrimmed and unchecked, together with the fixed value 1.
			presenter.recoverPassword(
				view.findViewById<AppCompatEditText>(R.id.etEmail).text.toString(),
				1
			)
		}

		// Gaining focus clears any shown error and switches to the black border, while losing
		// focus restores the plain border, so an error from errorInfo lasts only until the focus
		// next changes.
		view.findViewById<AppCompatEditText>(R.id.etEmail)
			.setOnFocusChangeListener { _, hasFocus ->
				if (hasFocus) {
					view.findViewById<AppCompatTextView>(R.id.tvError).text = ""
					view.findViewById<AppCompatTextView>(R.id.tvError).visibility = View.GONE
					view.findViewById<ConstraintLayout>(R.id.clEmail).background =
						requireContext().getDrawable(R.drawable.background_border_radius_black)
					view.findViewById<AppCompatImageView>(R.id.ivAlert).visible(false)
				}
				else {
					view.findViewById<ConstraintLayout>(R.id.clEmail).background =
						requireContext().getDrawable(R.drawable.background_delivery_method)
					view.findViewById<AppCompatTextView>(R.id.tvError).text = ""
					view.findViewById<AppCompatTextView>(R.id.tvError).visibility = View.GONE
					view.findViewById<AppCompatImageView>(R.id.ivAlert).visible(false)
				}
			}

		//lose focus
		view.findViewById<ConstraintLayout>(R.id.clContent).setOnClickListener {
			// Hides the keyboard regardless of its current state.
			val inputMethod =
				activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
			inputMethod?.hideSoftInputFromWindow(view.findViewById<AppCompatEditText>(R.id.etEmail).windowToken, 0)
			// Clearing focus runs the focus listener above, which resets the border and error
			// state.
			view.findViewById<AppCompatEditText>(R.id.etEmail).clearFocus()
		}

		// Acts only on key release, so one enter press is handled once; returning false lets the
		// edit text still process the key itself.
		view.findViewById<AppCompatEditText>(R.id.etEmail).setOnKeyListener { _, keyCode, event ->
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
				view.findViewById<AppCompatEditText>(R.id.etEmail).clearFocus()
				val inputMethod =
					activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
				inputMethod?.hideSoftInputFromWindow(view.findViewById<AppCompatEditText>(R.id.etEmail).windowToken, 0)
			}
			false
		}

		// Gives the field focus on entry, which also runs the focused branch of the listener
		// above.
		view.findViewById<AppCompatEditText>(R.id.etEmail).requestFocus()
	}

	override fun onPause() {
		super.onPause()
		// requireView is safe to call here because onPause runs while the view still exists.
		val inputMethod =
			activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
		inputMethod?.hideSoftInputFromWindow(requireView().findViewById<AppCompatEditText>(R.id.etEmail).windowToken, 0)
	}

	/**
	 * Showing the keyboard here pairs with hiding it in onPause, so it comes back each time the
	 * screen starts again.
	 */
	override fun onStart() {
		super.onStart()

		//show keyboard
		val inputMethod =
			activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
		inputMethod?.showSoftInput(view?.findViewById<AppCompatEditText>(R.id.etEmail), 0)
	}

	/**
	 * Always resets the field to its neutral look first, so any type other than "email" clears an
	 * earlier error and shows nothing; only "email" makes the error text, red border and alert
	 * icon visible, e.g. errorInfo("email", msg) ends with msg shown under a highlighted field.
	 */
	override fun errorInfo(type: String, error: String) {
		view?.findViewById<AppCompatTextView>(R.id.tvError)?.text = error
		view?.findViewById<AppCompatTextView>(R.id.tvError)?.visibility = View.GONE
		view?.findViewById<ConstraintLayout>(R.id.clEmail)?.background =
			requireContext().getDrawable(R.drawable.background_border_radius_black)
		view?.findViewById<AppCompatImageView>(R.id.ivAlert)?.visible(false)
		if (type == "email") {
			view?.findViewById<AppCompatTextView>(R.id.tvError)?.text = error
			view?.findViewById<AppCompatTextView>(R.id.tvError)?.visible(true)
			view?.findViewById<ConstraintLayout>(R.id.clEmail)?.background =
				requireContext().getDrawable(R.drawable.background_error_edittext)
			view?.findViewById<AppCompatImageView>(R.id.ivAlert)?.visible(true)
		}
	}

	override fun openConfirmRecoverPasswordEmailFragment(email: String) {
		val args = Bundle()
		args.putString("email_reset_pass", email)
		val confirmRecoverPasswordEmailFragment = ConfirmRecoverPasswordEmailFragment()
		confirmRecoverPasswordEmailFragment.arguments = args
		view?.findViewById<AppCompatEditText>(R.id.etEmail)?.clearFocus()

		// Detaching removes this screen's view while keeping the fragment, and the confirm screen,
		// carrying the address under email_reset_pass, is then opened through
		// openFragmentAddBackStack.
		activity?.supportFragmentManager?.beginTransaction()?.detach(this@RecoverPasswordEmailFragment)?.commit()
		openFragmentAddBackStack(confirmRecoverPasswordEmailFragment)

		// Hides the keyboard using the activity window's token rather than the email field's.
		val inputMethod =
			activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
		inputMethod?.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
	}

	override fun showProgressBar(show: Boolean, type: Int) {
		// Only type 1 reaches the progress bar and any other type is ignored; the host activity
		// must be a MainActivity for the cast to succeed.
		if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
	}

	private fun initToolbar(title: String) {
		view?.findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack)?.text = title
	}

	override fun onResume() {
		super.onResume()
		if (presenter.getCheckInternetUpdateContent()) {
			presenter.setCheckInternetUpdateContent()
		}
	}

}
