/*
 * Backs the review success screen; its only work is injecting its dependencies through the app
 * component.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.ReviewsSuccessView

import moxy.InjectViewState

@InjectViewState
class ReviewsSuccessPresenter : BasePresenter<ReviewsSuccessView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }
}
