/*
 * Gives Moxy the binding for DeliveryInfoActivity's presenter field. A one-item list describes the
 * field "presenter", with a null tag and the DeliveryInfoPresenter class. providePresenter builds
 * a new presenter when Moxy needs one, and bind writes it into the activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.DeliveryInfoPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Name follows Moxy's "$$PresentersBinder" lookup convention.
class `DeliveryInfoActivity$$PresentersBinder` : PresenterBinder<DeliveryInfoActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in DeliveryInfoActivity>> {
        val presenterFields = ArrayList<PresenterField<in DeliveryInfoActivity>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<DeliveryInfoActivity>(
        "presenter", null, DeliveryInfoPresenter::class.java
    ) {
        override fun bind(target: DeliveryInfoActivity, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException for any presenter that is not a
            // DeliveryInfoPresenter.
            target.presenter = presenter as DeliveryInfoPresenter
        }

        override fun providePresenter(target: DeliveryInfoActivity): MvpPresenter<*> {
            return DeliveryInfoPresenter()
        }
    }
}
