/*
 * Injects its dependencies and, on checkInternetUpdateContent, sets the dataManager flag of the
 * same name to true. Besides that, it neither loads nor shows anything.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.NetworkErrorView
import moxy.InjectViewState

@InjectViewState
class NetworkErrorPresenter : BasePresenter<NetworkErrorView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    //----------------------------------------------------------------------------------------


    fun checkInternetUpdateContent() {
        dataManager.checkInternetUpdateContent = true
    }
}
