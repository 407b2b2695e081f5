/*
 * Connects the presenter field of RecoverPasswordActivity to the Moxy library. getPresenterFields
 * reports one field, named "presenter". Its providePresenter builds a new
 * RecoverPasswordPresenter, and its bind stores the presenter Moxy hands back into
 * activity.presenter.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RecoverPasswordActivity$$PresentersBinder` : moxy.PresenterBinder<RecoverPasswordActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RecoverPasswordActivity>> {
        return mutableListOf<PresenterField<in RecoverPasswordActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<RecoverPasswordActivity>(
        "presenter", null, RecoverPasswordPresenter::class.java
    ) {
        override fun bind(activity: RecoverPasswordActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy supplies any other presenter type.
            activity.presenter = presenter as RecoverPasswordPresenter
        }

        override fun providePresenter(activity: RecoverPasswordActivity): MvpPresenter<*> = RecoverPasswordPresenter()
    }
}
