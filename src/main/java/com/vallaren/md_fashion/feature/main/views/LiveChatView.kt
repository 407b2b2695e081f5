/*
 * Declares one call, initLiveChatActivity, whose latest name and email are kept and replayed to
 * views that attach.
 */
package com.vallaren.md_fashion.feature.main.views

import com.vallaren.md_fashion.base.BaseMvpView

import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

interface LiveChatView : BaseMvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun initLiveChatActivity(name: String, email: String)
}
