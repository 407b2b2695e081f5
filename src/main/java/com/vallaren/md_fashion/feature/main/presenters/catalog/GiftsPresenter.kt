/*
 * Presenter that loads catalog metadata, catalog products, gift details and web-to-API route
 * lookups through dataManager, and pushes each result to the Moxy view state. getRouteTypeWebToApi
 * resolves a web URL. For the main gifts screen it calls getCatalogInfo, which builds a v3 URL and
 * calls getCatalogProduct. That call also starts getCatalogTitle, which caches the response that
 * shareIn later reads. Every subscription is passed to addToUndisposable. A Realm change listener
 * is added in inject and removed in onDestroy.
 */
package com.vallaren.md_fashion.feature.main.presenters.catalog

import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.PaginationResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.isNoveltySection
import com.vallaren.md_fashion.data.remote.dto.main.gifts.GiftsResponse
import com.vallaren.md_fashion.data.remote.dto.main.routeTypeWebToApi.RoteTypeWebToApiResponse
import com.vallaren.md_fashion.feature.main.views.catalog.GiftsView
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.applySchedulers
import io.realm.Realm
import io.realm.RealmChangeListener
import moxy.InjectViewState

@InjectViewState
class GiftsPresenter : BasePresenter<GiftsView>() {

    /**
     * Set only by getCatalogTitle on a non-null response; shareIn does nothing while this is still
     * null.
     */
    private var catalogInfoResponse: CatalogInfoResponse? = null

    /**
     * Assigned in inject, so onDestroy checks isInitialized before removing it.
     */
    private lateinit var realmChangeListener: RealmChangeListener<Realm>

    override fun inject() {
        App.appComponent.inject(this)
        // The listener added here must be removed in onDestroy from the same realm.
        addChangeListenerToRealm()
    }

    fun getCatalogInfo(productUrl: String){
        viewState.showProgressBar(true)
        val disposable = dataManager.getCatalogInfo(productUrl)
            .applySchedulers()
            .subscribe({
                // A null catalog or v3Url only hides the progress bar, and no products are loaded.
                val v3Url = it?.catalog?.v3Url
                if (v3Url != null){
                    // The progress bar is already showing, so isShowProgressBar is false to avoid
                    // showing it twice; the product response hides it.
                    getCatalogProduct(productUrl = dataManager.getCatalogV3AllUrl(v3Url,
                        "filters,pagination,sorting,products,products.skusList,products.catalogImages,products.specifications,smallAmount"),
                        isUpdateCatalogInfo = true, isShowProgressBar = false)
                } else viewState.showProgressBar(false)
            }, {
                viewState.showErrorDialog()
                viewState.showProgressBar(false)
            })
        addToUndisposable(disposable)
    }

    /**
     * Errors are swallowed, so the view keeps whatever title it had.
     */
    private fun getCatalogTitle(productUrl: String) {
        val disposable = dataManager.getCatalogInfo(productUrl)
            .applySchedulers()
            .subscribe({
                if (it != null) {
                    catalogInfoResponse = it
                    viewState.updateCatalogInfo(it)
                }
            }, {})
        addToUndisposable(disposable)
    }

    /**
     * The default productUrl is built from page and expand only when no productUrl is passed; an
     * explicit productUrl makes page and expand unused.
     */
    fun getCatalogProduct(page: Int = 1,
                          expand: String = "pagination,products,products.skusList,products.catalogImages,products.specifications,smallAmount",
                          productUrl: String = dataManager.getFilterUrl(page, expand),
                          isUpdateCatalogInfo: Boolean = false,
                          isShowProgressBar: Boolean = true) {
        if (isShowProgressBar) viewState.showProgressBar(true)
        // The title request runs alongside the product request against the same URL, and the two
        // finish in either order.
        if (isUpdateCatalogInfo) getCatalogTitle(productUrl)

        val disposable = dataManager.getCatalogProduct(productUrl)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false)
                if (it != null) {
                    viewState.updateCatalogProduct(it, it.isNoveltySection())
                    // Filter state is stored only when filters are present; absent pagination
                    // fields become 0, e.g. null pagination stores PaginationResponse(0, 0, 0, 0).
                    it.filters?.let { filters ->
                        dataManager.updateFilterObjectDb(filters, it.count ?: 0, PaginationResponse(it.pagination?.totalCount
                            ?: 0, it.pagination?.pageCount ?: 0, it.pagination?.currentPage ?: 0, it.pagination?.perPage ?: 0), it.sorting?: arrayListOf())
                    }
                }
            }, {
                viewState.showProgressBar(false)
                viewState.showErrorDialog()
            })
        addToUndisposable(disposable)
    }

    fun getGiftsInfo(slug: String, type: Int){
        // type is passed through to each showProgressBar call so the view can tell which indicator
        // to toggle.
        viewState.showProgressBar(true, type)
        val disposable = dataManager.getGiftsInfo(slug)
            .applySchedulers()
            .subscribe({
                viewState.showProgressBar(false, type)
                if (it != null) {
                    viewState.showInfo(it)
                    // The share button is shown only when compilation is non-null and non-empty.
                    viewState.showButtonShareIn(!it.compilation.isNullOrEmpty())
                }
            }, {
                // Failures only hide the progress bar; no error dialog is shown.
                viewState.showProgressBar(false, type)
            })
        addToUndisposable(disposable)
    }

    fun getRouteTypeWebToApi(url: String, isMainGifts: Boolean){
        viewState.showProgressBar(true, 1)
        val disposable = dataManager.getRouteTypeWebToApi(url)
            .applySchedulers()
            .subscribe({
                if (it != null){
                    val route = it.route ?: ""
                    val routeType = it.routeType ?: ""
                    // For main gifts the routeType is ignored and the route is loaded as a
                    // catalog. Otherwise only "catalog" and "discount" open a screen, and any
                    // other type does nothing. A null route becomes "".
                    if (isMainGifts) getCatalogInfo(route)
                    else if (routeType == "catalog") viewState.openCatalog(route)
                    else if (routeType == "discount") viewState.openDiscounts(route)
                }
                // Runs after getCatalogInfo has already shown its own untyped progress bar, so
                // only indicator 1 is hidden here.
                viewState.showProgressBar(false, 1)
            }, {
                viewState.showProgressBar(false, 1)
            })
        addToUndisposable(disposable)
    }

    private fun addChangeListenerToRealm() {
        // A Realm-level listener fires after every commit to this Realm instance, whatever data
        // changed.
        realmChangeListener = RealmChangeListener<Realm> {
            viewState.realmDataChanged()
        }
        dataManager.mDbHelper.realm.addChangeListener(realmChangeListener)
    }

    fun shareIn() {
        if (catalogInfoResponse != null){
            // The title falls back to "" when h1 is null; the URL combines the current language
            // header with pageUrl.
            viewState.shareIn((catalogInfoResponse!!.h1?: ""), HelperUtils.getCatalogUrl(dataManager.getLanguageHeader(), catalogInfoResponse!!.pageUrl))
            FirebaseAnalytics.shareEvent("catalog", catalogInfoResponse!!.categoryPath?: "")
        }
    }

    override fun onDestroy() {
        if (::realmChangeListener.isInitialized) {
            dataManager.mDbHelper.realm.removeChangeListener(realmChangeListener)
        }
        super.onDestroy()
    }

    override fun destroyView(view: GiftsView?) {
        super.destroyView(view)
        // Only a request for garbage collection; the JVM may run it later or not at all.
        Runtime.getRuntime().gc()
    }
}
