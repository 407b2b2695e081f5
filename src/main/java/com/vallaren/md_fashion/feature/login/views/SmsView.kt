/*
 * Declares the calls a presenter can make on this view, each stored under AddToEndSingleStrategy
 * so that a reattached view receives only the latest call per method.
 */
package com.vallaren.md_fashion.feature.login.views

import com.vallaren.md_fashion.base.BaseMvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SmsView: BaseMvpView {
    fun showProgressBar(show: Boolean, type: Int)
    fun showInfo(phone: String)
    fun openAccountFragment()
    fun showTvSendSms(show: Boolean)
    fun errorInfo(type: String, error: String)
}
