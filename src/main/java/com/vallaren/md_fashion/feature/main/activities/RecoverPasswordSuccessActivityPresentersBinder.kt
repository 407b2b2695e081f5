/*
 * Connects the presenter field of RecoverPasswordSuccessActivity to the Moxy library.
 * getPresenterFields returns one PresenterField for the field named "presenter". providePresenter
 * creates a new RecoverPasswordSuccessPresenter, and bind casts the presenter Moxy supplies and
 * assigns it to activity.presenter.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordSuccessPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `RecoverPasswordSuccessActivity$$PresentersBinder` : moxy.PresenterBinder<RecoverPasswordSuccessActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in RecoverPasswordSuccessActivity>> {
        return mutableListOf<PresenterField<in RecoverPasswordSuccessActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<RecoverPasswordSuccessActivity>(
        "presenter", null, RecoverPasswordSuccessPresenter::class.java
    ) {
        override fun bind(activity: RecoverPasswordSuccessActivity, presenter: MvpPresenter<*>) {
            activity.presenter = presenter as RecoverPasswordSuccessPresenter
        }

        override fun providePresenter(activity: RecoverPasswordSuccessActivity): MvpPresenter<*> =
            RecoverPasswordSuccessPresenter()
    }
}
