/*
 * Gives Moxy the single presenter field of PurchaseWithoutDiscountInfoActivity, named "presenter"
 * and registered with a null tag. Moxy creates the instance through providePresenter, which builds
 * a new PurchaseWithoutDiscountInfoPresenter. bind then casts that instance and assigns it to the
 * activity's @InjectPresenter property.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

import com.vallaren.md_fashion.feature.orderBpm.presenters.PurchaseWithoutDiscountInfoPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PurchaseWithoutDiscountInfoActivity$$PresentersBinder` : moxy.PresenterBinder<PurchaseWithoutDiscountInfoActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in PurchaseWithoutDiscountInfoActivity>> {
        return mutableListOf(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<PurchaseWithoutDiscountInfoActivity>("presenter", null, PurchaseWithoutDiscountInfoPresenter::class.java) {
        override fun bind(target: PurchaseWithoutDiscountInfoActivity, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PurchaseWithoutDiscountInfoPresenter
        }

        override fun providePresenter(delegateTag: PurchaseWithoutDiscountInfoActivity) = PurchaseWithoutDiscountInfoPresenter()
    }
}
