/*
 * Gives Moxy the binding for MainActivity's single presenter field. The binding creates a new
 * MainPresenter and assigns it straight to the activity's presenter property, so that property
 * must stay visible to this class.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.MainPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `MainActivity$$PresentersBinder` : moxy.PresenterBinder<MainActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in MainActivity>> {
        // A capacity of 1 matches the one injected field.
        val result = ArrayList<PresenterField<in MainActivity>>(1)
        result.add(PresenterBinder())
        return result
    }

    inner class PresenterBinder: PresenterField<MainActivity>(
            "presenter",
            null,
            MainPresenter::class.java) {
        override fun bind(target: MainActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as MainPresenter
        }

        override fun providePresenter(delegateProvider: MainActivity): MvpPresenter<*> {
            return MainPresenter()
        }
    }
}
