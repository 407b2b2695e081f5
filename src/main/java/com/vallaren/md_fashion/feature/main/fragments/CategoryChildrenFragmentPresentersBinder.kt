/*
 * Lets Moxy fill CategoryChildrenFragment's presenter field. getPresenterFields returns one
 * PresenterField for the field named "presenter", with a null tag and CategoryChildrenPresenter as
 * its class. Moxy creates the presenter through providePresenter and then assigns it to the
 * fragment through bind.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.CategoryChildrenPresenter

class `CategoryChildrenFragment$$PresentersBinder` :
    moxy.PresenterBinder<com.vallaren.md_fashion.feature.main.fragments.CategoryChildrenFragment>() {

    override fun getPresenterFields(): List<moxy.presenter.PresenterField<in com.vallaren.md_fashion.feature.main.fragments.CategoryChildrenFragment>> {
        // The capacity of 1 matches the single field added below.
        val presenters =
            ArrayList<moxy.presenter.PresenterField<in com.vallaren.md_fashion.feature.main.fragments.CategoryChildrenFragment>>(
                1
            )

        presenters.add(PresenterBinder())

        return presenters
    }

    inner class PresenterBinder :
        moxy.presenter.PresenterField<com.vallaren.md_fashion.feature.main.fragments.CategoryChildrenFragment>(
            "presenter",
            null,
            CategoryChildrenPresenter::class.java
        ) {
        public override fun providePresenter(delegateView: com.vallaren.md_fashion.feature.main.fragments.CategoryChildrenFragment): moxy.MvpPresenter<*> {
            // Each call builds a new CategoryChildrenPresenter with no arguments.
            return CategoryChildrenPresenter()
        }

        public override fun bind(
            delegateView: com.vallaren.md_fashion.feature.main.fragments.CategoryChildrenFragment,
            presenter: moxy.MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if Moxy passes any other presenter type.
            delegateView.presenter = presenter as CategoryChildrenPresenter
        }
    }
}
