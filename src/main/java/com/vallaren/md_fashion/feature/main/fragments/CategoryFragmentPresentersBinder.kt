/*
 * Binds CategoryFragment's presenter field for Moxy. It declares one field named "presenter" with
 * a null tag, creates a new CategoryPresenter when one is needed, and assigns the presenter to the
 * fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.CategoryPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CategoryFragment$$PresentersBinder` : moxy.PresenterBinder<CategoryFragment>() {

    inner class PresenterBinder : PresenterField<CategoryFragment>("presenter", null, CategoryPresenter::class.java) {

        override fun bind(target: CategoryFragment, presenter: MvpPresenter<*>)  {
            // providePresenter below always creates a CategoryPresenter, so this cast matches what
            // the field creates.
            target.presenter = presenter as CategoryPresenter
        }

        override fun providePresenter(delegateTarget: CategoryFragment): MvpPresenter<*> {
            return CategoryPresenter()
        }
    }

    override fun getPresenterFields(): List<PresenterField<in CategoryFragment>> {
        // The capacity of 1 matches the single presenter field declared here.
        val list: MutableList<PresenterField<in CategoryFragment>> = ArrayList(1)
        list.add(PresenterBinder())
        return list
    }
}
