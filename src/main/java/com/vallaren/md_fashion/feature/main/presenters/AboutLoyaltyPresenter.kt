/*
 * Moxy presenter for AboutLoyaltyView. Its inject hands the presenter to App.appComponent, and it
 * holds a nullable list of AboutLoyaltyResponse that starts as null.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registrationBpm.AboutLoyaltyResponse
import com.vallaren.md_fashion.feature.main.views.AboutLoyaltyView
import moxy.InjectViewState

@InjectViewState
class AboutLoyaltyPresenter : BasePresenter<AboutLoyaltyView>() {
    private var list: List<AboutLoyaltyResponse>? = null

    override fun inject() {
        App.appComponent.inject(this)
    }
}
