/*
 * Screen where a user writes a product review: a name, a star rating, free text and one choice per
 * matching parameter, sent to the presenter when the send button is tapped. onCreate inflates the
 * layout, wires the listeners and reads the intent extras. It then fills the parameter list from
 * those extras and asks the presenter for the user's name. Parameter choices arrive through
 * select() and collect in matchingParameters. The presenter answers through the view methods:
 * errorInfo for validation, showProgressBar while busy, and openReviewsSuccessActivity when it is
 * done.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ValueItemResponse
import com.vallaren.md_fashion.feature.main.adapters.reviews.MatchingParametersReviewsAdapter
import com.vallaren.md_fashion.feature.main.presenters.AddReviewsPresenter
import com.vallaren.md_fashion.feature.main.views.AddReviewsView
import com.vallaren.md_fashion.utils.extensions.displayWidth
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.view.matchingParametersView.MatchingParametersViewAdapter
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity

/**
 * Implements the view interface so presenter calls land here, and the selection listener so the
 * matching-parameters adapter can report choices.
 */
class AddReviewsActivity : BaseActivity(), AddReviewsView, AnkoLogger,
    MatchingParametersViewAdapter.SelectMatchingParametersViewListener {
    @InjectPresenter
    lateinit var presenter: AddReviewsPresenter

    private lateinit var matchingParametersReviewsAdapter: MatchingParametersReviewsAdapter
    /**
     * Filled from the intent; stays null when the extra is absent, and then no matching parameters
     * are shown.
     */
    private var reviewsAllInfoResponse: ReviewsAllInfoResponse? = null
    private var productId = ""
    /**
     * One entry per parameter key, so choosing again for the same parameter overwrites it.
     * mutableMapOf keeps insertion order, so the ids are sent in the order each parameter was
     * first chosen. Parameters never chosen are simply absent.
     */
    private val matchingParameters = mutableMapOf<String, Int>()
    /**
     * Only drives the remaining-characters label; nothing here stops typing past it.
     */
    private val maxTextSize = 500

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.add_reviews_activity)
        super.onCreate(savedInstanceState)
        initAddReviewsActivity()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, but only calls the presenter while its
        // checkInternetUpdateContent flag is true.
        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
        }
    }

    private fun initAddReviewsActivity() {
        initToolbar(resources.getString(R.string.add_reviews_title))
        initRvMatchingParametersReviews()
        findViewById<AppCompatImageView>(R.id.ivBackToolbar).setOnClickListener { onBackPressed() }
        findViewById<LinearLayout>(R.id.llContent).setOnClickListener { hideKeyboard() }
        findViewById<AppCompatButton>(R.id.btSend).setOnClickListener {
            // Values are read at tap time. A rating of 3.5 becomes 3 through toInt(), and
            // productId is empty if the intent carried none. The presenter reports any problems
            // back through errorInfo.
            presenter.createReview(
                productId,
                findViewById<AppCompatEditText>(R.id.etName).text.toString(),
                findViewById<RatingBar>(R.id.rbRating).rating.toInt(),
                findViewById<AppCompatEditText>(R.id.etText).text.toString(),
                matchingParameters.map { it.value }
            )
        }
        // Any focus change, gained or lost, swaps the border and clears a shown name error.
        findViewById<AppCompatEditText>(R.id.etName).setOnFocusChangeListener { _, hasFocus ->
            findViewById<ConstraintLayout>(R.id.clName).background =
                AppCompatResources.getDrawable(
                    this,
                    if(hasFocus) R.drawable.background_border_radius_black else R.drawable.background_delivery_method
                )
            findViewById<AppCompatTextView>(R.id.tvErrorName).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.ivAlert).visible(false)
        }
        // Same as the name field, but the text field has no alert icon to hide.
        findViewById<AppCompatEditText>(R.id.etText).setOnFocusChangeListener { _, hasFocus ->
            findViewById<ConstraintLayout>(R.id.clText).background =
                AppCompatResources.getDrawable(
                    this,
                    if (hasFocus) R.drawable.background_border_radius_black else R.drawable.background_delivery_method
                )
            findViewById<AppCompatTextView>(R.id.tvErrorText).visibility = View.GONE
        }
        // Only the Done action is consumed, returning true after hiding the keyboard. Other
        // actions return false so default handling still applies.
        findViewById<AppCompatEditText>(R.id.etText).setOnEditorActionListener { v, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    hideKeyboard()
                    true
                }
                else -> false
            }
        }
        findViewById<AppCompatEditText>(R.id.etText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, giving the full 500 remaining.
                setTextSize(s?.length ?: 0)
            }
        })
        findViewById<AppCompatTextView>(R.id.tvRules).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                openRulesReviewsActivity()
            }
        }
        // Sets the counter once at start, before any edit event has fired.
        setTextSize(findViewById<AppCompatEditText>(R.id.etText).text?.length ?: 0)
        // Must run before showRvMatchingParametersReviews, which reads reviewsAllInfoResponse set
        // here.
        initIntentData()
        showRvMatchingParametersReviews()
        presenter.initUserInfo()
    }

    private fun initIntentData() {
        // Missing or wrongly typed extras leave the defaults (null response, empty productId)
        // untouched.
        intent?.apply {
            (getSerializableExtra("reviews_add_data") as? ReviewsAllInfoResponse)?.let {
                reviewsAllInfoResponse = it
            }
            getStringExtra("reviews_product_id")?.let {
                productId = it
            }
        }
    }

    private fun initRvMatchingParametersReviews() {
        matchingParametersReviewsAdapter =
            MatchingParametersReviewsAdapter(true)
        findViewById<RecyclerView>(R.id.rvMatchingParameters).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = matchingParametersReviewsAdapter
        }
        // Registers this activity with MatchingParametersViewAdapter so select() receives the
        // user's choices.
        MatchingParametersViewAdapter.registerCallBackSelectMatchingParametersViewListener(this)
    }

    private fun showRvMatchingParametersReviews() {
        // The elvis return exits before addList when the response, its reviewInfo or its list is
        // null, leaving the list empty.
        matchingParametersReviewsAdapter.addList(
            reviewsAllInfoResponse?.reviewInfo?.matching_parameters ?: return
        )
    }

    /**
     * The type argument is not used; only show matters.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        when (show) {
            true -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(true)
                // Block touches while loading
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            false -> {
                findViewById<ProgressBar>(R.id.pbContent).visible(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    private fun initToolbar(title: String) {
        findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitleBack).text = title
    }

    /**
     * Shows the remaining count, e.g. 500 - 120 typed = 380; it goes negative past 500 characters.
     */
    private fun setTextSize(lengthText: Int) {
        findViewById<AppCompatTextView>(R.id.tvTextSize).text =
            "${getString(R.string.add_reviews_text4)} ${maxTextSize - lengthText}"
    }

    override fun errorInfo(type: String, error: String) {
        // Dispatches on the presenter's type string; any type not listed is ignored. Name and text
        // errors show inline, while rating and general errors open a dialog.
        when (type) {
            "user_name" -> {
                findViewById<AppCompatTextView>(R.id.tvErrorName).apply {
                    visibility = View.VISIBLE
                    text = error
                }
                findViewById<AppCompatImageView>(R.id.ivAlert).visible(true)
                findViewById<ConstraintLayout>(R.id.clName).background =
                    AppCompatResources.getDrawable(this, R.drawable.background_error_edittext)
            }
            "rating" -> {
                showDialogErrorReviews(
                    "${getString(R.string.add_reviews_text10)} $error",
                    getString(R.string.dialog_action_ok)
                )
            }
            "text" -> {
                findViewById<AppCompatTextView>(R.id.tvErrorText).apply {
                    visibility = View.VISIBLE
                    text = error
                }
                findViewById<ConstraintLayout>(R.id.clText).background =
                    AppCompatResources.getDrawable(this, R.drawable.background_error_edittext)
            }
            "error" -> {
                showDialogErrorReviews(
                    getString(R.string.add_reviews_text8),
                    getString(R.string.add_reviews_text9)
                )
            }
            "notError" -> {
                // Resets both fields to their normal state in one step, including the name alert
                // icon.
                findViewById<AppCompatTextView>(R.id.tvErrorName).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvErrorText).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.ivAlert).visible(false)
                findViewById<ConstraintLayout>(R.id.clName).background =
                    AppCompatResources.getDrawable(this, R.drawable.background_delivery_method)
                findViewById<ConstraintLayout>(R.id.clText).background =
                    AppCompatResources.getDrawable(this, R.drawable.background_delivery_method)
            }
        }
    }

    override fun openRulesReviewsActivity() {
        startActivity<RulesReviewsActivity>()
    }

    override fun openReviewsSuccessActivity() {
        // finish() removes the form so Back does not return to a review already sent.
        startActivity<ReviewsSuccessActivity>()
        finish()
    }

    override fun showUserInfo(name: String, surname: String) {
        // Joins the two parts with a space and overwrites anything already typed in the name
        // field.
        findViewById<AppCompatEditText>(R.id.etName).setText("$name $surname")
    }

    private fun showDialogErrorReviews(text: String, title: String) {
        // create() is called with a safe call, so nothing is shown if it returns null. The content
        // width is derived from displayWidth.
        DialogPlus.newDialog(this)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error_reviews))
            .setContentWidth((displayWidth * 1.09).toInt())
            .create()?.apply {
                show()
                // The holder's views are looked up after show(). The close icon and the action
                // button both only dismiss the dialog.
                holderView.apply {
                    findViewById<AppCompatTextView>(R.id.tvMes).text = text
                    findViewById<AppCompatImageView>(R.id.ivClose1).setOnClickListener {
                        dismiss()
                    }
                    findViewById<AppCompatButton>(R.id.btMain).apply {
                        this.text = title
                        setOnClickListener {
                            dismiss()
                        }
                    }
                }
            }
    }

    override fun select(value: Pair<String, ValueItemResponse>) {
        // Keyed by the pair's string; a null id is stored as 0, and 0 is then sent with the
        // review.
        matchingParameters[value.first] = value.second.id ?: 0
    }

    override fun stateProgressBar(state: Boolean) {

    }
}
