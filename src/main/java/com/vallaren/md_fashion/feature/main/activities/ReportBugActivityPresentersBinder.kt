/*
 * Tells Moxy how to fill ReportBugActivity's presenter field. getPresenterFields lists one field,
 * providePresenter builds a new ReportBugPresenter with no arguments, and bind casts it and stores
 * it in the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.ReportBugPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

// Moxy looks this binder up by its name
class `ReportBugActivity$$PresentersBinder` : moxy.PresenterBinder<ReportBugActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ReportBugActivity>> {
        val fields: MutableList<PresenterField<in ReportBugActivity>> = ArrayList(1)
        fields.add(PresenterBinder())
        return fields
    }

    inner class PresenterBinder : PresenterField<ReportBugActivity>(
            "presenter",
            null,
            ReportBugPresenter::class.java
    ) {

        /**
         * Until this assignment runs, reading the activity's lateinit presenter throws
         * UninitializedPropertyAccessException.
         */
        override fun bind(target: ReportBugActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ReportBugPresenter
        }

        override fun providePresenter(activity: ReportBugActivity): MvpPresenter<*> {
            return ReportBugPresenter()
        }
    }
}
