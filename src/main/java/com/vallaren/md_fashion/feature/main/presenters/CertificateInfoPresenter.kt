/*
 * Presenter with no screen logic of its own: inject wires dependencies through App.appComponent,
 * and destroyView requests a garbage collection after the base teardown.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.CertificateInfoView

import moxy.InjectViewState

@InjectViewState
class CertificateInfoPresenter : BasePresenter<CertificateInfoView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    override fun destroyView(view: CertificateInfoView) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
