/*
 * Binds DialogClubProgramActivity's presenter field for Moxy. getPresenterFields returns exactly
 * one PresenterField, for the field "presenter", with a null tag and the
 * DialogClubProgramPresenter class. providePresenter creates the instance, and bind casts it and
 * stores it on the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.DialogClubProgramPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Name follows Moxy's "$$PresentersBinder" lookup convention.
class `DialogClubProgramActivity$$PresentersBinder` : PresenterBinder<DialogClubProgramActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in DialogClubProgramActivity>> {
        val presenterFields = ArrayList<PresenterField<in DialogClubProgramActivity>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<DialogClubProgramActivity>(
        "presenter", null, DialogClubProgramPresenter::class.java
    ) {
        override fun bind(target: DialogClubProgramActivity, presenter: MvpPresenter<*>) {
            // If the presenter passed in is of another class, this cast throws ClassCastException
            // and binding fails.
            target.presenter = presenter as DialogClubProgramPresenter
        }

        override fun providePresenter(target: DialogClubProgramActivity): MvpPresenter<*> {
            return DialogClubProgramPresenter()
        }
    }
}
