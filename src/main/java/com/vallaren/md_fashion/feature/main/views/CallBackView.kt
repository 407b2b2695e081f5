/*
 * Declares view calls that show progress with a type, open a success view, report an error as a
 * type and message pair, and show a phone number. Each call uses the single strategy.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface CallBackView : BaseMvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgressBar(show: Boolean, type: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun openSuccess()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun errorInfo(type: String, error: String)
	
	@StateStrategyType(AddToEndSingleStrategy::class)
	fun showPhoneNumber(phoneNumber: String)
}
