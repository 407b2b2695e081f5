/*
 * Tells Moxy how to fill ProductVideoActivity's single presenter property. getPresenterFields
 * returns one PresenterField for the property named "presenter" of type ProductVideoPresenter.
 * providePresenter creates a new presenter, and bind stores it in the activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.ProductVideoPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ProductVideoActivity$$PresentersBinder` : moxy.PresenterBinder<ProductVideoActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ProductVideoActivity>> {
        val presenterField = ArrayList<PresenterField<in ProductVideoActivity>>(1)
        presenterField.add(PresenterBinder())
        return presenterField
    }

    inner class PresenterBinder : PresenterField<ProductVideoActivity>("presenter", null, ProductVideoPresenter::class.java) {
        override fun bind(target: ProductVideoActivity, presenter: MvpPresenter<*>) {
            // The cast matches providePresenter, which creates ProductVideoPresenter instances.
            target.presenter = presenter as ProductVideoPresenter
        }

        override fun providePresenter(delegateTag: ProductVideoActivity): MvpPresenter<*> {
            return ProductVideoPresenter()
        }
    }
}
