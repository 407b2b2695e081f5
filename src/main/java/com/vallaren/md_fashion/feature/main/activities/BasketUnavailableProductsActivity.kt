/*
 * Sets the layout for the unavailable basket products screen and holds a Moxy-injected presenter.
 * Both progress-bar callbacks from the view interface have empty bodies, so calls to them leave
 * the screen unchanged.
 */
package com.vallaren.md_fashion.feature.main.activities

import android.os.Bundle
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseActivity
import com.vallaren.md_fashion.feature.main.presenters.BasketUnavailableProductsPresenter
import com.vallaren.md_fashion.feature.main.views.BasketUnavailableProductsView
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class BasketUnavailableProductsActivity : BaseActivity(), BasketUnavailableProductsView,
    AnkoLogger {
    /**
     * Assigned through BasketUnavailableProductsActivity$$PresentersBinder; lateinit, so access
     * before binding throws.
     */
    @InjectPresenter
    lateinit var presenter: BasketUnavailableProductsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.basket_unavailable_products_activity)
    }

    override fun showProgressBar(show: Boolean, type: Int) {

    }

    override fun stateProgressBar(state: Boolean) {
    }
}
