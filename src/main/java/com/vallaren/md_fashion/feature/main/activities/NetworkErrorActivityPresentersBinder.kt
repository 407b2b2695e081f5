/*
 * Moxy binder that fills NetworkErrorActivity's @InjectPresenter field. It lists one presenter
 * field tagged "presenter", creates a new NetworkErrorPresenter when one is requested, and assigns
 * that presenter to the activity.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.NetworkErrorPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `NetworkErrorActivity$$PresentersBinder`: moxy.PresenterBinder<NetworkErrorActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in NetworkErrorActivity>> {
        return mutableListOf<PresenterField<in NetworkErrorActivity>>(PresenterBinder())
    }

    inner class PresenterBinder : PresenterField<NetworkErrorActivity>(
            "presenter",
            null,
            NetworkErrorPresenter::class.java
    )
    {
        public override fun bind(target: NetworkErrorActivity, presenter: MvpPresenter<*>) {
            // Unchecked cast: a presenter of any other type throws ClassCastException here.
            target.presenter = presenter as NetworkErrorPresenter
        }

        public override fun providePresenter(NetworkErrorActivity: NetworkErrorActivity): MvpPresenter<*> {
            return NetworkErrorPresenter()
        }
    }
}
