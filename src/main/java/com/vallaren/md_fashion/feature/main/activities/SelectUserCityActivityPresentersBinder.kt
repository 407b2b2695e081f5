/*
 * Lets Moxy inject SelectUserCityActivity's presenter field. getPresenterFields returns a list
 * with one PresenterField for the field named "presenter" with a null tag. That field's
 * providePresenter creates a SelectUserCityPresenter when Moxy needs one. Its bind casts the
 * resolved presenter and stores it in the activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.SelectUserCityPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SelectUserCityActivity$$PresentersBinder` : moxy.PresenterBinder<SelectUserCityActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in SelectUserCityActivity>> {
        // Sized 1 for the activity's single injected presenter.
        val result: MutableList<PresenterField<in SelectUserCityActivity>> =
            ArrayList(1)
        result.add(
            PresenterBinder()
        )
        return result
    }

    inner class PresenterBinder : PresenterField<SelectUserCityActivity>(
        "presenter", null,
        SelectUserCityPresenter::class.java
    ) {
        override fun providePresenter(activity: SelectUserCityActivity): MvpPresenter<*> {
            return SelectUserCityPresenter()
        }

        override fun bind(
            activity: SelectUserCityActivity,
            presenter: MvpPresenter<*>
        ) {
            // Throws ClassCastException if the presenter given is not a SelectUserCityPresenter.
            activity.presenter = presenter as SelectUserCityPresenter
        }
    }
}
