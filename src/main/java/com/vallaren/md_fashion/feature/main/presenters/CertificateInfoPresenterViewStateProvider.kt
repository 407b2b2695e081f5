/*
 * Supplies Moxy with a new CertificateInfoView$$State whenever CertificateInfoPresenter needs its
 * view state.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`CertificateInfoView$$State`

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CertificateInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `CertificateInfoView$$State`()
    }
}
