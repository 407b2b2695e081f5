/*
 * Reads and stores the favorites filter settings: the selected list position and two on/off
 * options, each kept in dataManager as an integer. The view gets its position list from the
 * favoriteFilterList string array. A separate call posts an event on the shared bus to announce a
 * change.
 */
package com.vallaren.md_fashion.feature.main.presenters

import android.content.Context

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.feature.main.views.FavoriteFilterView
import com.vallaren.md_fashion.utils.UpdateFavoriteFilter

import moxy.InjectViewState

@InjectViewState
class FavoriteFilterPresenter : BasePresenter<FavoriteFilterView>() {

    override fun inject() {

        App.appComponent.inject(this)
    }

    fun saveFavoriteFilter(pos: Int) {

        dataManager.setFavoriteFilterPos(pos)

        // Positions 0 and 1 also set group-by-category to the same number; any other position
        // leaves it as it was.
        when (pos) {
            0 -> {
                dataManager.setGroupByCategory(0)
            }
            1 -> {
                dataManager.setGroupByCategory(1)
            }
        }
    }

    /**
     * Marks the position passed in rather than the stored one, unlike showFavoriteFilterInfo.
     */
    fun updateFavoriteFilter(pos: Int, context: Context) {

        val texArray =
            context.resources.getStringArray(R.array.favoriteFilterList)
        viewState.addList(
            texArray.toList(),
            pos
        )
    }

    fun showFavoriteFilterInfo(context: Context) {

        val texArray =
            context.resources.getStringArray(R.array.favoriteFilterList)
        viewState.addList(
            texArray.toList(),
            dataManager.getFavoriteFilterPos()
        )

        // A switch is on only when its stored value is exactly 1.
        viewState.showFavoriteFilterSwitch(
            dataManager.getActiveProduct() == 1,
            dataManager.getOnlySale() == 1
        )
    }

    override fun destroyView(view: FavoriteFilterView?) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }

    fun setActiveProduct(activeProduct: Int) {
        dataManager.setActiveProduct(activeProduct)
    }

    fun setOnlySale(onlySale: Int) {
        dataManager.setOnlySale(onlySale)
    }

    fun updateFavoriteApiFragment() {
        // The setters only store values, so this post is the one place that signals the change.
        dataManager.mRxBus.post(UpdateFavoriteFilter())
    }
}
