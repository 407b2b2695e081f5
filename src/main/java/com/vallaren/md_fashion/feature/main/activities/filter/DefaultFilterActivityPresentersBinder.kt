/*
 * Tells Moxy about the activity's single presenter field. Moxy gets a list with one
 * PresenterField. That field creates a new DefaultFilterPresenter on request and stores it in the
 * activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import com.vallaren.md_fashion.feature.main.presenters.filter.DefaultFilterPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import org.jetbrains.annotations.NotNull

class `DefaultFilterActivity$$PresentersBinder` : moxy.PresenterBinder<DefaultFilterActivity>() {

    @NotNull
    override fun getPresenterFields(): MutableList<PresenterField<in DefaultFilterActivity>> {
        // Capacity 1 matches the single field added below.
        val presenterBinders = ArrayList<PresenterField<in DefaultFilterActivity>>(1)
        presenterBinders.add(PresenterBinder())
        return presenterBinders
    }

    /**
     * Names the field by the string "presenter" and the presenter class DefaultFilterPresenter.
     */
    inner class PresenterBinder : PresenterField<DefaultFilterActivity>(
        "presenter",
        null,
        DefaultFilterPresenter::class.java) {

        override fun bind(@NotNull target: DefaultFilterActivity, @NotNull presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy passes a presenter of any other type.
            target.presenter = presenter as DefaultFilterPresenter
        }

        @NotNull
        override fun providePresenter(@NotNull delegateProvider: DefaultFilterActivity): MvpPresenter<*> {
            // Each call builds a new presenter with no arguments and ignores the activity passed
            // in.
            return DefaultFilterPresenter()
        }
    }

}
