/*
 * Shows the names from the languageList resource with one position selected. Saving a position
 * stores it along with the matching languageHeader entry and then restarts the app.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.LanguageView

import moxy.InjectViewState

@InjectViewState
class LanguagePresenter : BasePresenter<LanguageView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * Clears the API cache and resets updateTime to zero before storing the new position. pos must
     * be a valid index into languageListHeader, or the list lookup throws.
     */
    fun saveLanguagePos(pos: Int) {
        dataManager.cleaApiCache()
        dataManager.updateTime = 0L
        dataManager.languagePos = pos
        dataManager.languageHeader = context.resources.getStringArray(R.array.languageListHeader)
            .toList()[pos]
        viewState.restartApp()
    }

    /**
     * Selects the given pos, whereas showLanguageList selects the stored position.
     */
    fun updateLanguagePos(pos: Int) {
        viewState.addList(
            context.resources.getStringArray(R.array.languageList).toList(),
            pos
        )
    }

    fun showLanguageList() {
        viewState.addList(
            context.resources.getStringArray(R.array.languageList).toList(),
            dataManager.languagePos
        )
    }

    override fun destroyView(view: LanguageView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
