/*
 * Drives the account-details screen. It loads the profile through dataManager, caches the name and
 * phone back into dataManager, and pushes every field to AccountInfoView, then submits edits. Each
 * request shows the progress bar with the caller's type value and hides it again on the result or
 * on error. Every subscription goes to addToUndisposable. A successful save shows the saved state
 * and hides the info button, then openAccountFragment navigates after a two-second timer; a 422
 * reply instead reports each field error from the error body.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.google.gson.GsonBuilder
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.login.registration.RegistrationResponse
import com.vallaren.md_fashion.feature.main.views.AccountInfoView
import com.vallaren.md_fashion.utils.applySchedulers
import io.reactivex.Single
import moxy.InjectViewState
import java.util.concurrent.TimeUnit

@InjectViewState
class AccountInfoPresenter : BasePresenter<AccountInfoView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    /**
     * Null text fields become empty strings and a missing hasCard or city_id becomes 0, so the
     * view never gets nulls. The cached first and last names are the same values AccountPresenter
     * joins for its header.
     */
    fun getUserProfile(type: Int) {
        viewState.showProgressBar(true, type)
        val disposable = dataManager.userProfileBpm.applySchedulers()
                .subscribe({
                    it?.let {
                        dataManager.firstNameBpm = it.firstName.orEmpty()
                        dataManager.lastNameBpm = it.lastName.orEmpty()
                        dataManager.phoneBpm = it.phone.orEmpty()
                        viewState.showUserInfo(it.firstName.orEmpty(), it.middleName.orEmpty(), it.lastName.orEmpty(), it.email.orEmpty(),
                                it.phone.orEmpty(), it.city.orEmpty(), it.gender?.toString().orEmpty(), it.birthday.orEmpty(), it.hasCard ?: 0, it.phoneWarning.orEmpty(), it.city_id ?: 0)
                    }
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }

    fun updateUserProfile(firstName: String, lastName: String, middleName: String, email: String, city: String, cityId: Int, gender: String, birthday: String, type: Int) {
        viewState.showProgressBar(true, type)
        viewState.showSaveInfo(false)
        val disposable = dataManager.updateUserProfileBpm(firstName, lastName, middleName, email, city, cityId, gender, birthday).applySchedulers()
                .map {
                    viewState.showProgressBar(false, type)
                    if (it.code() == 200 && it?.body() != null) {
                        viewState.showSaveInfo(true)
                        viewState.showUserInfoButton(false)
                        openAccountFragment()
                    } else if (it.code() == 422) {
                        it.errorBody()?.let { errorBody ->
                            GsonBuilder().create().fromJson(errorBody.string(), Array<RegistrationResponse>::class.java).asIterable()
                                    .map {
                                        viewState.errorInfo(it.field.orEmpty(), it.message.orEmpty())
                                    }
                        }
                    }
                }
                .subscribe({}, {
                    viewState.showProgressBar(false, type)
                })
        addToUndisposable(disposable)
    }

    /**
     * Waits 2000 ms on a timer before telling the view to navigate; a timer error is ignored.
     */
    fun openAccountFragment() {
        val disposable = Single.timer(2000, TimeUnit.MILLISECONDS)
                .applySchedulers()
                .subscribe({
                    viewState.openAccountFragment()
                }, {})
        addToUndisposable(disposable)
    }

    fun setIsChangePhoneBpm(isChange: Boolean) {
        dataManager.setIsChangePhoneBpm(isChange)
    }

    fun getIsChangePhoneBpm(): Boolean {
        return dataManager.getIsChangePhoneBpm()
    }

}
