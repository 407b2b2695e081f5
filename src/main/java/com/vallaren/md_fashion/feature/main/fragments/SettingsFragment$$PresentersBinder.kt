/*
 * Tells Moxy how to fill SettingsFragment's presenter property: providePresenter creates a new
 * SettingsPresenter, and bind writes it into the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.SettingsPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SettingsFragment$$PresentersBinder` : moxy.PresenterBinder<SettingsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SettingsFragment>> {
        val presenters = ArrayList<PresenterField<in SettingsFragment>>(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<SettingsFragment>("presenter", null, SettingsPresenter::class.java) {
        override fun bind(
            fragment: SettingsFragment,
            presenter: MvpPresenter<*>
        ) {
            // This assignment initializes the lateinit presenter, and the cast matches what
            // providePresenter creates.
            fragment.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(fragment: SettingsFragment): MvpPresenter<*> {
            return SettingsPresenter()
        }
    }
}
