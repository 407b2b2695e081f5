/*
 * Tells Moxy how to fill the activity's presenter field: one field entry names it, creates a new
 * StaticInfoQuestionAnswerPresenter when one is needed, and assigns it back to the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.StaticInfoQuestionAnswerPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `StaticInfoQuestionAnswerActivity$$PresentersBinder` : moxy.PresenterBinder<StaticInfoQuestionAnswerActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in StaticInfoQuestionAnswerActivity>>? {
        ArrayList<PresenterField<in StaticInfoQuestionAnswerActivity>>(1).let {
            it.add(
                PresenterBinder()
            )
            return it
        }
    }

    inner class PresenterBinder : PresenterField<StaticInfoQuestionAnswerActivity>(
        "presenter",
        null,
        StaticInfoQuestionAnswerPresenter::class.java
    ) {
        /**
         * A null presenter leaves the field untouched; otherwise it is cast and assigned.
         */
        override fun bind(target: StaticInfoQuestionAnswerActivity, presenter: MvpPresenter<*>?) {
            presenter?.let {
                target.presenter = it as StaticInfoQuestionAnswerPresenter
            }
        }

        override fun providePresenter(delegateTag: StaticInfoQuestionAnswerActivity): MvpPresenter<*>? =
            StaticInfoQuestionAnswerPresenter()
    }
}
