/*
 * Tells Moxy how to fill ReviewsSuccessActivity's single injected presenter field.
 * getPresenterFields returns a list holding one PresenterField. That field's providePresenter
 * builds a new ReviewsSuccessPresenter, and its bind assigns the presenter Moxy hands back to the
 * activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.ReviewsSuccessPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ReviewsSuccessActivity$$PresentersBinder` : moxy.PresenterBinder<ReviewsSuccessActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ReviewsSuccessActivity>> {
        // The capacity of 1 matches the one @InjectPresenter field in the activity.
        val result: MutableList<PresenterField<in ReviewsSuccessActivity>> = ArrayList(1)
        result.add(
                PresenterBinder()
        )
        return result
    }

    /**
     * The arguments are the field name "presenter", a null tag and the presenter class Moxy uses
     * to key the instance.
     */
    inner class PresenterBinder : PresenterField<ReviewsSuccessActivity>(
            "presenter", null,
            ReviewsSuccessPresenter::class.java
    ) {
        override fun providePresenter(activity: ReviewsSuccessActivity): MvpPresenter<*> {
            return ReviewsSuccessPresenter()
        }

        override fun bind(
                activity: ReviewsSuccessActivity,
                presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if Moxy passes anything other than a
            // ReviewsSuccessPresenter.
            activity.presenter = presenter as ReviewsSuccessPresenter
        }
    }
}
