package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Each method except openAccountFragment keeps only its latest call for replay; openAccountFragment
 * runs once. showSaveInfo and showUserInfoButton restore their last visibility, and setUserData
 * restores the last values passed.
 */
interface RegistrationUserInfoBpmView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openAccountFragment()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String?, error: String?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSaveInfo(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserInfoButton(show: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUserData(firstName: String, lastName: String, email: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openConfirmRegistrationEmailFragment()
}
