/*
 * Moxy binder for AddReviewsActivity. It declares one presenter field, "presenter", of type
 * AddReviewsPresenter. bind() casts the provided instance and assigns it to the activity's
 * lateinit field, which must happen before the activity touches presenter.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.AddReviewsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `AddReviewsActivity$$PresentersBinder` : moxy.PresenterBinder<AddReviewsActivity>() {
    override fun getPresenterFields(): List<PresenterField<in AddReviewsActivity>> {
        return mutableListOf<PresenterField<in AddReviewsActivity>>().apply {
            add(PresenterBinder())
        }
    }
    inner class PresenterBinder : PresenterField<AddReviewsActivity>(
        "presenter",
        null,
        AddReviewsPresenter::class.java
    ) {
        override fun bind(activity: AddReviewsActivity, presenter: MvpPresenter<*>) {
            activity.presenter = presenter as AddReviewsPresenter
        }
        override fun providePresenter(activity: AddReviewsActivity): MvpPresenter<*> {
            // Creates a fresh presenter with no arguments each time Moxy asks for one.
            return AddReviewsPresenter()
        }
    }
}
