package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Same shape as RegistrationPhoneCallView, with SMS methods in place of the call ones. Every
 * method except openAccountFragment uses AddToEndSingleStrategy, so a reattached view gets only
 * the newest call of each; openAccountFragment runs once and is not replayed.
 */
interface RegistrationPhoneSmsBpmView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openRegistrationUserInfoBpmFragment(birthday: String,
                                            city: String,
                                            email: String,
                                            first_name: String,
                                            gender: String,
                                            last_name: String,
                                            middle_name: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPhoneInfo(phone: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAccountFragment()

    /**
     * A later showTvSendSms(false) replaces an earlier true in the queue, so the view sees only
     * the final visibility.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTvSendSms(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSmsCode(code: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openUpdateEmailForm(phoneNumber: String)
}
