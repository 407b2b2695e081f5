/*
 * Supplies Moxy with the single presenter field of RecoverPasswordEmailFragment: providePresenter
 * builds a new RecoverPasswordEmailPresenter without arguments, and bind casts whatever presenter
 * it receives and stores it in the fragment's presenter property, with a null tag.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.RecoverPasswordEmailPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import java.util.ArrayList

class `RecoverPasswordEmailFragment$$PresentersBinder` :
    moxy.PresenterBinder<RecoverPasswordEmailFragment>() {

    override fun getPresenterFields(): List<PresenterField<in RecoverPasswordEmailFragment>> {
        val presenterFields: MutableList<PresenterField<in RecoverPasswordEmailFragment>> =
            ArrayList(1)
        presenterFields.add(PresenterBinder())
        return presenterFields
    }

    inner class PresenterBinder : PresenterField<RecoverPasswordEmailFragment>(
        PRESENTER_FIELD_NAME,
        null,
        RecoverPasswordEmailPresenter::class.java
    ) {
        override fun bind(target: RecoverPasswordEmailFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RecoverPasswordEmailPresenter
        }

        public override fun providePresenter(delegateView: RecoverPasswordEmailFragment): MvpPresenter<*> {
            return RecoverPasswordEmailPresenter()
        }
    }

    companion object {
        /**
         * Matches the fragment's presenter property, the one bind writes to.
         */
        private const val PRESENTER_FIELD_NAME = "presenter"
    }
}
