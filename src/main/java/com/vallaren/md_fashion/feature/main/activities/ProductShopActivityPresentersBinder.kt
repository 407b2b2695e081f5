/*
 * Lets Moxy create and attach the presenter of ProductShopActivity. getPresenterFields reports its
 * one presenter property, providePresenter builds a fresh ProductShopPresenter when one is needed,
 * and bind casts it and assigns it to the activity's presenter field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.ProductShopPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

    class `ProductShopActivity$$PresentersBinder` : moxy.PresenterBinder<ProductShopActivity>() {
        override fun getPresenterFields(): MutableList<PresenterField<in ProductShopActivity>> {
            val presenters = ArrayList<PresenterField<in ProductShopActivity>>(1)
            presenters.add(PresenterBinder())
            return presenters
        }

        /**
         * Registered under the tag "presenter" with a null presenter id and keyed to
         * ProductShopPresenter's class.
         */
        inner class PresenterBinder : PresenterField<ProductShopActivity>(
            "presenter",
            null,
            ProductShopPresenter::class.java
        ) {
            override fun bind(target: ProductShopActivity, presenter: MvpPresenter<*>?) {
                target.presenter = presenter as ProductShopPresenter
            }

            override fun providePresenter(delegateTag: ProductShopActivity) =
                ProductShopPresenter()
        }
    }
