/*
 * Supplies Moxy with the binding for CertificateInfoActivity's presenter field. getPresenterFields
 * returns a single entry for the field "presenter", with a null tag and the
 * CertificateInfoPresenter class. providePresenter makes a new instance on demand, and bind
 * assigns it.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.CertificateInfoPresenter
import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Name follows Moxy's "$$PresentersBinder" lookup convention.
class `CertificateInfoActivity$$PresentersBinder` : PresenterBinder<CertificateInfoActivity>() {

    override fun getPresenterFields(): MutableList<PresenterField<in CertificateInfoActivity>> {
        val presenterFields = ArrayList<PresenterField<in CertificateInfoActivity>>(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<CertificateInfoActivity>(
        "presenter", null, CertificateInfoPresenter::class.java
    ) {
        override fun bind(target: CertificateInfoActivity, presenter: MvpPresenter<*>) {
            // This cast fails with ClassCastException if the presenter given is not a
            // CertificateInfoPresenter.
            target.presenter = presenter as CertificateInfoPresenter
        }

        override fun providePresenter(target: CertificateInfoActivity): MvpPresenter<*> {
            return CertificateInfoPresenter()
        }
    }
}
