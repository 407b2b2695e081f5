/*
 * Decides where the user goes after the registration email is confirmed. openAccount checks three
 * return flags in dataManager in a fixed order and posts the matching navigation event on the
 * RxBus. If no flag is set, it tells the view to open the unauthorized user screen.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.ConfirmRegistrationEmailView
import com.vallaren.md_fashion.utils.OpenAddReviewsActivity
import com.vallaren.md_fashion.utils.OpenAllBrandFragment
import com.vallaren.md_fashion.utils.OpenBrandFragment
import moxy.InjectViewState

@InjectViewState
class ConfirmRegistrationEmailPresenter : BasePresenter<ConfirmRegistrationEmailView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }


    fun openAccount(){
        // Order matters. If several flags are set, the product-card return wins over all brands,
        // and all brands wins over a single brand.
        if (dataManager.getIsBackProductCard()){
            dataManager.mRxBus.post(OpenAddReviewsActivity())
        } else if (dataManager.getIsBackToAllBrands()){
            dataManager.mRxBus.post(OpenAllBrandFragment())
        } else if (dataManager.getIsBackToBrand()){
            dataManager.mRxBus.post(OpenBrandFragment())
        } else {
            viewState.openUserUnauthorizedFragment()
        }

    }
}
