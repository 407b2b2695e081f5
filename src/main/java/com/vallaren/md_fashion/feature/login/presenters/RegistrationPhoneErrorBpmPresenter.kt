/*
 * Finishes registration by posting a favourites-update event on the RxBus and then calling
 * dataManager.login. Which event is posted depends on the current authorization flag. The
 * presenter can also post a ShowKeyBoard event.
 */
package com.vallaren.md_fashion.feature.login.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.login.views.RegistrationPhoneErrorBpmView
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi

import moxy.InjectViewState

@InjectViewState
class RegistrationPhoneErrorBpmPresenter : BasePresenter<RegistrationPhoneErrorBpmView>() {
    override fun inject() {
        App.appComponent.inject(this)
    }

    fun setShowKeyBoard() {
        dataManager.mRxBus.post(ShowKeyBoard())
    }



    fun login(){
        // If isUserAuthorization is true, the Api event is posted. If it is false, the other event
        // is posted. In both cases the event goes out before login() runs.
        when(dataManager.isUserAuthorization){
            true->dataManager.mRxBus.post(UpdateProductFavoriteDbSizeApi())
            else->dataManager.mRxBus.post(
                UpdateProductFavoriteDbSize())}

        dataManager.login()
    }
}
