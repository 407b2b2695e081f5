/*
 * Shows a question-and-answer screen: static info entries fetched by the presenter fill a vertical
 * RecyclerView, and a contact form sends its name, email and comment text to the presenter. The
 * presenter drives the screen back through the view callbacks, toggling the progress bar, the
 * form's visibility, per-field error messages and a saved-message block. onCreate must build the
 * adapter before the first load is requested, and the form starts hidden.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.StaticInfoResponse
import com.vallaren.md_fashion.feature.main.adapters.staticInfo.StaticInfoAdapter
import com.vallaren.md_fashion.feature.main.presenters.StaticInfoQuestionAnswerPresenter
import com.vallaren.md_fashion.feature.main.views.StaticInfoQuestionAnswerView
import com.vallaren.md_fashion.utils.ktx.visible

import kotlinx.android.synthetic.main.info_question_answer_activity.*

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.AnkoLogger

class StaticInfoQuestionAnswerActivity : BaseActivity(), StaticInfoQuestionAnswerView, AnkoLogger {
    /**
     * Filled by the binder's bind call, which casts the presenter Moxy supplies to this type.
     */
    @InjectPresenter
    lateinit var presenter: StaticInfoQuestionAnswerPresenter

    /**
     * Created in initRvInfoQuestionAnswer; showRvInfoQuestionAnswer before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var staticInfoQuestionAnswerAdapter : StaticInfoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.info_question_answer_activity)
        super.onCreate(savedInstanceState)
        // The list and its adapter are set up before the load is started, so any result has
        // somewhere to go.
        initRvInfoQuestionAnswer()
        initToolbar(resources.getString(R.string.static_questions_answers_activity_text1))
        ivBackToolbar.setOnClickListener { onBackPressed() }
        // The form stays hidden until the presenter calls showQuestionForm(true).
        showQuestionForm(false)
        presenter.getStaticInfo(1)

        // Sends the raw field text without checks here; errors appear only when the presenter
        // calls errorInfo.
        btSend.setOnClickListener {
            presenter.saveContactUs(
                etName.text.toString(),
                etEmail.text.toString(),
                etComment.text.toString(),
                1)
        }

        // Both branches hide the error text and icon, and only the border differs, so either
        // gaining or losing focus clears an earlier error on this field.
        etName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus){
                etName.background = resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorName.visibility = View.GONE
                ivAlert.visible(false)
            } else {
                etName.background = resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorName.visibility = View.GONE
                ivAlert.visible(false)
            }
        }

        etEmail.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus){
                etEmail.background = resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorEmail.visibility = View.GONE
                ivAlertEmail.visible(false)
            } else {
                etEmail.background = resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorEmail.visibility = View.GONE
                ivAlertEmail.visible(false)
            }
        }

        // The comment field has no alert icon, so only its error text is cleared.
        etComment.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus){
                etComment.background = resources.getDrawable(R.drawable.background_border_radius_black)
                tvErrorComment.visibility = View.GONE
            } else {
                etComment.background = resources.getDrawable(R.drawable.background_delivery_method)
                tvErrorComment.visibility = View.GONE
            }
        }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        if (show) {
            pbContent.visible(true)
            // Block touches while loading
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // Clearing the flag restores touch input, so each show(true) needs a matching
            // show(false) or the window stays untouchable.
            pbContent.visible(false)
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun showRvInfoQuestionAnswer(infoList: List<StaticInfoResponse>) {
        staticInfoQuestionAnswerAdapter.addList(infoList)
    }

    override fun showSaveText(show: Boolean) {
        if (show) {
            imageView27.visibility = View.VISIBLE
            textView46.visibility = View.VISIBLE
        } else {
            imageView27.visibility = View.GONE
            textView46.visibility = View.GONE
        }
    }

    /**
     * Showing does not bring back the error texts or the saved message; they stay hidden until
     * errorInfo or showSaveText sets them.
     */
    override fun showQuestionForm(show: Boolean) {
        if (show) {
            clContent.visibility = View.VISIBLE
            textView333.visibility = View.VISIBLE
            clEmail.visibility = View.VISIBLE
            etEmail.visibility = View.VISIBLE
            textView3333.visibility = View.VISIBLE
            etComment.visibility = View.VISIBLE
            btSend.visibility = View.VISIBLE
        } else {
            clContent.visibility = View.GONE
            tvErrorName.visibility = View.GONE
            textView333.visibility = View.GONE
            clEmail.visibility = View.GONE
            etEmail.visibility = View.GONE
            tvErrorEmail.visibility = View.GONE
            textView3333.visibility = View.GONE
            etComment.visibility = View.GONE
            tvErrorComment.visibility = View.GONE
            imageView27.visibility = View.GONE
            textView46.visibility = View.GONE
            btSend.visibility = View.GONE
        }
    }

    private fun initRvInfoQuestionAnswer() {
        staticInfoQuestionAnswerAdapter =
            StaticInfoAdapter()

        // Default LinearLayoutManager gives a vertical list.
        val llm = LinearLayoutManager(this)
        rvInfoQuestionAnswer.layoutManager = llm
        rvInfoQuestionAnswer.adapter = staticInfoQuestionAnswerAdapter
    }

    fun initToolbar(title: String) {
        tvTitleToolbarTitleBack.text = title
    }

    /**
     * Type is matched exactly against "name", "email", "message" or "notError", which resets all
     * three fields; any other value changes nothing.
     */
    override fun errorInfo(type: String, error: String) {
        when (type) {
            "name" -> {
                tvErrorName.visibility = View.VISIBLE
                tvErrorName.text = error
                ivAlert.visible(true)
                etName.background = resources.getDrawable(R.drawable.background_error_edittext)
            }
            "email" -> {
                tvErrorEmail.visibility = View.VISIBLE
                tvErrorEmail.text = error
                ivAlertEmail.visible(true)
                etEmail.background = resources.getDrawable(R.drawable.background_error_edittext)
            }
            "message" -> {
                tvErrorComment.visibility = View.VISIBLE
                tvErrorComment.text = error
                etComment.background = resources.getDrawable(R.drawable.background_error_edittext)
            }
            "notError" -> {
                tvErrorName.visibility = View.GONE
                tvErrorEmail.visibility = View.GONE
                tvErrorComment.visibility = View.GONE
                ivAlert.visible(false)
                ivAlertEmail.visible(false)
                etName.background = resources.getDrawable(R.drawable.background_delivery_method)
                etEmail.background = resources.getDrawable(R.drawable.background_delivery_method)
                etComment.background = resources.getDrawable(R.drawable.background_delivery_method)
            }
            else -> {
            }
        }
    }

    override fun showSaveInfo(show: Boolean) {
        imageView27.visible(show)
        // Posting defers the scroll until the visibility change has been laid out, so scrolling to
        // the bottom brings the saved message into view.
        nestedScrollView.post {
            nestedScrollView.fullScroll(View.FOCUS_DOWN)
        }
        textView46.visible(show)
    }

    override fun openAccountFragment() {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so a later resume does not reload again unless the
        // presenter sets it anew.
        if (presenter.getCheckInternetUpdateContent()){
            presenter.setCheckInternetUpdateContent()
            presenter.getStaticInfo(1)
        }
    }

    override fun stateProgressBar(state: Boolean) {
        // Does nothing here; loading state is shown through showProgressBar.
        return
    }
}
