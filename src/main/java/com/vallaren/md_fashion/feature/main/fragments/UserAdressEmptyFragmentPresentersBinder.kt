/*
 * Tells Moxy how to fill UserAdressEmptyFragment.presenter. getPresenterFields returns a single
 * PresenterField for that field with a null tag. providePresenter builds a fresh
 * UserAdressEmptyPresenter, and bind casts the instance Moxy hands back and assigns it to the
 * lateinit field.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.UserAdressEmptyPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `UserAdressEmptyFragment$$PresentersBinder`: moxy.PresenterBinder<UserAdressEmptyFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in UserAdressEmptyFragment>> =
        arrayListOf<PresenterField<in UserAdressEmptyFragment>>().apply {
            add(PresenterBinder())
        }

    inner class PresenterBinder: PresenterField<UserAdressEmptyFragment>(
        "presenter",
        null,
        UserAdressEmptyPresenter::class.java
    ){
        override fun bind(target: UserAdressEmptyFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as UserAdressEmptyPresenter
        }

        override fun providePresenter(delegateTag: UserAdressEmptyFragment): MvpPresenter<*> {
            return UserAdressEmptyPresenter()
        }

    }

}
