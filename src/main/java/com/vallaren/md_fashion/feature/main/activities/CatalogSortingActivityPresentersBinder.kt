/*
 * Tells Moxy how to fill CatalogSortingActivity's presenter field. The one-entry list names the
 * field "presenter" and gives a null tag and the presenter class. providePresenter creates a fresh
 * CatalogSortingPresenter whenever Moxy asks for one. bind casts that presenter and stores it in
 * the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.CatalogSortingPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Name follows Moxy's "$$PresentersBinder" lookup convention.
class `CatalogSortingActivity$$PresentersBinder` :
PresenterBinder<CatalogSortingActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CatalogSortingActivity>> {
        val presenterFields = ArrayList<PresenterField<in CatalogSortingActivity>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<CatalogSortingActivity>(
        "presenter",
        null,
        CatalogSortingPresenter::class.java
    ) {

        override fun bind(target: CatalogSortingActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over a presenter of any other type.
            target.presenter = presenter as CatalogSortingPresenter
        }

        override fun providePresenter(target: CatalogSortingActivity): MvpPresenter<*> {
            return CatalogSortingPresenter()
        }
    }
}
