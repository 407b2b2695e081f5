/*
 * Loads the welcome screen's menu and banner through dataManager and passes the results to the
 * view state. getMenu starts getWellcomeBanner only after a non-empty menu arrives, and the two
 * setters write their values straight to dataManager.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.WellcomeView
import com.vallaren.md_fashion.utils.applySchedulers

import moxy.InjectViewState

@InjectViewState
class WellcomePresenter : BasePresenter<WellcomeView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
    }
    fun getWellcomeBanner(){
        val disp = dataManager.getWellcomeBanner()
            .applySchedulers()
            .subscribe({
                // A null or empty list gives an empty URL; otherwise only the first element's
                // image is used, and the elvis below turns a null imageUrl into an empty string.
                val url = if (it.isNullOrEmpty()) {
                    ""
                } else {
                    it.first().imageUrl
                }
                viewState.showWellcomeBanner(url ?: "")
            }, {
            })
        addToUndisposable(disp)
    }

    fun getMenu() {
        val disp = dataManager.getMenu()
            .applySchedulers()
            .subscribe({
                // A null or empty menu stops here: nothing is shown or saved, so the banner
                // request never starts.
                if (!it.isNullOrEmpty()) {
                    viewState.showMenu(it)
                    dataManager.saveMenuDb(it)
                    getWellcomeBanner()
                }
            }, {
                viewState.showDialogError(context.getString(R.string.add_reviews_text9))
            })
        addToUndisposable(disp)
    }

    fun setFirstStartApp() {

        dataManager.setFirstStartApp(true)
    }

    fun setItemMenuSelect(number: Int) {
        dataManager.setItemMenuSelectPos(number)
    }

}
