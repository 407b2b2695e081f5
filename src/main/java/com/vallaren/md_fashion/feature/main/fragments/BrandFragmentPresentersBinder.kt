/*
 * Connects BrandFragment's @InjectPresenter field to Moxy. getPresenterFields returns one
 * PresenterField named "presenter", whose providePresenter creates a new BrandPresenter and whose
 * bind assigns it to the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.BrandPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `BrandFragment$$PresentersBinder`: moxy.PresenterBinder<BrandFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BrandFragment>> {
        val presenterFields = ArrayList<PresenterField<in BrandFragment>>(1)

        presenterFields.add(PresenterBinder())

        return presenterFields
    }

    inner class PresenterBinder: PresenterField<BrandFragment>("presenter",
            null, BrandPresenter::class.java) {

        override fun bind(target: BrandFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy passes anything other than a BrandPresenter.
            target.presenter = presenter as BrandPresenter
        }

        override fun providePresenter(target: BrandFragment?): MvpPresenter<*> {
            return BrandPresenter()
        }

    }

}
