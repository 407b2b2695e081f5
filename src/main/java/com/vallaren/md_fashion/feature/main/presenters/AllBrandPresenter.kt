/*
 * Loads brand lists for the selected menu item (all brands, favorites or one segment), shows them
 * in AllBrandView and builds an alphabet index from them. Each loader turns the progress bar on,
 * subscribes through applySchedulers and registers the subscription with addToUndisposable. All
 * three loaders end in prepareListView, which stores the name-sorted list that isSection and
 * scrollAlphabet later read. Adding or removing a favorite asks the view to reload through
 * updateData. The back-to-all-brands flag in dataManager is set before opening registration or
 * account, and cleared by the OpenAllBrandFragment bus event and in destroyView.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.AllBrandResponse
import com.vallaren.md_fashion.feature.main.adapters.brand.FavoriteBrandType
import com.vallaren.md_fashion.feature.main.views.AllBrandView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.OpenAllBrandFragment
import com.vallaren.md_fashion.utils.OpenBrandFragment
import com.vallaren.md_fashion.utils.applySchedulers

import java.util.Locale

import moxy.InjectViewState

@InjectViewState
class AllBrandPresenter : BasePresenter<AllBrandView>() {

    /**
     * Sorted copy of the last loaded brands; null before the first load and after destroyView,
     * which turns isSection and scrollAlphabet into no-ops.
     */
    private var list: List<AllBrandResponse>? = null


    /**
     * Last letter sent to the view by scrollAlphabet; it starts empty, so the first call always
     * sends a letter.
     */
    private var letterOld = ""

    override fun inject() {
        App.appComponent.inject(this)

        // The bus subscription is made once here, together with injection, so it lives as long as
        // the presenter's disposables.
        subscribeOpenAllBrandFragment()
    }

    fun getAllBrand(type: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager
                .getAllBrand(dataManager.getMenuItemSelectedId())
                .applySchedulers()
                .subscribe(
                    {
                        viewState.showProgressBar(false, type)
                        if (it != null) {
                            prepareListView(it)
                        }
                    }, {
                        viewState.showErrorDialog()
                        viewState.showProgressBar(false, type)
                    }
                )
        )
    }

    /**
     * Loads favorites only when dataManager.isUserAuthorization() returns false, which is the same
     * case this presenter's isUserAuthorization() reports as true; otherwise it does nothing, and
     * the progress bar is not shown.
     */
    fun getFavoriteBrand(type: Int) {
        if (!dataManager.isUserAuthorization()) {
            viewState.showProgressBar(true, type)
            addToUndisposable(
                dataManager
                    .getFavoriteBrand(dataManager.getMenuItemSelectedId())
                    .applySchedulers()
                    .subscribe(
                        {
                            viewState.showProgressBar(false, type)
                            if (it != null) {
                                prepareListView(it)
                            }
                            viewState.showProgressBar(false, type)
                        }, {
                            viewState.showErrorDialog()
                            viewState.showProgressBar(false, type)
                        }
                    )
            )
        }
    }


    fun getBrandBySegment(type: Int, segmentSlug: String) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager
                .getBrandBySegment(dataManager.getMenuItemSelectedId(), segmentSlug)
                .applySchedulers()
                .subscribe(
                    {
                        if (it != null) {
                            prepareListView(it)
                        }
                        viewState.showProgressBar(false, type)
                    }, {
                        viewState.showErrorDialog()
                        viewState.showProgressBar(false, type)
                    }
                )
        )
    }

    /**
     * Shows the list, then adds one index letter per section start, in the list sorted by name as
     * the adapter shows it. Example: "adidas", "Asics", "boss" start sections at 0 and 2, giving
     * letters A, B.
     */
    private fun prepareListView(list: List<AllBrandResponse>) {
        // sortedBy puts null names first and compares case-sensitively, so "Asics" sorts before
        // "adidas".
        val sorted = list.sortedBy { it.name }
        // The field must hold the sorted list before the loop, because isSection reads the field
        // and not the parameter.
        this.list = sorted
        viewState.showRvAllBrand(list)

        val letters = mutableListOf<String>()
        for (i in sorted.indices) {
            val isSection = isSection(i)
            // isSection returns null only while the field is null, which cannot happen right after
            // the assignment above.
            if (isSection != null && isSection) {
                // Locale.ROOT keeps the index letter the same on every device locale.
                letters.add(sorted[i].name?.subSequence(0, 1).toString().uppercase(Locale.ROOT))
            }
        }

        viewState.showAlphabet(letters.toTypedArray())
    }

    private fun deleteFavoriteBrand(type: Int, brandId: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager
                .deleteFavoriteBrand(brandId)
                .applySchedulers()
                .subscribe(
                    {
                        viewState.showProgressBar(false, type)
                        viewState.updateData()
                    }, {
                        viewState.showErrorDialog()
                        viewState.showProgressBar(false, type)
                    }
                )
        )
    }

    private fun addFavoriteBrand(type: Int, brandId: Int) {
        viewState.showProgressBar(true, type)
        addToUndisposable(
            dataManager
                .addFavoriteBrand(brandId)
                .applySchedulers()
                .subscribe(
                    {
                        viewState.showProgressBar(false, type)
                        viewState.updateData()
                    }, {
                        viewState.showErrorDialog()
                        viewState.showProgressBar(false, type)
                    }
                )
        )
    }

    /**
     * Values of FavoriteBrandType other than ADD and REMOVE fall through without a request; when
     * the authorization check fails, the dialog opens instead.
     */
    fun updateFavorite(type: Int, brandId: Int, favoriteBrandType: FavoriteBrandType) {
        if (!dataManager.isUserAuthorization()) {
            if (favoriteBrandType == FavoriteBrandType.ADD) {
                addFavoriteBrand(type, brandId)
            } else if (favoriteBrandType == FavoriteBrandType.REMOVE) {
                deleteFavoriteBrand(type, brandId)
            }
        } else {
            viewState.openDialogFavoriteBrandAuthorization()
        }
    }

    fun openRegistration() {
        // The flag stays true until destroyView or an OpenAllBrandFragment event clears it.
        dataManager.setIsBackToAllBrands(true)
        viewState.openRegistrationFragment()
    }

    fun openAccount() {
        dataManager.setIsBackToAllBrands(true)
        viewState.openAccountFragment()
    }

    // An item starts a section when its first letter differs from the previous item's
    private fun isSection(position: Int): Boolean? {
        list?.let {
            return position == 0 || it.getOrNull(position)?.name?.firstOrNull()?.uppercaseChar() != it.getOrNull(position - 1)?.name?.firstOrNull()?.uppercaseChar()
        }
        return null
    }

    /**
     * Sends a letter only when the item at pos starts with a different letter than the last one
     * sent. For example, scrolling across several "A" brands sends "A" once. Positions outside the
     * list are ignored.
     */
    fun scrollAlphabet(pos: Int) {
        list?.let { list ->
            list.getOrNull(pos)?.let {
                val letter = it.name?.subSequence(0, 1).toString().uppercase(Locale.ROOT)
                if (letterOld != letter) {
                    letterOld = letter
                    viewState.scrollAlphabet(letter)
                }
            }
        }
    }

    override fun destroyView(view: AllBrandView?) {
        super.destroyView(view)
        list = null
        dataManager.setIsBackToAllBrands(false)
        // When the presenter's authorization check is true, OpenBrandFragment is posted on the bus
        // as the view goes away.
        if (isUserAuthorization())
            dataManager.mRxBus.post(OpenBrandFragment())
        Runtime.getRuntime().gc()
    }

    private fun subscribeOpenAllBrandFragment() {
        addToUndisposable(
            dataManager
                .mRxBus
                .filteredFlowable(OpenAllBrandFragment::class.java)
                .applySchedulers()
                .subscribe(
                    {
                        dataManager.setIsBackToAllBrands(false)
                        viewState.closeNextStackFragment()
                    }, {
                    }
                )
        )
    }

    /**
     * Returns the inverse of dataManager.isUserAuthorization().
     */
    fun isUserAuthorization() = !dataManager.isUserAuthorization()

    fun sendEvent(brand: AllBrandResponse) {
        FirebaseAnalytics.tapToBrand(brand)
    }

}
