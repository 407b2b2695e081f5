/*
 * Lists the available languages and, when one is tapped, tells the presenter the new position and
 * asks in a centred dialog whether to save it. Saving passes the position to saveLanguagePos,
 * while cancelling, dismissing or going back calls showLanguageList, which delivers the list
 * through addList. The presenter answers through the LanguageView callbacks: showProgressBar locks
 * touches while it works, and restartApp or finishActivity end the screen.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.adapters.LanguageAdapter
import com.vallaren.md_fashion.feature.main.presenters.LanguagePresenter
import com.vallaren.md_fashion.feature.main.views.LanguageView
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import kotlinx.android.synthetic.main.language_activity.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class LanguageActivity : BaseActivity(), LanguageView, AnkoLogger {

    var selectPos: Int = 0
    var isItemClick: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.language_activity)
        // The adapter must exist before showLanguageList can hand a list to addList.
        initRvLanguage()
        presenter.showLanguageList()

        initToolbar(resources.getString(R.string.language_activity_title))
        ivClose.setOnClickListener { onBackPressed() }

        // updateLanguagePos runs before the dialog opens, so the presenter already holds the
        // tapped position when the user chooses.
        ItemClickSupport.addTo(rvLanguage).setOnItemClickListener { _, position, _ ->
            presenter.updateLanguagePos(position)
            isItemClick = true
            selectPos = position
            saveLanguageDialog(position)
        }
    }

    override fun stateProgressBar(state: Boolean) {
    }

    override fun addList(list: List<String>, pos: Int) {
        adapterLanguage.addList(list, pos)
    }

    private fun initToolbar(string: String) {
        tvTitleToolbarClose.text = string
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        when (show) {
            true -> {
                pbContent.visible(true)
                // FLAG_NOT_TOUCHABLE stops the window receiving touches, so rows and buttons can't
                // be tapped while the progress bar shows; the type argument is ignored.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            }
            false -> {
                pbContent.visible(false)
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    override fun restartApp() {
        val i = baseContext.packageManager
            .getLaunchIntentForPackage(baseContext.packageName)
        // CLEAR_TOP with NEW_TASK starts the launch activity afresh, and finishAffinity then
        // closes every activity of this task, so the app reopens from its entry screen.
        i?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
        finishAffinity()
    }

    override fun finishActivity() {
        finish()
    }

    private fun initRvLanguage() {
        adapterLanguage = LanguageAdapter()
        rvLanguage.layoutManager = LinearLayoutManager(this)
        rvLanguage.adapter = adapterLanguage
    }

    fun saveLanguageDialog(pos: Int) {
        val dialog = DialogPlus.newDialog(this)
                .setGravity(Gravity.CENTER)
                .setContentHolder(ViewHolder(R.layout.dialog_save_language))
                .setOnDismissListener { presenter.showLanguageList() }
                .setContentWidth((windowManager.defaultDisplay.width * 1.1).toInt())
                .create()
        dialog.show()

        dialog.holderView.findViewById<AppCompatButton>(R.id.btSave)
                .setOnClickListener {
                    dialog.dismiss()
                    // Saves the position captured when this dialog was opened, not the current
                    // selectPos.
                    presenter.saveLanguagePos(pos)
                }
        dialog.holderView.findViewById<AppCompatButton>(R.id.btCancel)
                .setOnClickListener {
                    dialog.dismiss()
                    presenter.showLanguageList()
                }
    }

    override fun onResume() {
        super.onResume()
        if (presenter.checkInternetUpdateContent) presenter.setCheckInternetUpdateContent()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        presenter.showLanguageList()
    }

    private lateinit var adapterLanguage: LanguageAdapter

    @InjectPresenter
    lateinit var presenter: LanguagePresenter
}
