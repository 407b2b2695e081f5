/*
 * Binds CatalogFragment's presenter field for Moxy: getPresenterFields returns a single field
 * named "presenter". Its providePresenter creates a new CatalogPresenter, and its bind casts the
 * presenter Moxy hands back and assigns it to CatalogFragment.presenter.
 */
package com.vallaren.md_fashion.feature.main.fragments.catalog

import com.vallaren.md_fashion.feature.main.presenters.catalog.CatalogPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CatalogFragment$$PresentersBinder`(
) : moxy.PresenterBinder<CatalogFragment>() {

    override fun getPresenterFields(): List<PresenterField<in CatalogFragment>> {
        return mutableListOf<PresenterField<in CatalogFragment>>(PresenterBinder())
    }

    inner class PresenterBinder
        : PresenterField<CatalogFragment>
        ("presenter", null, CatalogPresenter::class.java) {

        override fun bind(delegated: CatalogFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as CatalogPresenter
        }

        override fun providePresenter(delegated: CatalogFragment): MvpPresenter<*> {
            return CatalogPresenter()
        }
    }
}
