/*
 * Binds Moxy's presenter to LoginFragment. It declares one field named presenter, creates a new
 * LoginPresenter whenever Moxy asks for one, and writes the presenter Moxy supplies into the
 * fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.login.fragments

import com.vallaren.md_fashion.feature.login.presenters.LoginPresenter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

/**
 * Use this class if you want set [MvpPresenter] to [LoginFragment]
 */
class `LoginFragment$$PresentersBinder` : moxy.PresenterBinder<LoginFragment>() {

    inner class PresenterBinder : PresenterField<LoginFragment>(
        "presenter",
        null,
        LoginPresenter::class.java
    ) {
        override fun bind(target: LoginFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy supplies anything other than a LoginPresenter.
            target.presenter = presenter as LoginPresenter
        }
        override fun providePresenter(delegateTarget: LoginFragment): MvpPresenter<*> {
            return LoginPresenter()
        }
    }

    /**
     * Builds a new one-item list on each call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in LoginFragment>> {
        val mutableList = mutableListOf<PresenterField<in LoginFragment>>()
        mutableList.add(PresenterBinder())
        return mutableList
    }
}
