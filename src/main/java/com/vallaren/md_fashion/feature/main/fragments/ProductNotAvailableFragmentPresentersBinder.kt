/*
 * Moxy binding for the fragment: one PresenterField for the property named presenter, which Moxy
 * fills with a new ProductNotAvailablePresenter through providePresenter and bind.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.ProductNotAvailablePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

open class `ProductNotAvailableFragment$$PresentersBinder` : moxy.PresenterBinder<ProductNotAvailableFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in ProductNotAvailableFragment>> {
        val presenters = ArrayList<PresenterField<in ProductNotAvailableFragment>>(1)

        presenters.add(PresenterBinder())

        return presenters
    }

    open inner class PresenterBinder : PresenterField<ProductNotAvailableFragment>("presenter", null, ProductNotAvailablePresenter::class.java) {

        override fun bind(target: ProductNotAvailableFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ProductNotAvailablePresenter
        }

        /**
         * Builds a new presenter with no arguments; Moxy decides when to call this.
         */
        override fun providePresenter(delegateTag: ProductNotAvailableFragment): MvpPresenter<*> {
            return ProductNotAvailablePresenter()
        }
    }

}
