/*
 * Presents the brand catalog screen: it loads popular brands, brand segments and the
 * favourite-brand button, and turns taps into navigation or favourite changes. Each load shows the
 * progress bar for a caller-supplied type and hides it on success or error. The popular and
 * segment lists are kept so that later tap handlers can map a list position back to an item.
 * Favourite calls and the favourite load run only while isUserAuthorization is false. An event-bus
 * subscription made in inject closes the next stacked fragment.
 */
package com.vallaren.md_fashion.feature.main.presenters

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.BrandSegmentResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.PopularBrandResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.brand.toAllBrand
import com.vallaren.md_fashion.feature.main.adapters.brand.FavoriteBrandType
import com.vallaren.md_fashion.feature.main.views.BrandView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.OpenBrandFragment
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState

@InjectViewState
class BrandPresenter : BasePresenter<BrandView>() {

    /**
     * Last popular-brand list delivered to the view, read by openCatalogListOfProductView; null
     * before the first load and again after destroyView.
     */
    private var popularBrandlist: List<PopularBrandResponse>? = null
    /**
     * Last segment list delivered to the view, read by openBrandBySegment to resolve a tapped
     * position.
     */
    private var brandSegmentlist : List<BrandSegmentResponse>? = null

    /**
     * The bus subscription is made here, so it is added once per inject call and lives in the
     * undisposable set.
     */
    override fun inject() {
        App.appComponent.inject(this)
        subscribeOpenBrandFragment()
    }

    /**
     * A null result leaves the stored list and the view untouched but still hides the spinner; the
     * flag passed to showRvPopularBrand is the negation of isUserAuthorization.
     */
    fun getPopularBrand(type: Int){
        viewState.showProgressBar(true, type)

        dataManager.getPopularBrand(
            dataManager.menuItemSelectedId
        ).applySchedulers().subscribe({ data ->

            data?.let {
                popularBrandlist = data
                viewState.showRvPopularBrand(it, !dataManager.isUserAuthorization)
            }

            viewState.showProgressBar(false, type)

        }, {
            viewState.showProgressBar(false, type)
        }).addToUndisposable()
    }

    fun getFavoriteBrand(type: Int){

        // When isUserAuthorization is true the method does nothing at all, not even showing the
        // spinner.
        if (!dataManager.isUserAuthorization) {
            viewState.showProgressBar(true, type)

            dataManager.getFavoriteBrandCached(
                dataManager.menuItemSelectedId
            ).applySchedulers().subscribe({ data ->

                data?.let {
                    viewState.showFavoriteBrandButton(it)
                }

                viewState.showProgressBar(false, type)

            }, {
                viewState.showProgressBar(false, type)
            }).addToUndisposable()
        }
    }

    fun getBrandSegment(type: Int){
        viewState.showProgressBar(true, type)

        dataManager.getBrandSegment(
            dataManager.menuItemSelectedId
        ).applySchedulers().subscribe({ data ->

            data?.let {
                brandSegmentlist = data
                viewState.showRvBrandSegment(it)
            }

            viewState.showProgressBar(false, type)

        }, {
            viewState.showProgressBar(false, type)
        }).addToUndisposable()
    }

    /**
     * Reloads favourites after both success and failure, so the button is rebuilt from the server
     * either way.
     */
    private fun deleteFavoriteBrand(type: Int, brandId: Int){
        viewState.showProgressBar(true, type)

        dataManager.deleteFavoriteBrand(brandId)
            .applySchedulers().subscribe({

                getFavoriteBrand(type)

                viewState.showProgressBar(false, type)

            }, {
                getFavoriteBrand(type)

                viewState.showProgressBar(false, type)
            }).addToUndisposable()
    }

    /**
     * Unlike deleteFavoriteBrand, favourites are reloaded only on success; a failure just hides
     * the spinner.
     */
    private fun addFavoriteBrand(type: Int, brandId: Int){
        viewState.showProgressBar(true, type)

        dataManager.addFavoriteBrand(brandId)
            .applySchedulers().subscribe({

                getFavoriteBrand(type)

                viewState.showProgressBar(false, type)

            }, {
                viewState.showProgressBar(false, type)
            }).addToUndisposable()
    }

    fun openCatalogListOfProductView(pos: Int){
        // getOrNull makes a missing list or an out-of-range pos a silent no-op; a null route opens
        // with an empty string.
        popularBrandlist?.getOrNull(pos)?.let {
            FirebaseAnalytics.tapToBrand(it.toAllBrand())
            viewState.openCatalogListOfProductView(it.route ?: "")
        }
    }

    fun openBrandBySegment(pos: Int){
        brandSegmentlist?.getOrNull(pos)?.let {
            val name = it.name ?: ""
            val slug = it.slug ?: ""

            // The tap is ignored unless both name and slug are non-empty after null becomes "".
            if (name.isNotEmpty() && slug.isNotEmpty()) {
                viewState.openBrandList(name, slug)
            }
        }
    }

    fun updateFavorite(type: Int, brandId: Int, favoriteBrandType: FavoriteBrandType){
        // Same gate as getFavoriteBrand: changes are sent only when isUserAuthorization is false,
        // otherwise the authorization dialog opens.
        if (!dataManager.isUserAuthorization) {
            if (favoriteBrandType == FavoriteBrandType.ADD){
                addFavoriteBrand(type, brandId)
            }else if (favoriteBrandType == FavoriteBrandType.REMOVE){
                deleteFavoriteBrand(type, brandId)
            }
        }else {
            viewState.openDialogFavoriteBrandAuthorization()
        }
    }

    fun openRegistration(){
        // The back-to-brand flag is set before navigating away and cleared again in destroyView.
        dataManager.setIsBackToBrand(true)
        viewState.openRegistrationFragment()
    }

    fun openAccount(){
        dataManager.setIsBackToBrand(true)
        viewState.openAccountFragment()
    }

    override fun destroyView(view: BrandView?) {
        super.destroyView(view)
        dataManager.setIsBackToBrand(false)
        popularBrandlist = null
        Runtime.getRuntime().gc()
    }

    private fun subscribeOpenBrandFragment(){
        // Each OpenBrandFragment event on the bus closes the next stacked fragment; errors are
        // swallowed by the empty handler.
        dataManager.mRxBus.filteredFlowable(OpenBrandFragment::class.java)
            .applySchedulers()
            .subscribe({
                viewState.closeNextStackFragment()
            }, {}).addToUndisposable()
    }
}
