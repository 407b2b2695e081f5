/*
 * Describes to Moxy the single presenter field of CallBackActivity. providePresenter creates a new
 * CallBackPresenter, and bind casts the presenter Moxy supplies and assigns it to the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.CallBackPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CallBackActivity$$PresentersBinder` : moxy.PresenterBinder<CallBackActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in CallBackActivity>> {
        return mutableListOf<PresenterField<in CallBackActivity>>().apply {
            add(PresenterBinder())
        }
    }

    inner class PresenterBinder : PresenterField<CallBackActivity>(
        "presenter",
        null,
        CallBackPresenter::class.java
    ) {
        override fun bind(target: CallBackActivity, presenter: MvpPresenter<*>) {
            // A presenter of another type makes this cast throw ClassCastException.
            target.presenter = presenter as CallBackPresenter
        }

        override fun providePresenter(delegateTarget: CallBackActivity): MvpPresenter<*> {
            return CallBackPresenter()
        }
    }
}
