package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Every method except openAccountFragment uses AddToEndSingleStrategy. A view that attaches again
 * gets only the newest call of each such method, ordered by when each was last made;
 * openAccountFragment runs once and is not replayed.
 */
interface RegistrationPhoneCallView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)

    /**
     * The latest request stays queued and is replayed on each reattach, so the user info screen is
     * opened again for a recreated view.
     */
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

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTvPhoneCall(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCallCode(code: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openUpdateEmailForm(phoneNumber: String)
}
