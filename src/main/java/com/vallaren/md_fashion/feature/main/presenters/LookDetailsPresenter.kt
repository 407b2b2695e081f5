/*
 * Loads one look, a set of products, by id or by URL, keeps it as the screen's state and drives a
 * LookDetailsView from it. Each load marks the products that have an online SKU as selected,
 * renders the list, then counts the selected products and asks the server for their total cost.
 * That cost reply is what hides the load's progress bar. Selection and size changes edit the held
 * products in place. Adding to the basket reads the same selection, checks the basket limit,
 * stores the items and logs analytics events for each product.
 */
package com.vallaren.md_fashion.feature.main.presenters

import android.annotation.SuppressLint
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.vallaren.md_fashion.App
import com.vallaren.md_fashion.base.BasePresenter
import com.vallaren.md_fashion.data.local.productBasket.ProductBasketDb
import com.vallaren.md_fashion.data.remote.dto.main.looks.LookDetailsResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.feature.main.views.LookDetailsView
import com.vallaren.md_fashion.utils.FacebookAnalytics
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.UpdateProductBasketDbSize
import com.vallaren.md_fashion.utils.applySchedulers
import moxy.InjectViewState
import java.util.Calendar
import java.util.HashMap

@InjectViewState
class LookDetailsPresenter : BasePresenter<LookDetailsView>() {

  /**
   * Last loaded look, null until a load succeeds. While it is null, selection changes render an
   * empty list with a count of 0, and shareIn does nothing.
   */
  private var lookDetails: LookDetailsResponse? = null

  /** Progress bar type used by the last load; the cost request hides this type. */
  private var progressType: Int = 1


  override fun inject() {
    App.appComponent.inject(this)
  }

  /**
   * Success does not hide the progress bar here; the cost request started by
   * calculateSelectedCountAndTotalAmount hides it using the stored progressType. A null response
   * leaves the bar shown.
   */
  @SuppressLint("CheckResult")
  fun getLookDetails(lookId: Int, type: Int) {
    progressType = type
    viewState.showProgressBar(true, type)
    addToUndisposable(dataManager.getLookDetails(lookId)
        .applySchedulers()
        .subscribe({
          if (it != null) {
            lookDetails = it
            viewState.showLookDetails(it)

            // The lambda edits each product in place. For example, SKUs with ids 5, 7, 9 and
            // isOnline values 0, 1, 1 give selected = true and selectedSkuId = 7; with no online
            // SKU the product is unselected and its SKU is null.
            it.products?.map {
              val selectedSkuList = it.skus?.filter { it.isOnline == 1 }
              it.selected = !selectedSkuList.isNullOrEmpty()
              it.selectedSkuId = selectedSkuList?.firstOrNull()?.skuId
              it
            }

            viewState.showRvLookProducts(
                it.products ?: emptyList(),
                dataManager.getLanguageHeader()
            )
            calculateSelectedCountAndTotalAmount()
          }
        }, {
          viewState.showProgressBar(false, type)
          viewState.showErrorDialog()

        })
    )
  }

  /**
   * Same flow as getLookDetails, but the look is found by its URL instead of its id.
   */
  @SuppressLint("CheckResult")
  fun getLookDetailsByUrl(lookUrl: String, type: Int) {
    progressType = type
    viewState.showProgressBar(true, type)
    addToUndisposable(dataManager.getLookDetailsByUrl(lookUrl)
        .applySchedulers()
        .subscribe({
          if (it != null) {
            lookDetails = it
            viewState.showLookDetails(it)

            it.products?.map {
              val selectedSkuList = it.skus?.filter { it.isOnline == 1 }
              it.selected = !selectedSkuList.isNullOrEmpty()
              it.selectedSkuId = selectedSkuList?.firstOrNull()?.skuId
              it
            }

            viewState.showRvLookProducts(
                it.products ?: emptyList(),
                dataManager.getLanguageHeader()
            )
            calculateSelectedCountAndTotalAmount()
          }
        }, {
          viewState.showProgressBar(false, type)
          viewState.showErrorDialog()
        })
    )
  }

  /**
   * Redraws the whole list and restarts the cost request, so the count and the total follow the
   * toggle.
   */
  fun setSelected(pos: Int, value: Boolean) {
    lookDetails?.products?.get(pos)?.selected = value
    viewState.showRvLookProducts(
        lookDetails?.products ?: emptyList(),
        dataManager.getLanguageHeader()
    )
    calculateSelectedCountAndTotalAmount()
  }


  /**
   * Shows the size table button only when the server returns a non-empty size table. Errors are
   * ignored, and gender 0 sends no request at all.
   */
  @SuppressLint("CheckResult")
  fun showTableProductSizeButton(product: ProductCardResponse) {
    if (product.gender != 0) {
      val gender = product.gender.toString()
      val categoryId = product.categoryId.toString()
      // A missing brand gives the string "null" here, because toString is called on a nullable
      // value.
      val brandId = product.brand?.id.toString()
      val article = product.article ?: ""

      addToUndisposable(dataManager.getTableProductSize(gender, categoryId, brandId, article)
          .applySchedulers()
          .subscribe({
            viewState.showTableSizeButton(
                !it.sizeTable.isNullOrEmpty()
            )
          }, {

          })
      )
    }
  }

  /**
   * Only stores the SKU without redrawing anything; addProductsToBasket and the next total
   * calculation read it.
   */
  fun changeSize(pos: Int, newSkuId: Int) {
    lookDetails?.products?.get(pos)?.selectedSkuId = newSkuId
  }

  fun openTableProductSizeActivity(product: ProductCardResponse) {
    if (product.gender != 0) {
      val gender = product.gender.toString()
      val categoryId = product.categoryId.toString()
      val brandId = product.brand?.id.toString()
      val article = product.article ?: ""

      viewState.openProductTableSizeActivity(gender, categoryId, brandId, article)
    }
  }

  fun addProductsToBasket() {
    val selectedProductList = lookDetails?.products?.filter { it.selected == true }
    val selectedProductListSize = selectedProductList?.size ?: 0

    // For example, with a maximum of 20 and 3 selected products, a basket of 18 exceeds 17 and
    // shows the limit dialog, while a basket of 17 goes on to add the products.
    if (dataManager.getProductBasketDbSize() > dataManager.getMaxBasketProductSize() - selectedProductListSize) {
      viewState.checkBasketProductSizeDialog(
          dataManager.getCustomCartInfoMessage(),
          dataManager.getMaxBasketProductSize()
      )
    } else {
      // Each product posts its own basket-size update and logs its own analytics events.
      selectedProductList?.forEachIndexed { index, product ->
        addBasketItem(
            ProductBasketDb(
                product.id ?: "",
                product.selectedSkuId.toString(),
                product.skus?.firstOrNull { it.skuId == product.selectedSkuId }?.size ?: "",
                Calendar.getInstance().timeInMillis,
                product.vendor_id ?: ""
            )
        )
        dataManager.mRxBus.post(UpdateProductBasketDbSize())

        viewState.initAddBasketDialog()
        // index starts at 0, so only the last selected product fills the dialog; with 3 selected
        // this happens at index 2.
        if (index + 1 == selectedProductListSize) {
          viewState.setProductAddBasketDialog(product, product.selectedSkuId ?: 0)
        }

        addEventAppsFlyerAddToCart(product)

        FirebaseAnalytics.addToCardEvent(
            product.categoryId.toString(),
            product.name ?: "",
            product.id ?: "",
            product.firstPrice ?: 0,
            product.salePrice ?: 0,
            dataManager.getCityBpm()
        )

        FacebookAnalytics.logAddedToCartEvent(
            listOf<Int?>(product.selectedSkuId).toString(),
            product.salePrice ?: 0
        )
      }
    }
  }

  /**
   * String templates turn a null price, category or SKU into "null". Quantity is always "1", since
   * each call logs exactly one product.
   */
  private fun addEventAppsFlyerAddToCart(product: ProductCardResponse) {
    val eventValue: MutableMap<String, String> = HashMap()
    eventValue[AFInAppEventParameterName.PRICE] = "${product.salePrice}"
    eventValue[AFInAppEventParameterName.CONTENT_TYPE] = "${product.categoryId}"
    eventValue[AFInAppEventParameterName.CONTENT_ID] = "${product.selectedSkuId}"
    eventValue[AFInAppEventParameterName.CONTENT] = product.name ?: ""
    eventValue[AFInAppEventParameterName.CURRENCY] = "UAH"
    eventValue[AFInAppEventParameterName.QUANTITY] = "1"
    AppsFlyerLib.getInstance()
        .logEvent(
            context,
            AFInAppEventType.ADD_TO_CART, eventValue.toMap()
        )
  }

  fun shareIn() {
    lookDetails?.let { lookDetails ->
      viewState.shareIn(
          lookDetails.title ?: "",
          lookDetails.url ?: ""
      )
    }
  }


  private fun calculateSelectedCountAndTotalAmount() {
    val selectedProducts = lookDetails?.products?.filter { it.selected == true }
    viewState.showSelectedCount(selectedProducts?.size ?: 0)
    // A selected product without a SKU is sent as 0. With nothing selected, the request still runs
    // with an empty list.
    val skuIds = selectedProducts?.map { it.selectedSkuId ?: 0 } ?: emptyList()
    getTotalAmount(skuIds)
  }

  @SuppressLint("CheckResult")
  private fun getTotalAmount(skuIds: List<Int>) {
    addToUndisposable(dataManager.getCosts(skuIds)
        .applySchedulers()
        .subscribe({
          // A null reply keeps the old total but still hides the progress bar.
          it?.let {
            viewState.showTotalAmount(it.totalCost ?: 0)
          }
          // This uses the type the last load started with.
          viewState.showProgressBar(false, progressType)
        }, {
          viewState.showProgressBar(false, progressType)
          viewState.showErrorDialog()
        })
    )
  }


  override fun destroyView(view: LookDetailsView?) {
    super.destroyView(view)
    // Runtime.gc only asks the JVM for a collection once the view has detached; it does not force
    // one.
    Runtime.getRuntime().gc()
  }
}
