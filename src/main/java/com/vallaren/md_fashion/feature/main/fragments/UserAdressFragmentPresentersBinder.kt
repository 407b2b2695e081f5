/*
 * Tells Moxy how to fill UserAdressFragment.presenter. A single PresenterField names that field
 * with a null tag. providePresenter creates a new UserAdressPresenter when Moxy asks for one, and
 * bind casts the instance back and assigns it to the fragment's lateinit field.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.UserAdressPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `UserAdressFragment$$PresentersBinder`: moxy.PresenterBinder<UserAdressFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in UserAdressFragment>> =
        arrayListOf<PresenterField<in UserAdressFragment>>().apply {
            add(PresenterBinder())
        }

    inner class PresenterBinder: PresenterField<UserAdressFragment>(
        "presenter",
        null,
        UserAdressPresenter::class.java
    ){
        override fun bind(target: UserAdressFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as UserAdressPresenter
        }

        override fun providePresenter(delegateTag: UserAdressFragment): MvpPresenter<*> {
            return UserAdressPresenter()
        }

    }

}
