/*
 * Backs the settings screen: clearCache forwards to dataManager.cleaAppCache, and destroying the
 * view requests garbage collection after the base teardown.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.SettingsView

import moxy.InjectViewState

@InjectViewState
class SettingsPresenter : BasePresenter<SettingsView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun clearCache() {
        dataManager.cleaAppCache()
    }

    override fun destroyView(view: SettingsView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
