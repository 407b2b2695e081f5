/*
 * Presenter for the main screen that turns events from dataManager.mRxBus, plus a few direct calls
 * from the view, into view commands, dataManager writes and server requests. inject() must run
 * before anything else: it injects the component, then registers every bus subscription and fires
 * the first favorites count. Each subscription is kept through addToUndisposable, and every error
 * handler is empty, so failures are silently dropped. Favorites move along two paths: a count path
 * (UpdateProductFavoriteDbSizeApi, then a 500 ms timer, then getFavoritesCount) and an upload path
 * (SetProductFavoriteDbApi, then the local list, then addFavorites, then the local table is
 * cleared on success).
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesCountResponse
import com.vallaren.md_fashion.feature.main.views.MainView
import com.vallaren.md_fashion.utils.ClearFirebaseToken
import com.vallaren.md_fashion.utils.DellAllProductBasketDb
import com.vallaren.md_fashion.utils.DellAllProductUserViewedDb
import com.vallaren.md_fashion.utils.LocalizationUtil
import com.vallaren.md_fashion.utils.OpenAccountFragment
import com.vallaren.md_fashion.utils.OpenBasketFragment
import com.vallaren.md_fashion.utils.OpenHomeFragment
import com.vallaren.md_fashion.utils.OpenNotificationTriggerBasket
import com.vallaren.md_fashion.utils.OpenNotificationTriggerRegistration
import com.vallaren.md_fashion.utils.OpenOrderCreateFragment
import com.vallaren.md_fashion.utils.OpenRegistrationFragment
import com.vallaren.md_fashion.utils.OpenReservationCreateConfirmFragment
import com.vallaren.md_fashion.utils.SendFirebaseToken
import com.vallaren.md_fashion.utils.SetProductFavoriteDbApi
import com.vallaren.md_fashion.utils.ShowKeyBoard
import com.vallaren.md_fashion.utils.UpdateFavoriteViewInBasket
import com.vallaren.md_fashion.utils.UpdateProductBasketDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.UpdateScheduleNotificationRegistration
import com.vallaren.md_fashion.utils.applySchedulersMainThread
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.Single
import java.util.Calendar
import java.util.concurrent.TimeUnit
import moxy.InjectViewState

@InjectViewState
class MainPresenter : BasePresenter<MainView>() {


    /**
     * Passes the flag straight to the view; the presenter keeps no progress state of its own.
     */
    fun showProgressBarMainActivityTimer(show: Boolean) {
        viewState.showProgressBar(show)
    }

    override fun inject() {
        // Injection comes first so that the subscriptions below, and the direct dataManager reads,
        // run against an injected component.
        App.appComponent.inject(this)
        subscribeProductBasketDbSize()
        openCreateOrderFragment()
        subscribeProductFavoriteDbSizeApi()
        subscribeProductFavoriteDbSize()
        subscribeSetProductFavoriteDbApi()
        // Sends one favorites count request at start, but only when isUserAuthorization is false,
        // as the guard inside shows.
        getFavoritesCount()


        subscribeOpenAccountFragment()
        subscribeOpenHomeFragment()
        subscribeOpenBasketFragment()
        subscribeOpenRegistrationFragment()
        subscribeDellAllProductUserViewedDb()
        subscribeDellAllProductBasketDb()



        // Applies the saved language index to the context each time the presenter is injected.
        LocalizationUtil.applyLanguage(context, dataManager.languagePos)

        subscribeSendFirebaseToken()
        subscribeClearFirebaseToken()

        openReservationCreateConfirmFragment()



        subscribeOpenNotificationTriggerBasket()
        subscribeOpenNotificationTriggerRegistration()
        subscribeUpdateScheduleNotificationRegistration()
    }

    fun isUserAuthorization(): Boolean {
        return dataManager.isUserAuthorization
    }

    /**
     * Reads the stored basket size on every call instead of caching it, so it always shows what
     * dataManager holds at that moment.
     */
    fun showProductBasketDbSize() {
        val mBasketCount = dataManager.productBasketDbSize
        viewState.updateProductBasketDbSize(mBasketCount)
    }

    fun showProductFavoriteDbSize() {
        val mFavoritesCount = dataManager.productFavoriteDbSize
        viewState.updateProductFavoriteDbSize(mFavoritesCount)
    }

    private fun subscribeProductBasketDbSize() {
        // The event's payload is ignored; the event only triggers a fresh read of the size.
        val disposable = dataManager.mRxBus.filteredFlowable(UpdateProductBasketDbSize::class.java)
                .applySchedulers()
                .subscribe({ showProductBasketDbSize() }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeOpenNotificationTriggerBasket() {
        val disposable = dataManager.mRxBus.filteredFlowable(OpenNotificationTriggerBasket::class.java)
                .applySchedulers()
                .subscribe({ viewState.openNotificationTriggerBasket() }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeOpenNotificationTriggerRegistration() {
        val disposable = dataManager.mRxBus.filteredFlowable(OpenNotificationTriggerRegistration::class.java)
                .applySchedulers()
                .subscribe({ viewState.openNotificationTriggerRegistration() }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeProductFavoriteDbSize() {
        // Unlike most subscriptions here, this one uses applySchedulersMainThread before reading
        // the size and updating the view.
        val disposable = dataManager.mRxBus.filteredFlowable(UpdateProductFavoriteDbSize::class.java)
                .applySchedulersMainThread()
                .subscribe({
                    val mFavoritesCount = dataManager.productFavoriteDbSize
                    viewState.updateProductFavoriteDbSize(mFavoritesCount)
                }, { })
        addToUndisposable(disposable)
    }

    private fun openCreateOrderFragment() {
        val disposable = dataManager.mRxBus.filteredFlowable(OpenOrderCreateFragment::class.java)
                .applySchedulers()
                .subscribe({
                    // Order matters: the view opens first, then cleanBasket runs, and only then is
                    // the size re-read, so the badge shows the count after the basket was cleaned.
                    viewState.openOrderCreateFragment()
                    cleanBasket()
                    showProductBasketDbSize()
                }, { })
        addToUndisposable(disposable)
    }

    private fun openReservationCreateConfirmFragment() {
        val disposable = dataManager.mRxBus.filteredFlowable(OpenReservationCreateConfirmFragment::class.java)
                .applySchedulers()
                .subscribe({
                    // Same three steps as the order path, triggered by the reservation event
                    // instead.
                    viewState.openReservationCreateConfirmFragment()
                    cleanBasket()
                    showProductBasketDbSize()
                }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeOpenAccountFragment() {
        val disposable = dataManager.mRxBus.filteredFlowable(OpenAccountFragment::class.java)
                .applySchedulers()
                .subscribe({ viewState.openAccountFragment() }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeOpenHomeFragment() {
        val disposable = dataManager.mRxBus.filteredFlowable(OpenHomeFragment::class.java)
                .applySchedulers()
                .subscribe({ viewState.openHomeFragment() }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeOpenBasketFragment() {
        val disposable = dataManager.mRxBus.filteredFlowable(OpenBasketFragment::class.java)
                .applySchedulers()
                .subscribe({
                    // Stores the event's openCreateOrder flag and resets isBackToBasket before the
                    // view opens, so the basket screen reads the new values.
                    dataManager.setCreateIsOrder(it.openCreateOrder)
                    dataManager.isBackToBasket = false
                    viewState.openBasketFragment()
                }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeOpenRegistrationFragment() {
        val disposable = dataManager.mRxBus.filteredFlowable(OpenRegistrationFragment::class.java)
                .applySchedulers()
                .subscribe({ viewState.openRegistrationFragment(it.phoneNumber) }, { })
        addToUndisposable(disposable)
    }

    fun showKeyBoard() {
        // Posts to the same bus this presenter listens on, so any subscriber in the app can react
        // to the keyboard request.
        dataManager.mRxBus.post(ShowKeyBoard())
    }

    /*Favorites update*/
    private fun subscribeProductFavoriteDbSizeApi() {
        val disposable = dataManager.mRxBus.filteredFlowable(UpdateProductFavoriteDbSizeApi::class.java)
                .applySchedulers()
                .subscribe({ getFavoritesCountTimer() }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeSetProductFavoriteDbApi() {
        val disposable = dataManager.mRxBus.filteredFlowable(SetProductFavoriteDbApi::class.java)
                .applySchedulers()
                .subscribe({ setProductFavoriteDbInApi() }, { })
        addToUndisposable(disposable)
    }

    private fun getFavoritesCount() {
        // The count request is made only when isUserAuthorization is false; otherwise nothing is
        // sent and the view is not updated.
        if (!dataManager.isUserAuthorization) {
            val disposable = dataManager.favoritesCount
                    .applySchedulers()
                    .subscribe({ favoritesCountResponse: FavoritesCountResponse ->
                        val favoritesCount = favoritesCountResponse.count ?: 0
                        viewState.updateProductFavoriteDbSize(favoritesCount)
                    }, { })
            addToUndisposable(disposable)
        }
    }

    fun sendFirebaseToken(token: String) {
        // Uses the same isUserAuthorization guard as getFavoritesCount; the result and any error
        // are ignored.
        if (!dataManager.isUserAuthorization) {
            val disposable = dataManager.sendFirebaseToken(token)
                    .applySchedulers()
                    .subscribe({ }, { })
            addToUndisposable(disposable)
        }

    }

    private fun subscribeSendFirebaseToken() {
        val disposable = dataManager.mRxBus.filteredFlowable(SendFirebaseToken::class.java)
                .applySchedulers()
                .subscribe({ viewState.getFirebaseToken() }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeClearFirebaseToken() {
        val disposable = dataManager.mRxBus.filteredFlowable(ClearFirebaseToken::class.java)
                .applySchedulers()
                .subscribe({ clearFirebaseTokenInUser(it.token) }, { })
        addToUndisposable(disposable)
    }

    private fun clearFirebaseTokenInUser(userToken: String) {
        // An empty token skips the request entirely, so no call is made with a blank value.
        if (userToken.isNotEmpty()) {
            val disposable = dataManager.clearFirebaseTokenInUser(userToken)
                    .applySchedulers()
                    .subscribe({ }, { })
            addToUndisposable(disposable)
        }
    }

    private fun setProductFavoriteDbInApi() {
        // productFavoriteDbFlowable may emit more than once, and each emission builds and uploads
        // the whole list again.
        val disposable = dataManager.productFavoriteDbFlowable
                .applySchedulersMainThread()
                .subscribe({ productFavoriteDbList: List<ProductFavoriteDb> ->
                    // Comma-separated list of favorite SKU ids
                    val mFavoritesDb = StringBuilder()
                    for (productFavoriteDb in productFavoriteDbList) {
                        // Each skuId gets a trailing comma, so skuIds 11 and 42 produce "11,42,",
                        // and an empty list produces an empty string that is still passed to
                        // addFavorites.
                        mFavoritesDb.append(productFavoriteDb.skuId).append(",")
                    }
                    addFavorites(mFavoritesDb.toString())
                }, { })
        addToUndisposable(disposable)
    }

    private fun addFavorites(id: String) {
        val disposable = dataManager.addFavorites(id)
                .applySchedulersMainThread()
                .subscribe({ if (it.isSuccessful) dataManager.dellAllProductFavoriteDb() }, { })
        addToUndisposable(disposable)
    }

    private fun getFavoritesCountTimer() {
        // Each event starts its own timer, so two quick events produce two count requests about
        // 500 ms after each one.
        val observerCount = Single.timer(500, TimeUnit.MILLISECONDS)
        val disposable = observerCount
                .applySchedulers()
                .subscribe({ getFavoritesCount() }, { })
        addToUndisposable(disposable)
    }

    fun updateFavoriteViewInBasket() {
        // Posts to the bus so the basket screen can refresh its favorite markers; this presenter
        // does not act on it.
        dataManager.mRxBus.post(UpdateFavoriteViewInBasket())
    }

    private fun subscribeDellAllProductUserViewedDb() {
        val disposable = dataManager.mRxBus.filteredFlowable(DellAllProductUserViewedDb::class.java)
                .applySchedulers()
                .subscribe({ dataManager.dellAllProductUserViewedDb() }, { })
        addToUndisposable(disposable)
    }

    private fun subscribeDellAllProductBasketDb() {
        val disposable = dataManager.mRxBus.filteredFlowable(DellAllProductBasketDb::class.java)
                .applySchedulers()
                .subscribe({
                    dataManager.dellAllProductBasketDb()
                    // After the basket rows are deleted, updateProductBasketDbSize is called so
                    // the new size can be picked up.
                    updateProductBasketDbSize()
                }, { })
        addToUndisposable(disposable)
    }


    val initFirebaseRemoteConfig: Boolean
        get() {
            // A read-through to dataManager on each access; the value is not cached here.
            return dataManager.initFirebaseRemoteConfig
        }

    fun scheduleNotificationRegistration() {
        val openRegistration = dataManager.isOpenRegistration
        val isNeedScheduleNotification = dataManager.isNeedScheduleNotificationRegistration
        val isUserAuthorization = dataManager.isUserAuthorization
        // The view first gets true only when both the open-registration and schedule flags are
        // set, for example true and true gives true, while true and false gives false.
        if (openRegistration && isNeedScheduleNotification) {
            viewState.isNeedScheduleNotificationRegistration(true)
        } else {
            viewState.isNeedScheduleNotificationRegistration(false)
        }
        // An unauthorized user overrides the result above: the view receives false a second time
        // and any scheduled notification is cancelled.
        if (!isUserAuthorization) {
            viewState.isNeedScheduleNotificationRegistration(false)
            viewState.cancelScheduleNotificationRegistration()
        }
    }

    private fun subscribeUpdateScheduleNotificationRegistration() {
        val disposable = dataManager.mRxBus.filteredFlowable(UpdateScheduleNotificationRegistration::class.java)
                .applySchedulers()
                .subscribe({ scheduleNotificationRegistration() }, { })
        addToUndisposable(disposable)
    }

    fun setIsNeedScheduleNotificationRegistration(isNeed: Boolean) {
        // Only stores the flag; scheduleNotificationRegistration reads it back the next time it
        // runs.
        dataManager.setIsNeedScheduleNotificationRegistration(isNeed)
    }


    fun showInAppReviews() {
        // The counter must equal exactly 3; a value of 2 or 4 does not qualify.
        val showInAppReviewsCount = dataManager.isShowInAppReviewsCount == 3
        // More than 14 days since the review was last shown
        val isFourteenDay = dataManager.isShowInAppReviewsTime != 0L &&
                Calendar.getInstance().timeInMillis - dataManager.isShowInAppReviewsTime > 1209600000
        val isUserShow14Day = dataManager.isShowInAppReviews14Day
        // Reaching the count of 3 sets the flag and stamps the current time, which later serves as
        // the start of the 14-day check.
        if (showInAppReviewsCount) {
            dataManager.setIsShowInAppReviews(true)
            dataManager.isShowInAppReviewsTime = Calendar.getInstance().timeInMillis
        } else {
            dataManager.setIsShowInAppReviews(false)
        }
        // This branch can turn a false from the count check back to true, and it clears the 14-day
        // flag so the same branch cannot fire again until that flag is set elsewhere.
        if (isFourteenDay && isUserShow14Day) {
            dataManager.setIsShowInAppReviews14Day(false)
            dataManager.setIsShowInAppReviews(true)
        }

        // The decision is read back from dataManager after both writes, so whichever branch set
        // the flag last wins.
        if (dataManager.isShowInAppReviews) {
            viewState.showInAppReviews()
        }
    }

}
