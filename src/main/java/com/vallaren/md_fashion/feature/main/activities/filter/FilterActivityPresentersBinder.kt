/*
 * Tells the moxy framework how to fill FilterActivity's presenter field. getPresenterFields
 * returns a single field binder; that binder creates a new FilterPresenter on request and assigns
 * the presenter it is given by casting it to FilterPresenter.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import com.vallaren.md_fashion.feature.main.presenters.filter.FilterPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `FilterActivity$$PresentersBinder` : moxy.PresenterBinder<FilterActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in FilterActivity>> {
        return mutableListOf<PresenterField<in FilterActivity>>().apply {
            add(PresenterBinder())
        }
    }

    /**
     * Targets the field named presenter with a null tag; the cast in bind throws if a presenter of
     * another type is passed in.
     */
    inner class PresenterBinder : PresenterField<FilterActivity>("presenter",null,FilterPresenter::class.java){
        override fun bind(target:FilterActivity,presenter: MvpPresenter<*>?) {
            target.presenter=presenter as FilterPresenter
        }
        override fun providePresenter(delegateTag: FilterActivity): MvpPresenter<*> {
            return FilterPresenter()
        }
    }
}
