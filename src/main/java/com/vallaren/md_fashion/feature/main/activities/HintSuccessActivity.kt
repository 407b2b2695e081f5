/*
 * Shows a confirmation screen whose text reports a count passed in the launching intent under
 * "hint_success_count". The toolbar back arrow and the favourites button both just go back, and
 * the keyboard is hidden once the layout is posted. On each resume the presenter refreshes content
 * if its internet-check flag is set.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.HintSuccessPresenter
import com.vallaren.md_fashion.feature.main.views.HintSuccessView
import kotlinx.android.synthetic.main.hint_success_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class HintSuccessActivity : BaseActivity(), HintSuccessView, AnkoLogger {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hint_success_fragment)

        initHintSuccessFragment()
    }

    override fun onResume() {
        super.onResume()
        if (presenter.checkInternetUpdateContent) presenter.setCheckInternetUpdateContent()
    }

    private fun initHintSuccessFragment() {
        initToolbar(resources.getString(R.string.hint_success_activity_title))

        ivBackToolbar.setOnClickListener { onBackPressed() }
        btGoFavorite.setOnClickListener { onBackPressed() }
        // An empty listener makes the root clickable, so taps on the background are consumed
        // instead of passing through to views beneath.
        clRoot.setOnClickListener { }

        val imm: InputMethodManager =
                clRoot.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Posted so it runs after the view is attached and windowToken is available.
        clRoot.post { imm.hideSoftInputFromWindow(clRoot.windowToken, 0) }

        val extras = intent.extras
        extras?.apply {
            // getInt returns 0 when the key is absent, so the text would end in " 0"; with no
            // extras at all, tvInfo keeps its layout text.
            val itemsCount = getInt("hint_success_count")
            tvInfo.text = getString(R.string.hint_success_activity_text1) + " " + itemsCount
        }
    }

    private fun initToolbar(string: String) {
        tvTitleToolbarTitleBack.text = string
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun showProgressBar(show: Boolean, type: Int) {
    }

    @InjectPresenter
    lateinit var presenter: HintSuccessPresenter
}
