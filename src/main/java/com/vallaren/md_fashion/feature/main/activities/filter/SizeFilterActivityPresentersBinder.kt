/*
 * Connects SizeFilterActivity to Moxy presenter injection. getPresenterFields returns a single
 * PresenterField for the field named "presenter". Through it, Moxy gets a new SizeFilterPresenter
 * from providePresenter and assigns it to the activity's lateinit field in bind.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import com.vallaren.md_fashion.feature.main.presenters.filter.SizeFilterPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SizeFilterActivity$$PresentersBinder` : moxy.PresenterBinder<SizeFilterActivity>() {

    inner class PresenterBinder :
        PresenterField<SizeFilterActivity>(
            "presenter",
            null,
            SizeFilterPresenter::class.java
            ) {
        override fun bind(target: SizeFilterActivity, presenter: MvpPresenter<*>) {
            // The cast holds because providePresenter only creates SizeFilterPresenter instances.
            target.presenter = presenter as SizeFilterPresenter
        }

        override fun providePresenter(delegateTarget: SizeFilterActivity): MvpPresenter<*> {
            return SizeFilterPresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in SizeFilterActivity>> {
        return arrayListOf<PresenterField<in SizeFilterActivity>>(
            PresenterBinder()
        )
    }

}
