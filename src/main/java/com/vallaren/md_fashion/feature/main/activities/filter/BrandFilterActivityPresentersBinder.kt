/*
 * Binds the presenter for BrandFilterActivity in Moxy. getPresenterFields returns a single field,
 * tagged "presenter", that creates a BrandFilterPresenter and assigns it to the activity's
 * presenter property, the one marked @InjectPresenter.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import com.vallaren.md_fashion.feature.main.presenters.filter.BrandFilterPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BrandFilterActivity$$PresentersBinder` : moxy.PresenterBinder<BrandFilterActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BrandFilterActivity>> {
        return mutableListOf<PresenterField<in BrandFilterActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<BrandFilterActivity>(
        "presenter",
        null,
        BrandFilterPresenter::class.java
    ) {
        override fun bind(target: BrandFilterActivity, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy supplies a presenter of another type for this field.
            target.presenter = presenter as BrandFilterPresenter
        }

        override fun providePresenter(delegateTag: BrandFilterActivity): MvpPresenter<*> {
            // A fresh presenter with no arguments; the activity passes nothing into it.
            return BrandFilterPresenter()
        }
    }
}
