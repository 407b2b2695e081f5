/*
 * Supplies Moxy with the one presenter field of RulesReviewsActivity. The PresenterField names the
 * field "presenter" with a null tag. Its providePresenter creates a new RulesReviewsPresenter, and
 * its bind assigns the presenter Moxy resolves to the activity property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.RulesReviewsPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RulesReviewsActivity$$PresentersBinder` : moxy.PresenterBinder<RulesReviewsActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RulesReviewsActivity>> {
        val result: MutableList<PresenterField<in RulesReviewsActivity>> =
            ArrayList(1)
        result.add(
            PresenterBinder()
        )
        return result
    }

    inner class PresenterBinder : PresenterField<RulesReviewsActivity>(
        "presenter", null,
        RulesReviewsPresenter::class.java
    ) {
        override fun providePresenter(activity: RulesReviewsActivity): MvpPresenter<*> {
            // Only called when Moxy has no stored instance for this field; a new presenter is
            // built each time.
            return RulesReviewsPresenter()
        }

        override fun bind(
            activity: RulesReviewsActivity,
            presenter: MvpPresenter<*>
        ) {
            // The cast fails with ClassCastException for any other presenter type.
            activity.presenter = presenter as RulesReviewsPresenter
        }
    }
}
