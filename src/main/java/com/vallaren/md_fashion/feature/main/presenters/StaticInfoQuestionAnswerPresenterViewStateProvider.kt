/*
 * Gives Moxy the view state for StaticInfoQuestionAnswerPresenter. Each getViewState call returns
 * a new StaticInfoQuestionAnswerView$$State.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.feature.main.views.`StaticInfoQuestionAnswerView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `StaticInfoQuestionAnswerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `StaticInfoQuestionAnswerView$$State`()

}
