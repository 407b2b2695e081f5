/*
 * Gives Moxy the single presenter field of TableProductSizeActivity. getPresenterFields returns
 * one PresenterBinder, whose providePresenter builds a new TableProductSizePresenter and whose
 * bind stores the instance Moxy supplies into activity.presenter.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.TableProductSizePresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `TableProductSizeActivity$$PresentersBinder` : moxy.PresenterBinder<TableProductSizeActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in TableProductSizeActivity>>
    {
        val presenters: ArrayList<PresenterField<in TableProductSizeActivity>> = ArrayList()

        presenters.add(PresenterBinder()
        )

        return presenters
    }

    /**
     * The tag "presenter" matches the activity property that bind fills.
     */
    inner class PresenterBinder
        : PresenterField<TableProductSizeActivity>("presenter", null, TableProductSizePresenter::class.java) {

        override fun bind(activity: TableProductSizeActivity, presenter: MvpPresenter<*>){
            // The cast throws ClassCastException if Moxy passes a presenter of another class.
            activity.presenter = presenter as TableProductSizePresenter }

        override fun providePresenter(activity: TableProductSizeActivity): MvpPresenter<*>
        {
            return TableProductSizePresenter()
        }
    }
}
