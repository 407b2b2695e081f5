/*
 * Supplies Moxy with the one presenter field of CallBackSuccessActivity. providePresenter creates
 * a new CallBackSuccessPresenter, and bind casts the presenter Moxy returns and writes it into the
 * activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.CallBackSuccessPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CallBackSuccessActivity$$PresentersBinder` :
    moxy.PresenterBinder<CallBackSuccessActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CallBackSuccessActivity>> {
        return mutableListOf<PresenterField<in CallBackSuccessActivity>>().apply {
            add(PresenterBinder())
        }
    }

    inner class PresenterBinder : PresenterField<CallBackSuccessActivity>(
        "presenter",
        null,
        CallBackSuccessPresenter::class.java
    ) {
        override fun bind(target: CallBackSuccessActivity, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the presenter passed in is not a
            // CallBackSuccessPresenter.
            target.presenter =
                presenter as CallBackSuccessPresenter
        }

        override fun providePresenter(delegateTarget: CallBackSuccessActivity): MvpPresenter<*> {
            return CallBackSuccessPresenter()
        }
    }
}
