/*
 * Runs the account screen. On inject it shows the cached name and club-program flag from
 * dataManager; later it loads the profile and club-card data on request and passes them to
 * AccountView. The club-card result is kept in userBonusResponse, which openClubProgramFragment
 * needs, so that screen opens only after getClubCardInfo has returned an active card. login posts
 * events on mRxBus to clear the Firebase token and update favorites, calls dataManager.login(),
 * then posts wipes of the viewed and basket tables and clears the chat session.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.livechatinc.inappchat.ChatWindowUtils
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.user.userBonus.UserBonusResponse
import com.vallaren.md_fashion.feature.main.views.AccountView
import com.vallaren.md_fashion.utils.ClearFirebaseToken
import com.vallaren.md_fashion.utils.DellAllProductBasketDb
import com.vallaren.md_fashion.utils.DellAllProductUserViewedDb
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class AccountPresenter : BasePresenter<AccountView>() {

    private var userBonusResponse: UserBonusResponse? = null

    /**
     * Reads dataManager only after the inject call fills it. The header joins the cached first and
     * last names with a newline, so an empty cache shows just a line break.
     */
    override fun inject() {
        App.appComponent.inject(this)
        viewState.showClubProgramItem(dataManager.showClubProgramItem)
        viewState.showFirstNameAndLastNameBpm(dataManager.firstNameBpm + "\n" + dataManager.lastNameBpm)
    }

    fun getUserProfile(type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.userProfileBpm.applySchedulers()
                .subscribe({
                    it?.let {
                        dataManager.firstNameBpm = it.firstName.orEmpty()
                        dataManager.lastNameBpm = it.lastName.orEmpty()
                        dataManager.phoneBpm = it.phone.orEmpty()
                        viewState.showUserProfInfo(it.firstName.orEmpty(), it.middleName.orEmpty(), it.lastName.orEmpty(), it.email.orEmpty(),
                                it.phone.orEmpty(), it.city.orEmpty(), it.gender?.toString().orEmpty(), it.birthday.orEmpty(), it.hasCard ?: 0, it.phoneWarning.orEmpty(), it.city_id ?: 0)
                    }
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }

    fun getClubCardInfo() {
        val disposable = dataManager.clubCardInfo.applySchedulers()
                .subscribe({ clubCardResponse ->
                    clubCardResponse?.let { clubCard ->
                        val clubCardIsActive = clubCard.foundCard == null || clubCard.foundCard != 0
                        dataManager.updateClubCardInfo(clubCard.cardNumber.orEmpty(), clubCardIsActive)
                        when (clubCardIsActive) {
                            true -> {
                                viewState.showUserBonus(true, clubCard.numberOfActiveBonuses.orEmpty())
                                viewState.showClubProgramItem(dataManager.showClubProgramItem)
                                userBonusResponse = clubCard
                            }
                            false -> {
                                viewState.showUserBonus(false, "0")
                                viewState.showClubProgramItem(dataManager.showClubProgramItem)
                            }
                        }
                    }
                }, {})
        addToUndisposable(disposable)
    }

    /**
     * The token event and the authorization check both run before dataManager.login(), so both act
     * on the state from before that call.
     */
    fun login() {
        dataManager.mRxBus.post(ClearFirebaseToken(dataManager.token))
        if (dataManager.isUserAuthorization) {
            dataManager.mRxBus.post(UpdateProductFavoriteDbSizeApi())
        } else {
            dataManager.mRxBus.post(UpdateProductFavoriteDbSize())
        }
        dataManager.login()
        dellAllProductUserViewedDb()
        dellAllProductBasketDb()
        ChatWindowUtils.clearSession(context)
    }

    fun openClubProgramFragment() {
        userBonusResponse?.let { viewState.openClubProgramFragment(it) }
    }

    /**
     * After the normal teardown, asks the JVM to run garbage collection; the runtime may treat
     * this only as a hint.
     */
    override fun destroyView(view: AccountView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

    fun getCheckRegistrationBpm(): Boolean {
        return dataManager.checkRegistrationBpm
    }

    fun setCheckRegistrationBpm(isCheck: Boolean) {
        dataManager.checkRegistrationBpm = isCheck
    }

    fun dellAllProductUserViewedDb() {
        dataManager.mRxBus.post(DellAllProductUserViewedDb())
    }

    fun dellAllProductBasketDb() {
        dataManager.mRxBus.post(DellAllProductBasketDb())
    }
}
