/*
 * Supplies Moxy with the only presenter of WellcomeActivity. getPresenterFields returns one field,
 * which creates a new WellcomePresenter when asked and stores whatever presenter it is given in
 * the activity's presenter property.
 */
package com.vallaren.md_fashion.feature.login.activities

import com.vallaren.md_fashion.feature.login.presenters.WellcomePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import java.util.ArrayList

class `WellcomeActivity$$PresentersBinder` : moxy.PresenterBinder<WellcomeActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in WellcomeActivity>> {
        val presenters = ArrayList<PresenterField<in WellcomeActivity>>(1)
        // The list is sized for one entry because the activity declares only one injected
        // presenter.
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder : PresenterField<WellcomeActivity>("presenter", null, WellcomePresenter::class.java) {

        override fun bind(activity: WellcomeActivity, presenter: MvpPresenter<*>) {
            // The cast throws if the presenter passed in is not a WellcomePresenter.
            activity.presenter = presenter as WellcomePresenter
        }

        override fun providePresenter(activity: WellcomeActivity): MvpPresenter<*> {
            return WellcomePresenter()
        }
    }
}
