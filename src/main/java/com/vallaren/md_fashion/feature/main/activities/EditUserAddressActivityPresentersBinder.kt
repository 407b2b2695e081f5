/*
 * Connects EditUserAddressPresenter to EditUserAddressActivity for Moxy. getPresenterFields
 * returns a single field entry tagged "presenter", and providePresenter builds a new presenter
 * when one is needed. bind stores the instance that Moxy passes in into the activity's lateinit
 * field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.EditUserAddressPresenter
import moxy.MvpPresenter

class `EditUserAddressActivity$$PresentersBinder` : moxy.PresenterBinder<EditUserAddressActivity>() {

    inner class PresenterBinder :
        moxy.presenter.PresenterField<EditUserAddressActivity>(
            "presenter",
            null,
            EditUserAddressPresenter::class.java
        ) {
        override fun bind(
            target: EditUserAddressActivity,
            presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if a presenter of any other type is passed in.
            target.presenter = presenter as EditUserAddressPresenter
        }

        override fun providePresenter(target: EditUserAddressActivity): EditUserAddressPresenter =
            EditUserAddressPresenter()
    }

    override fun getPresenterFields():
            List<moxy.presenter.PresenterField<in EditUserAddressActivity>> {
        return mutableListOf<moxy.presenter.PresenterField<in EditUserAddressActivity>>(
            PresenterBinder()
        )
    }
}
