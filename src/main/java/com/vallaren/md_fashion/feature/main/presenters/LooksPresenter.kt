/*
 * Drives the looks screen. getMenu loads the menu, keeps the entries available for looks, shows
 * them and saves the full list. getLooks then pages looks for the selected gender into one growing
 * list. The gender is the id of the filtered menu entry at dataManager.itemMenuSelectPos, so
 * setItemMenuSelect and getMenu both write it back to dataManager.menuItemSelectedId.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.menu.MenuDb
import com.vallaren.md_fashion.data.remote.dto.main.looks.LooksResponse
import com.vallaren.md_fashion.feature.main.views.LooksView
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class LooksPresenter : BasePresenter<LooksView>() {

    /**
     * Null until getMenu receives a non-empty menu, so selectedGender reads "woman" before then.
     */
    private var menuList: ArrayList<MenuDb>? = null
    private val selectedGender: String
        get() = run {
            // Example: with 2 entries and itemMenuSelectPos 5, getOrNull gives null and the gender
            // is "woman".
            menuList?.getOrNull(dataManager.itemMenuSelectPos)?.id ?: "woman"
        }

    var list = ArrayList<LooksResponse>()

    //----------------------------------------------------------------------------------------

    override fun inject() {
        App.appComponent.inject(this)
    }

    //----------------------------------------------------------------------------------------

    fun setItemMenuSelect(number: Int) {
        dataManager.itemMenuSelectPos = number
        dataManager.menuItemSelectedId = selectedGender
        // Position 0 shows the woman title and any other position the man title, whatever the menu
        // holds.
        if (number == 0) {
            viewState.showWomanTitle()
        } else {
            viewState.showManTitle()
        }
    }

    fun getMenu(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager.getMenu()
                .applySchedulers()
                .subscribe({
                    if (it.isNullOrEmpty()) {
                        viewState.showProgressBar(false, type)
                    } else {
                        // Assigned before selectedGender is read below, so the stored id comes
                        // from the new filtered list.
                        menuList = ArrayList(it.filter { menu -> menu.isAvailableForLooks })
                        viewState.showMenu(menuList!!, dataManager.itemMenuSelectPos)
                        dataManager.menuItemSelectedId =
                            selectedGender
                        dataManager.saveMenuDb(it)
                    }
                }, {
                    viewState.showProgressBar(false, type)
                    viewState.showErrorDialog()
                })
        )
    }

    fun getLooks(page: Int, type: Int) {
        viewState.showProgressBar(true, type)

        // Page 1 starts a new list and later pages append, so pages of 20 and 20 show 40 looks.
        if (page == 1) list = ArrayList()

        addToUndisposable(
            dataManager.getLooks(selectedGender, page.toString())
                .applySchedulers()
                .subscribe({
                    list.addAll(it)
                    viewState.showRvLooks(list)
                    viewState.showProgressBar(false, type)
                }, {
                    viewState.showProgressBar(false, type)
                    viewState.showErrorDialog()
                })
        )
    }

    override fun destroyView(view: LooksView) {
        super.destroyView(view)
        Runtime.getRuntime().gc()
    }
}
