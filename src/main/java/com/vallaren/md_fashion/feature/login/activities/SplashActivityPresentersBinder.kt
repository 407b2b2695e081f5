/*
 * Moxy binder for SplashActivity with the same shape as the push binder: one untagged "presenter"
 * field, a fresh SplashPresenter from providePresenter, and bind assigning the presenter to the
 * activity's lateinit field.
 */
package com.vallaren.md_fashion.feature.login.activities

import com.vallaren.md_fashion.feature.login.presenters.SplashPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SplashActivity$$PresentersBinder` : moxy.PresenterBinder<SplashActivity>() {
    inner class PresenterBinder : PresenterField<SplashActivity>("presenter", null, SplashPresenter::class.java) {


                override fun bind(activity: SplashActivity, presenter: MvpPresenter<*>) {
            // The lateinit field is filled only by this assignment, so reading presenter before
            // Moxy binds throws UninitializedPropertyAccessException.
            activity.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(activity: SplashActivity): MvpPresenter<*> {
            return SplashPresenter();
        }

    }

    override fun getPresenterFields(): MutableList<PresenterField<in SplashActivity>> {
        val presenters = ArrayList<PresenterField<in SplashActivity>>(1)
        presenters += PresenterBinder()
        return presenters
    }
}
