/*
 * Tells Moxy how to fill ProductZoomActivity's single presenter property. The one PresenterField
 * names the property "presenter" with type ProductZoomPresenter. providePresenter builds a new
 * instance, and bind casts it and stores it in the activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.ProductZoomPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `ProductZoomActivity$$PresentersBinder` : moxy.PresenterBinder<ProductZoomActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in ProductZoomActivity>> {
        val presenterField = ArrayList<PresenterField<in ProductZoomActivity>>(1)
        presenterField.add(PresenterBinder())
        return presenterField
    }

    inner class PresenterBinder : PresenterField<ProductZoomActivity>("presenter", null, ProductZoomPresenter::class.java) {
        override fun bind(target: ProductZoomActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ProductZoomPresenter
        }

        /**
         * Creates a new presenter with no arguments; bind's cast relies on this type.
         */
        override fun providePresenter(delegateTag: ProductZoomActivity): MvpPresenter<*> {
            return ProductZoomPresenter()
        }
    }
}
