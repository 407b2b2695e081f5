/*
 * Gives Moxy the single presenter field of VendorWobblerInfoActivity. getPresenterFields returns
 * one PresenterBinder, whose providePresenter builds a new VendorWobblerInfoPresenter and whose
 * bind stores the instance Moxy supplies into activity.presenter.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.VendorWobblerInfoPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `VendorWobblerInfoActivity$$PresentersBinder` : moxy.PresenterBinder<VendorWobblerInfoActivity>() {
    override fun getPresenterFields(): MutableList<PresenterField<in VendorWobblerInfoActivity>>
    {
        val presenters: ArrayList<PresenterField<in VendorWobblerInfoActivity>> = ArrayList()

        presenters.add(PresenterBinder()
        )

        return presenters
    }

    /**
     * The tag "presenter" matches the activity property that bind fills.
     */
    inner class PresenterBinder
        : PresenterField<VendorWobblerInfoActivity>("presenter", null, VendorWobblerInfoPresenter::class.java) {

        override fun bind(activity: VendorWobblerInfoActivity, presenter: MvpPresenter<*>){
            // The cast throws ClassCastException if Moxy passes a presenter of another class.
            activity.presenter = presenter as VendorWobblerInfoPresenter }

        override fun providePresenter(activity: VendorWobblerInfoActivity): MvpPresenter<*>
        {
            return VendorWobblerInfoPresenter()
        }
    }
}
