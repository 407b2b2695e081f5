/*
 * Lists for Moxy the single presenter field of BasketUnavailableProductsActivity. The field's
 * providePresenter builds a fresh BasketUnavailableProductsPresenter. Its bind stores the
 * presenter Moxy passes back into the activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.BasketUnavailableProductsPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BasketUnavailableProductsActivity$$PresentersBinder` : moxy.PresenterBinder<BasketUnavailableProductsActivity>() {


    override fun getPresenterFields(): MutableList<PresenterField<in BasketUnavailableProductsActivity>> {
        return mutableListOf<PresenterField<in BasketUnavailableProductsActivity>>().apply {
            add(PresenterBinder())
        }
    }

    /**
     * The arguments are the property name "presenter", a null tag and the presenter class Moxy
     * instantiates and matches against.
     */
    inner class PresenterBinder : PresenterField<BasketUnavailableProductsActivity>(
        "presenter",
        null,
        BasketUnavailableProductsPresenter::class.java
    ) {
        override fun bind(
            target: BasketUnavailableProductsActivity,
            presenter: MvpPresenter<*>
        ) {
            // A presenter of any other type makes this cast throw ClassCastException.
            target.presenter =
                presenter as BasketUnavailableProductsPresenter
        }

        override fun providePresenter(delegateTarget: BasketUnavailableProductsActivity): MvpPresenter<*> {
            return BasketUnavailableProductsPresenter()
        }
    }
}
