/*
 * Tells Moxy how to fill ProductFragment's presenter property: getPresenterFields returns a
 * one-element list whose field creates a new ProductPresenter with no arguments when asked, and
 * later stores the presenter it is handed in the fragment.
 */
package com.vallaren.md_fashion.feature.main.fragments

import com.vallaren.md_fashion.feature.main.presenters.ProductPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField
import java.util.ArrayList

class `ProductFragment$$PresentersBinder` : moxy.PresenterBinder<ProductFragment>() {

	override fun getPresenterFields(): List<PresenterField<in ProductFragment>> {
		val presenterFields: MutableList<PresenterField<in ProductFragment>> = ArrayList(1)
		presenterFields.add(PresenterBinder())
		return presenterFields
	}

	inner class PresenterBinder : PresenterField<ProductFragment>(
		PRESENTER_FIELD_NAME,
		null,
		ProductPresenter::class.java
	) {
		override fun bind(target: ProductFragment, presenter: MvpPresenter<*>) {
			// The cast throws at runtime if the supplied presenter is not a ProductPresenter.
			target.presenter = presenter as ProductPresenter
		}

		public override fun providePresenter(delegateView: ProductFragment): MvpPresenter<*> {
			return ProductPresenter()
		}
	}

	companion object {
		private const val PRESENTER_FIELD_NAME = "presenter"
	}
}
