/*
 * Supplies and attaches the presenter for HintActivity: its one field entry creates a new
 * HintPresenter and assigns it to the activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.HintPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `HintActivity$$PresentersBinder` :
    moxy.PresenterBinder<HintActivity>() {

    inner class PresenterBinder :
        PresenterField<HintActivity>(
            "presenter",
            null,
            HintPresenter::class.java
        ) {
        override fun bind(target: HintActivity, presenter: MvpPresenter<*>) {
            target.presenter =
                presenter as HintPresenter
        }

        override fun providePresenter(target: HintActivity): MvpPresenter<*> {
            return HintPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in HintActivity>> {
        // Only one field is listed, so presenter is the sole presenter this binder fills on
        // HintActivity.
        return mutableListOf(PresenterBinder())
    }
}
