/*
 * Tells Moxy how to fill ReviewsSortingActivity's presenter field. getPresenterFields lists one
 * field, providePresenter builds a new ReviewsSortingPresenter with no arguments, and bind casts
 * it and stores it in the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.ReviewsSortingPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy looks this binder up by its name
class `ReviewsSortingActivity$$PresentersBinder` : moxy.PresenterBinder<ReviewsSortingActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ReviewsSortingActivity>> {
        val fields: MutableList<PresenterField<in ReviewsSortingActivity>> = ArrayList(1)
        fields.add(PresenterBinder())
        return fields
    }

    inner class PresenterBinder : PresenterField<ReviewsSortingActivity>(
            "presenter",
            null,
            ReviewsSortingPresenter::class.java
    ) {

        override fun bind(target: ReviewsSortingActivity, presenter: MvpPresenter<*>) {
            // Until this assignment runs, reading the activity's lateinit presenter throws
            // UninitializedPropertyAccessException.
            target.presenter = presenter as ReviewsSortingPresenter
        }

        override fun providePresenter(activity: ReviewsSortingActivity): MvpPresenter<*> {
            return ReviewsSortingPresenter()
        }
    }
}
