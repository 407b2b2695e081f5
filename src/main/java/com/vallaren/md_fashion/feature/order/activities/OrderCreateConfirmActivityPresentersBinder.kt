/*
 * Supplies Moxy with the one presenter field of OrderCreateConfirmActivity, named "presenter" with
 * a null tag. providePresenter creates a new OrderCreateConfirmPresenter, and bind casts it and
 * stores it in the activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.order.activities

import com.vallaren.md_fashion.feature.order.presenters.OrderCreateConfirmPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `OrderCreateConfirmActivity$$PresentersBinder` :
    moxy.PresenterBinder<OrderCreateConfirmActivity>() {
    /**
     * @return List of presenter fields in this binder target class
     */
    override fun getPresenterFields(): MutableList<PresenterField<in OrderCreateConfirmActivity>> {
        val arrayPresenterField: ArrayList<PresenterField<in OrderCreateConfirmActivity>> =
            ArrayList<PresenterField<in OrderCreateConfirmActivity>>(1)
        // The list's single entry matches the activity's single @InjectPresenter field.
        arrayPresenterField.add(PresenterBinder())

        return arrayPresenterField
    }


    inner class PresenterBinder :
        PresenterField<OrderCreateConfirmActivity>(
            "presenter",
            null, OrderCreateConfirmPresenter::class.java
        ) {
        override fun bind(
            target: OrderCreateConfirmActivity,
            presenter: MvpPresenter<*>?
        ) {
            // The cast throws ClassCastException if Moxy hands over a presenter of another type.
            target.presenter = presenter as OrderCreateConfirmPresenter
        }

        override fun providePresenter(delegateTarget: OrderCreateConfirmActivity): MvpPresenter<*> {
            return OrderCreateConfirmPresenter()
        }

    }
}
