/*
 * Backs the reviews sorting screen, which loads nothing itself: it only injects its dependencies
 * and requests garbage collection after the base view teardown.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.ReviewsSortingView

import moxy.InjectViewState

@InjectViewState
class ReviewsSortingPresenter : BasePresenter<ReviewsSortingView>() {

    override fun inject() {
        App.appComponent.inject(this)
    }

    override fun destroyView(view: ReviewsSortingView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
