/*
 * Binds the presenter for CategoryFilterActivity in Moxy. The single field it returns, tagged
 * "presenter", builds a CategoryFilterPresenter. bind then stores that presenter in the activity's
 * @InjectPresenter property, so the activity can call it after binding.
 */
package com.vallaren.md_fashion.feature.main.activities.filter

import com.vallaren.md_fashion.feature.main.presenters.filter.CategoryFilterPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `CategoryFilterActivity$$PresentersBinder` : moxy.PresenterBinder<CategoryFilterActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CategoryFilterActivity>> {
        return mutableListOf<PresenterField<in CategoryFilterActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<CategoryFilterActivity>(
        "presenter",
        null,
        CategoryFilterPresenter::class.java
    ) {
        override fun bind(target: CategoryFilterActivity, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy supplies a presenter of another type for this field.
            target.presenter = presenter as CategoryFilterPresenter
        }

        override fun providePresenter(delegateTag: CategoryFilterActivity): MvpPresenter<*> {
            // Built with no arguments; any data must reach the presenter some other way than
            // through the activity.
            return CategoryFilterPresenter()
        }
    }
}
