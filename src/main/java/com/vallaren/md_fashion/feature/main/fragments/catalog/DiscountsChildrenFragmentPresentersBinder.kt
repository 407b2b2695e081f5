/*
 * Connects the fragment's single presenter field, named "presenter" with no tag, to Moxy.
 * providePresenter builds a new DiscountsChildrenPresenter, and bind casts the presenter Moxy
 * supplies and stores it in the fragment's field.
 */
package com.vallaren.md_fashion.feature.main.fragments.catalog

import com.vallaren.md_fashion.feature.main.presenters.catalog.DiscountsChildrenPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `DiscountsChildrenFragment$$PresentersBinder` : moxy.PresenterBinder<DiscountsChildrenFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in DiscountsChildrenFragment>> =
        mutableListOf(PresenterBinder())

    inner class PresenterBinder : PresenterField<DiscountsChildrenFragment>("presenter",
        null,
        DiscountsChildrenPresenter::class.java) {
        override fun bind(fragment: DiscountsChildrenFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as DiscountsChildrenPresenter
        }

        override fun providePresenter(fragment: DiscountsChildrenFragment): MvpPresenter<*> = DiscountsChildrenPresenter()
    }
}
