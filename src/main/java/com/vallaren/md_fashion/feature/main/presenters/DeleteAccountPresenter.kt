/*
 * Deletes the user's account. deleteAccount sends the given reason to dataManager, and on success
 * runs logOut and then moves the view to the login form. logOut posts RxBus events for the
 * Firebase token, the favorites count and the viewed-products store, calls dataManager.login, and
 * clears the chat session.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.livechatinc.inappchat.ChatWindowUtils
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userDeletion.AccountDeletionRequest
import com.vallaren.md_fashion.feature.main.views.DeleteAccountView
import com.vallaren.md_fashion.utils.ClearFirebaseToken
import com.vallaren.md_fashion.utils.DellAllProductUserViewedDb
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class DeleteAccountPresenter : BasePresenter<DeleteAccountView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    fun deleteAccount(reason: String){
        viewState.showProgressBar(true, 1)
        addToUndisposable(
            dataManager.deleteAccount(AccountDeletionRequest(reason))
                .applySchedulers()
                .subscribe(
                    {
                        logOut()
                        viewState.openUserLoginForm()
                    },
                    {
                        // On failure only the progress bar is hidden. logOut does not run, so
                        // local session state is left as it was.
                        viewState.showProgressBar(false, 1)
                    }
                )
        )
    }

    private fun logOut(){
        dataManager.mRxBus.post(ClearFirebaseToken(dataManager.token))
        // The favorites event is chosen by the authorization state at this point, which is checked
        // before dataManager.login is called below.
        if (dataManager.isUserAuthorization()){
            dataManager.mRxBus.post(UpdateProductFavoriteDbSizeApi())
        }else{
            dataManager.mRxBus.post(UpdateProductFavoriteDbSize())
        }
        dataManager.login()
        dataManager.mRxBus.post(DellAllProductUserViewedDb())
        ChatWindowUtils.clearSession(context)
    }
}
