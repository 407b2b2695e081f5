/*
 * Moxy binder for PushActivity. It declares one presenter field named "presenter" with no tag,
 * creates a fresh PushPresenter when asked, and assigns the presenter Moxy hands back to the
 * activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.login.activities

import com.vallaren.md_fashion.feature.login.presenters.PushPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `PushActivity$$PresentersBinder` : moxy.PresenterBinder<PushActivity>() {
    inner class PresenterBinder : PresenterField<PushActivity>("presenter", null, PushPresenter::class.java) {


                override fun bind(activity: PushActivity, presenter: MvpPresenter<*>) {
            // The cast holds as long as Moxy passes the instance that providePresenter created for
            // this field.
            activity.presenter = presenter as PushPresenter
        }

        override fun providePresenter(activity: PushActivity): MvpPresenter<*> {
            return PushPresenter();
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in PushActivity>> {
        val presenters = ArrayList<PresenterField<in PushActivity>>(1)
        presenters += PresenterBinder()
        return presenters
    }
}
