/*
 * Base for the app's Moxy presenters, sharing injected data access, subscription cleanup, and the
 * basket, favorites and analytics calls that many screens reuse. Many actions branch on
 * dataManager.isUserAuthorization(): when it returns true the local database and preferences are
 * changed, and when it returns false the server is called and local state is refreshed from its
 * reply. Results reach the screens by posting events on the data manager's Rx bus rather than
 * through the view.
 */
package com.vallaren.md_fashion.base

import android.content.Context

import com.appsflyer.AppsFlyerLib
import com.vallaren.md_fashion.data.DataManager
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.local.productFavorite.ProductFavoriteDb
import com.vallaren.md_fashion.data.remote.dto.main.basket.BasketSyncItemsRequest
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewReactionRequest
import com.vallaren.md_fashion.utils.FacebookAnalytics
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.SendFirebaseToken
import com.vallaren.md_fashion.utils.UpdateProductBasketDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSize
import com.vallaren.md_fashion.utils.UpdateProductFavoriteDbSizeApi
import com.vallaren.md_fashion.utils.applySchedulers

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Calendar

import javax.inject.Inject

import moxy.MvpPresenter
import moxy.MvpView

abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    @Inject
    protected lateinit var dataManager: DataManager

    @Inject
    protected lateinit var context: Context

    /**
     * Holds the subscriptions passed to addToUndisposable, and only those are disposed in
     * onDestroy; the rest here run to completion.
     */
    private val mCompositeDisposable = CompositeDisposable()

    init {
        // Runs during the base constructor, before the subclass's own property initializers, so
        // inject() must not rely on subclass fields.
        inject()
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every tracked subscription but leaves the container usable.
        mCompositeDisposable.clear()
    }

    /**
     * Inject component into subclass
     */
    protected abstract fun inject()

    protected fun addToUndisposable(disposable: Disposable) {
        mCompositeDisposable.add(disposable)
    }

    /**
     * Without a distinct JVM name this extension and the function above would both compile to
     * addToUndisposable(Disposable) and clash.
     */
    @JvmName("addToUndisposableExt")
    protected fun Disposable.addToUndisposable() = addToUndisposable(this)


    /**
     * Disposes a single subscription on its own and does not remove it from the composite; null or
     * already-disposed input is ignored.
     */
    protected fun undisposable(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    val checkInternetUpdateContent: Boolean
        get() = dataManager.getCheckInternetUpdateContent()

    /**
     * The call form the screens use; its JVM name differs from the property getter's.
     */
    @JvmName("getCheckInternetUpdateContentCall")
    fun getCheckInternetUpdateContent() = checkInternetUpdateContent

    /**
     * Always stores false; it never sets the flag back to true.
     */
    fun setCheckInternetUpdateContent() {
        dataManager.setCheckInternetUpdateContent(false)
    }

    /**
     * Local viewed, favorite and basket items are sent to the API and then cleared locally, so
     * they are read before the local store is wiped. Favorites and the basket are cleared only
     * once the server has accepted them.
     */
    fun authorization(token: String) {
        dataManager.setRegistrationInfo()
        dataManager.setToken(token)
        dataManager.setCheckRegistrationBpm(true)
        dataManager.setFirstIsAuthorization(true)
        dataManager.cleaApiCache()
        dataManager.getMRxBus().post(UpdateProductFavoriteDbSizeApi())
        dataManager.getMRxBus().post(SendFirebaseToken())
        // Viewed history is deleted locally right after its request is started, without waiting
        // for the reply.
        addUserViewedProductsDbInApi()
        addUserFavoriteProductDbInApi()
        syncCartItems()
    }

    private fun addUserViewedProductsDbInApi() {
        // History is sent newest-first relative to the stored order: stored [A, B, C] is sent as
        // "C,B,A".
        val id = dataManager.getProductHistoryDb().reversed().joinToString(",") { it.idProduct }
        sendUserViewedProducts(id)
        dataManager.dellAllProductUserViewedDb()
    }

    open fun updateProductInBasket() {
        // Only when isUserAuthorization() is false: a non-empty server cart replaces the local
        // basket, an empty one clears it, and a null result changes nothing. Errors are dropped.
        if (!dataManager.isUserAuthorization()) {
            applySchedulers(dataManager.getCartItems())
                .subscribe({
                    it?.let {
                        if (it.isNotEmpty()) {
                            dataManager.saveItemsBasketDb(it)
                        } else {
                            dataManager.dellAllProductBasketDb()
                        }
                        updateProductBasketDbSize()
                    }
                }, {

                })
        }
    }

    private fun syncCartItems() {
        // Each skuId must be numeric text, since toInt() throws otherwise.
        val listId = dataManager.getListProductBasketDb().map { it.skuId.toInt() }
        sendCartItems(listId)

    }

    private fun sendUserViewedProducts(idList: String) {
        applySchedulers(dataManager.userViewedProductsAdd(idList))
            .subscribe({
            }, {
            })
    }

    private fun sendCartItems(idList: List<Int>) {
        applySchedulers(dataManager.syncCartItem(BasketSyncItemsRequest(idList)))
            .subscribe({
                // Replaces the local basket (its old rows are deleted in the same transaction).
                dataManager.saveItemsBasketDb(it)
                // Sent after the save so that listeners count the replaced basket.
                updateProductBasketDbSize()
            }, {

            })
    }

    open fun addBasketItemApi(skuId: Int) {
        applySchedulers(dataManager.addCartItem(skuId))
            .subscribe({
                // Re-reads the whole server cart rather than adding the one item locally.
                updateProductInBasket()
            }, {

            })
    }


    open fun addBasketItem(product: ProductBasketDb) {
        if (!dataManager.isUserAuthorization()) {
            addBasketItemApi(product.skuId.toInt())
        }
        // The local row is saved in both branches, usually before the asynchronous server add
        // returns.
        dataManager.saveProductBasketDb(product)
    }

    fun cleanBasket() {
        if (!dataManager.isUserAuthorization()) {
            cleanBasketApi()
        }
        // Local rows are wiped at once whatever the server clear returns.
        dataManager.dellAllProductBasketDb()
    }

    private fun cleanBasketApi() {
        applySchedulers(dataManager.cleanCart())
            .subscribe({
            }, {

            })
    }

    /**
     * Sync
     */
    private fun addUserFavoriteProductDbInApi() {
        // Unlike viewed history, favorites keep stored order: skuIds 12 and 34 give "12,34".
        val id = dataManager.getProductFavoriteDb().joinToString(",") { it.skuId }
        sendUserFavoritesProducts(id)
    }

    private fun sendUserFavoritesProducts(id: String) {
        applySchedulers(dataManager.addFavorites(id))
            .subscribe({
                // On failure the local favorites stay, so a later authorization sends them again.
                if (it.isSuccessful) dataManager.dellAllProductFavoriteDb()
            }, {

            })
    }

    fun addProductFavorite(id: String, skuId: String) {
        if (dataManager.isUserAuthorization()) {
            // Stored with an empty third field and the current time in milliseconds, then the
            // selected-sku preference is rebuilt from the database.
            dataManager.saveProductFavoriteDb(
                ProductFavoriteDb(
                    id,
                    skuId,
                    "",
                    Calendar.getInstance().timeInMillis
                )
            )
            dataManager.setSelectFavoritesIdPref(dataManager.getSelectFavoriteSkuDb())
            updateProductFavoriteDbSize()
        } else {
            // The server path is keyed by skuId only; id is unused there.
            addProductFavoritesToApi(skuId)
        }
    }

    /**
     * API
     */
    private fun addProductFavoritesToApi(id: String) {
        val disposable = applySchedulers(dataManager.addFavorites(id))
            .subscribe({
                getSelectFavoritesId()
            }, {

            })
        addToUndisposable(disposable)
    }

    fun setAnnouncementHidden(isHidden: Boolean) {
        dataManager.setAnnouncementHidden(isHidden)
    }

    fun getSelectFavoritesId() {
        if (dataManager.isUserAuthorization()) {
            return
        }
        // Does nothing when isUserAuthorization() is true, so only the server path refreshes from
        // the API.
        val disposable = applySchedulers(dataManager.getSelectFavoritesId())
            .subscribe({
                it?.let {
                    // Skus 5 and 7 become {"5", "7"}, and the set replaces the stored preference
                    // outright.
                    val listSelectFavorites = it.map { product -> product.skuId.toString() }.toSet()
                    dataManager.setSelectFavoritesIdPref(listSelectFavorites)
                }
                // Posted even when the result is null, so listeners refresh either way.
                dataManager.getMRxBus().post(UpdateProductFavoriteDbSizeApi())
            }, {

            })
        addToUndisposable(disposable)
    }

    fun removeProductFavorite(id: String, skuId: String) {
        if (dataManager.isUserAuthorization()) {
            // Deletes by id here, while removeProductFavoriteBySkuId deletes by skuId; both send
            // only skuId on the server path.
            dataManager.dellProductFavoriteDbFromId(id)
            dataManager.setSelectFavoritesIdPref(dataManager.getSelectFavoriteSkuDb())
            updateProductFavoriteDbSize()
        } else {
            removeProductFavoritesApi(skuId)
        }
    }

    fun removeProductFavoriteBySkuId(skuId: String) {
        if (dataManager.isUserAuthorization()) {
            dataManager.dellProductFavoriteDb(skuId)
            dataManager.setSelectFavoritesIdPref(dataManager.getSelectFavoriteSkuDb())
            updateProductFavoriteDbSize()
        } else {
            removeProductFavoritesApi(skuId)
        }
    }

    private fun removeProductFavoritesApi(skuId: String) {
        val disposable = applySchedulers(dataManager.removeFavorites(skuId))
            .subscribe({
                getSelectFavoritesId()
            }, {

            })
        addToUndisposable(disposable)
    }


    fun updateProductFavoriteDbSize() {
        // Listeners on the bus re-read the count; this only signals a change.
        dataManager.getMRxBus().post(UpdateProductFavoriteDbSize())
    }

    fun updateProductBasketDbSize() {
        dataManager.getMRxBus().post(UpdateProductBasketDbSize())
    }

    fun setIsOpenToWebUrl(isOpenToWebUrl: Boolean) {
        dataManager.setIsOpenToWebUrl(isOpenToWebUrl)
    }

    fun sendAddToCartAnalytics(
        name: String = "",
        firstPrice: Int = 0,
        salePrice: Int = 0,
        skuId: Int = 0,
        categoryId: Int = 0,
        id: Int = 0
    ) {

        // The add-to-cart event sends the sale price as af_price, the category as content type and
        // the sku as content id, with quantity fixed at "1"; unset arguments go out as "0" or "".
        val eventValues = HashMap<String, String>()

        eventValues["af_price"] = salePrice.toString()
        eventValues["af_content_type"] = categoryId.toString()
        eventValues["af_content_id"] = skuId.toString()
        eventValues["af_content"] = name
        eventValues["af_currency"] = "UAH"
        eventValues["af_quantity"] = "1"


        AppsFlyerLib.getInstance().logEvent(
            context,
            "af_add_to_cart", eventValues.toMap()
        )

        // Firebase receives the product id and both prices, unlike the sku used for the other two
        // trackers.
        FirebaseAnalytics.addToCardEvent(
            categoryId.toString(),
            name,
            id.toString(),
            firstPrice,
            salePrice,
            dataManager.getCityBpm()
        )

        // The content id is the list's string form: skuId 42 gives "[42]".
        FacebookAnalytics.logAddedToCartEvent(listOf(skuId).toString(), salePrice)
    }

    fun setReactionApi(body: ReviewReactionRequest) {
        // The reply is ignored; tracking it only ensures it is disposed when the presenter is
        // destroyed.
        val disposable = applySchedulers(dataManager.setReaction(body))
            .subscribe({

            }, {

            })
        addToUndisposable(disposable)
    }

}
