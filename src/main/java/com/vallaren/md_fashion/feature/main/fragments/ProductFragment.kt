/*
 * Shows one product card: an image slider, price, name, colour and size grids, badges, an
 * attribute list, related-product carousels and reviews, all filled from data the presenter pushes
 * through the ProductView callbacks. onViewCreated sets up every adapter and listener, shows a
 * placeholder built from the fragment arguments, and then asks the presenter for the product,
 * whose data showProductInfo later draws over the placeholder. The chosen size is an index into
 * the sku list, kept in posSkuAdapter for basket and store actions and in posSkuAdapterFavorite
 * for favourites, where 999 and 9999 mean nothing chosen. With no size chosen, bottom-sheet
 * dialogs ask for one first. Opening another product adds a new ProductFragment to the back stack
 * and detaches this one.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.GridView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Attribute
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Color
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductInfo
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductMessage
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Sku
import com.vallaren.md_fashion.data.remote.dto.main.productCard.UnifiedSizes
import com.vallaren.md_fashion.data.remote.dto.main.productCard.VendorWobbler
import com.vallaren.md_fashion.data.remote.dto.main.productCard.Wobblers
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsAllInfoResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.ReviewsItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.SortingItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.reviews.getSelectMatchingParameters
import com.vallaren.md_fashion.feature.login.fragments.RegistrationPhoneBpmFragment
import com.vallaren.md_fashion.feature.main.activities.AddReviewsActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.ProductShopActivity
import com.vallaren.md_fashion.feature.main.activities.ProductVideoActivity
import com.vallaren.md_fashion.feature.main.activities.ProductZoomActivity
import com.vallaren.md_fashion.feature.main.activities.ReviewsSortingActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoClubProgramActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoPaymentDeliveryActivity
import com.vallaren.md_fashion.feature.main.activities.StaticInfoQuestionAnswerActivity
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import com.vallaren.md_fashion.feature.main.activities.VendorWobblerInfoActivity
import com.vallaren.md_fashion.feature.main.adapters.ProductColorGridViewAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductSizeGridViewAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductSliderAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.UnifiedSizesAdapter
import com.vallaren.md_fashion.feature.main.adapters.productCardExpandableRecyclerViewAdapter.ProductInfoList
import com.vallaren.md_fashion.feature.main.adapters.productCardExpandableRecyclerViewAdapter.RecyclerProductInfoAdapter
import com.vallaren.md_fashion.feature.main.adapters.reviews.MatchingParametersReviewsAdapter
import com.vallaren.md_fashion.feature.main.adapters.reviews.ReviewsAdapter
import com.vallaren.md_fashion.feature.main.adapters.reviews.ReviewsReactionType
import com.vallaren.md_fashion.feature.main.presenters.ProductPresenter
import com.vallaren.md_fashion.feature.main.views.ProductView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.HelperUtils.Companion.getBackgroundForWobbler
import com.vallaren.md_fashion.utils.HelperUtils.Companion.getTextColorForWobbler
import com.vallaren.md_fashion.utils.HelperUtils.Companion.getTintColorForWobbler
import com.vallaren.md_fashion.utils.HelperUtils.Companion.pxFromDp
import com.vallaren.md_fashion.utils.HelperUtils.Companion.sumMask
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import java.util.ArrayList
import kotlinx.android.synthetic.main.product_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.support.v4.startActivity
import org.jetbrains.anko.windowManager

/**
 * Serves as the Moxy view for ProductPresenter. It also receives clicks from the four product
 * carousels and reactions from the reviews list, and passes each of them on to the presenter.
 */
class ProductFragment : BaseFragment(R.layout.product_fragment), ProductView, AnkoLogger,
    ProductWidgetAdapter.ProductWidgetListener, ReviewsAdapter.ReactionListener {

    /**
     * Moxy creates and attaches this presenter. Every listener set in onViewCreated calls into it,
     * so it must be ready before any view callback runs.
     */
    @InjectPresenter
    lateinit var presenter: ProductPresenter
    /**
     * Adapter of the main size grid. It is filled from the product's skus in showProductInfo, and
     * grid positions are indexes into the same list as listSku.
     */
    private lateinit var productSizeGridViewAdapter: ProductSizeGridViewAdapter
    /**
     * Replaced each time one of the three size dialogs opens, so it always belongs to the most
     * recently opened dialog.
     */
    private lateinit var productSizeGridViewAdapterByClick: ProductSizeGridViewAdapter
    private lateinit var productSliderAdapter: ProductSliderAdapter
    /**
     * Adapter of the colour grid. Its positions index listColorResult, which the colour click
     * listener relies on.
     */
    private lateinit var adapter: ProductColorGridViewAdapter
    /**
     * All four carousels use the same adapter type and register this fragment as their callback,
     * so clicks from any of them arrive at openProductFragment, addProductFavorites and
     * removeProductFavorites.
     */
    private lateinit var adapterAnalogProduct: ProductWidgetAdapter
    private lateinit var adapterRecomendationProduct: ProductWidgetAdapter
    private lateinit var adapterUserViewedProduct: ProductWidgetAdapter
    private lateinit var adapterFavoritesBrandsProduct: ProductWidgetAdapter
    /**
     * Full-size image URLs handed to the zoom screen. The field is null until showProductInfo
     * runs, so slider taps before that are ignored.
     */
    private var listBigUrl: java.util.ArrayList<String>? = null
    /**
     * Skus of the current product. The dialog size grids are built from it, so a dialog position
     * is also an index into this list.
     */
    private var listSku: List<Sku> = ArrayList()
    /**
     * Colour lists rebuilt in showProductInfo. Selected colours go into listColorSelect and the
     * others into listColor, and listColorResult joins them in that order for the grid.
     */
    private var listColorSelect: ArrayList<Color> = ArrayList()
    private var listColor: ArrayList<Color> = ArrayList()
    private var listColorResult: ArrayList<Color> = ArrayList()
    /**
     * Offline-only flag of the product, where 1 means offline only. It hides the floating basket
     * bar while scrolling and changes how showProductsAvailability treats the store button.
     */
    private var isOfflineOnly = 0
    /**
     * Set by setWobblers and read by setDiscount, so setPriceBySku's later call to setDiscount
     * reuses the flags from the last product shown.
     */
    private var isSale = false
    private var isNew = false
    /**
     * Video id as text. It stays empty when the product has no video, and the play button then
     * does nothing.
     */
    private var idVideo = ""
    /**
     * Index of the chosen sku for basket and store actions, with 999 meaning no size chosen. Every
     * basket or store action compares against 999 before acting.
     */
    private var posSkuAdapter = 999
    /**
     * Index of the sku to use for favourites, with 9999 meaning none. A main-grid click sets both
     * indexes, while each dialog sets only its own.
     */
    private var posSkuAdapterFavorite = 9999
    /**
     * Set by selectProductSize just before its simulated grid click. The grid's click listener
     * sees it, notifies the adapter once more and clears it.
     */
    private var isProductSizeSelect = false
    /**
     * Kept so the presenter's ...Dialog callbacks can enable or dim the buttons after a dialog is
     * built. They stay null until the first dialog of that kind opens and are not cleared on
     * dismiss.
     */
    var buttonOpenStoreDialog: AppCompatButton? = null
    var ivMarkerOpenStoreDialog: AppCompatImageView? = null
    var buttonAddBasketDialog: AppCompatButton? = null
    /**
     * Time of the last share. shareIn ignores calls made less than 1000 ms after it.
     */
    private var shareInClickTime: Long = 0
    /**
     * Mirrors showTableSizeButton, so dialogs built later show or hide their size-table link in
     * the same way.
     */
    private var isTableSizeVisible = false
    private lateinit var unifiedSizesAdapter: UnifiedSizesAdapter
    private lateinit var reviewsAdapter: ReviewsAdapter
    private lateinit var matchingParametersReviewsAdapter: MatchingParametersReviewsAdapter
    private lateinit var recyclerProductInfoAdapter: RecyclerProductInfoAdapter
    /**
     * Request code for the zoom screen, matched in onActivityResult to restore the slider
     * position.
     */
    private val REQUEST_CODE_PRODUCT_SLIDER = 993

    /**
     * Read from the arguments in showPlaceholderProduct. The name and prices are also passed on
     * when another colour is opened, so the next card shows them at once.
     */
    var placeholderProductUrl = ""
    var placeholderProductName = ""
    var placeholderProductFirstPrice = 0
    var placeholderProductSalePrice = 0

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment starts. Only an OK result carrying a SortingItemResponse
     * under REVIEW_SORTING_SELECT_ITEM reaches the presenter, and any other result is dropped.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (result.data?.getSerializableExtra(REVIEW_SORTING_SELECT_ITEM) as? SortingItemResponse)?.let {
                presenter.updateReviewsSortingValue(it)
            }
        }
    }

    /**
     * The init calls come first because showPlaceholderProduct uses the slider adapter, and the
     * presenter callbacks triggered by getProductInfo use the other adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps this fragment instance, with its fields such as the chosen size indexes, across
        // configuration changes.
        retainInstance = true

        initSlider()

        initGridViewColor()

        initGridViewSize()

        initRvAnalogProduct()

        initRvRecomendationProduct()

        initRvUserViewedProduct()

        initRvFavoritesBrandsProduct()

        initTlSlider()

        initRvUnifiedSizes()

        // Sets up both review lists and their buttons, and has the presenter prepare the sorting
        // texts before any reviews arrive.
        initReviewsView()

        //показываем неизменяемые тайтлы в зависимости от показа контента
        showStaticTitle(false)

        ivBack.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            // After popping, asks the runtime for a garbage collection. This is only a hint, and
            // the runtime decides when to act.
            Runtime.getRuntime().gc()
        }

        // Must run before getProductInfo, so the placeholder image, name and prices show until the
        // real data replaces them.
        showPlaceholderProduct()

        getProductInfo()

        // Taps on a slider image open the zoom screen at that position. The zoom screen's result
        // scrolls the slider back in onActivityResult.
        ItemClickSupport.addTo(sliderProduct)
            .setOnItemClickListener { _, position, _ ->
                listBigUrl?.let {
                    if (it.isNotEmpty()) {
                        val intent = Intent(requireContext(), ProductZoomActivity::class.java)
                        intent.putStringArrayListExtra(
                            "product_zoom_activity_list_url",
                            listBigUrl
                        )

                        intent.putExtra(
                            "product_zoom_activity_list_pos",
                            position
                        )

                        // Uses the request-code API rather than resultLauncher, so the answer
                        // arrives in onActivityResult.
                        startActivityForResult(intent, REQUEST_CODE_PRODUCT_SLIDER)
                    }
                }
            }

        //открытие полноэкранного режима видео
        ivVideoPlay.setOnClickListener {
            // The video id is only set when the product reports a non-zero video, so an empty id
            // means there is nothing to play.
            if (idVideo != "") {
                val intent = Intent(requireContext(), ProductVideoActivity::class.java)
                intent.putExtra(
                    "product_video_id",
                    idVideo
                )
                startActivity(intent)
            }
        }

        //размеры товара
        gvProductSize.setOnItemClickListener { _, _, element, _ ->

            posSkuAdapter = element
            // A tap on the main grid chooses the size for the basket, the store lookup and
            // favourites at once.
            posSkuAdapterFavorite = element
            // Clears any alert left by showProductsAvailability before the presenter checks the
            // new size.
            showAlertProductSize(false, "")
            // The second argument is false for user taps, while showProductInfo passes true when
            // the product has only one sku.
            presenter.setPosSkuAdapter(element, false)

            // When the tap was simulated by selectProductSize, the adapter is refreshed an extra
            // time and the flag is reset, so later real taps take the normal path.
            if (isProductSizeSelect) {
                productSizeGridViewAdapter.notifyDataSetChanged()
                isProductSizeSelect = false
            }

            productSizeGridViewAdapter.notifyDataSetChanged()

            // notifyDataSetChanged rebinds the grid's children, so the highlight is applied 50 ms
            // later to draw over the rebound cell. The child index is position minus
            // firstVisiblePosition; for example, position 9 with 4 as the first visible position
            // gives child 5. A cell that is off screen gives null, and the exception is swallowed.
            gvProductSize.postDelayed({
                try {
                    gvProductSize.getChildAt(element - gvProductSize.firstVisiblePosition)
                        .background = resources.getDrawable(R.drawable.background_button_black)
                    gvProductSize.getChildAt(element - gvProductSize.firstVisiblePosition).findViewById<AppCompatTextView>(
                        R.id.tvProductSizeItem
                    ).setTextColor(
                        resources.getColor(R.color.colorWhite)
                    )
                } catch (ignored: Exception) {
                }
            }, 50)
        }

        //запустить поиск в магазине
        tvCheckAvailability.setOnClickListener {
            // With a size chosen, the store screen opens directly. Otherwise a dialog asks for the
            // size first.
            if (posSkuAdapter != 999) {
                presenter.openProductShopActivity(posSkuAdapter)
            } else {
                showDialogOpenStore()
            }
        }

        //таблица размеров
        tvProductSize.setOnClickListener {
            presenter.openTableProductSizeActivity()
        }

        //один клик
        ivBuyClick.setOnClickListener {
            // Calls the same dialog that the presenter can open through ProductView.
            showDialogProductBuyClick()
        }

        // Runs on every scroll change and updates three things: the floating basket bar, the
        // slider zoom and the compact toolbar.
        scrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, _: Int, _: Int, _: Int ->
            clProductBuyClick.run {
                // The basket bar hides while a point 90 dp above the bottom of the
                // buy-in-one-click block is inside the visible area, where that block's own
                // buttons are on screen. Elsewhere it shows only for products that are not
                // offline-only.
                if (isViewVisible(clProductBuyClick, v) &&
                    isViewVisibleTop(clProductBuyClick, v)
                ) {
                    clAddBasket.visible(false)
                } else {
                    if (isOfflineOnly == 0) {
                        clAddBasket.visible(true)
                    } else {
                        clAddBasket.visible(false)
                    }
                }
            }

            // The slider grows linearly from scale 1 at the top to 1.7 at the end of the scroll.
            // For example, content bottom 3000 and view height 1000 give lastPoint 2000, and
            // scrollY 500 gives 0.25 × 0.7 = 0.175, so the scale is 1.175. The scale is only
            // updated while the slider counts as visible.
            sliderProduct?.run {
                if (isViewVisible(sliderProduct, v)) {
                    val lastPoint =
                        scrollView.getChildAt(0).bottom - scrollView.height
                    val zoomValue = (scrollView.scrollY / lastPoint.toFloat()) * 0.7f

                    sliderProduct.scaleX = 1 + zoomValue
                    sliderProduct.scaleY = 1 + zoomValue
                }
            }

            // The compact toolbar with name and price appears once the name block has scrolled
            // above the visible area.
            clNameProduct.run {
                if (!isViewVisible(this, v)) {
                    toolbarProduct.visible(true)
                } else {
                    toolbarProduct.visible(false)
                }
            }
        }

        //datawall клик
        clItem1.setOnClickListener {
            // Both info screens are started by Anko's startActivity with no extras.
            startActivity<StaticInfoPaymentDeliveryActivity>()
        }
        clItem2.setOnClickListener {
            startActivity<StaticInfoQuestionAnswerActivity>()
        }

        //выбор другого цвета
        gvColorProduct.setOnItemClickListener { _, _, element, _ ->
            presenter.openProductFragmentColor(
                listColorResult.getOrNull(element)?.productUrl ?: "",
                "",
                placeholderProductName,
                placeholderProductFirstPrice,
                placeholderProductSalePrice
            )
        }

        //добавить в кор
        btAddBasket.setOnClickListener {
            // With a size chosen, the product is saved straight to the basket. Otherwise the
            // basket dialog asks for a size and saves after the user confirms.
            if (posSkuAdapter != 999) {
                presenter.saveProductDb(posSkuAdapter)
            } else {
                showDialogAddBasket()
            }
        }
        // Second basket button with the same logic. isEnableBasketButton always enables or dims
        // both buttons together.
        btAddBasketRegular.setOnClickListener {
            if (posSkuAdapter != 999) {
                presenter.saveProductDb(posSkuAdapter)
            } else {
                showDialogAddBasket()
            }
        }
        //назад
        ivBackToolbar.setOnClickListener {
            // Unlike ivBack, which pops the back stack, this detaches the fragment and leaves the
            // back-stack entry in place.
            activity?.supportFragmentManager
                ?.beginTransaction()
                ?.detach(this)
                ?.commit()
        }

        //поделиться
        iv_share.setOnClickListener {
            // The presenter builds the title and link and answers through shareIn, which applies
            // the 1 s repeat guard.
            presenter.shareIn()
        }
        // The empty listener makes the toolbar clickable, so taps on it are consumed instead of
        // reaching the content drawn beneath it.
        toolbarProduct.setOnClickListener { }

        // нажатие на избранное 1
        cbFavorite.setOnClickListener {
            // The two favourite checkboxes mirror each other, so whichever one is tapped, both
            // show the same state.
            cbFavoriteToolbar.isChecked = cbFavorite.isChecked
            if (cbFavorite.isChecked) {
                // With no favourite size chosen, the dialog opens and both boxes are unchecked
                // again, because the favourite counts only once the dialog's button saves it.
                if (posSkuAdapterFavorite != 9999) {
                    presenter.saveProductFavoriteDb(posSkuAdapterFavorite)
                } else {
                    showDialogAddFavorite()

                    //проверка кнопки
                    presenter.setCheckedFavorite()
                    setCheckedFavorite(false)
                }
            } else {
                if (posSkuAdapterFavorite != 9999) {
                    // With a known size, that sku is removed. Otherwise index 0 is passed.
                    presenter.dellProductFavoriteDb(posSkuAdapterFavorite)
                } else {
                    presenter.dellProductFavoriteDb(0)
                }
            }
        }

        // нажатие на избранное 2
        cbFavoriteToolbar.setOnClickListener {
            // Toolbar copy of the handler above, with the same rules.
            cbFavorite.isChecked = cbFavoriteToolbar.isChecked
            if (cbFavoriteToolbar.isChecked) {
                if (posSkuAdapterFavorite != 9999) {
                    presenter.saveProductFavoriteDb(posSkuAdapterFavorite)
                } else {
                    showDialogAddFavorite()

                    //проверка кнопки
                    presenter.setCheckedFavorite()
                    setCheckedFavorite(false)

                }
            } else {
                if (posSkuAdapterFavorite != 9999) {
                    presenter.dellProductFavoriteDb(posSkuAdapterFavorite)
                } else {
                    presenter.dellProductFavoriteDb(0)
                }
            }
        }

        //бонусная программа
        clBonusProgram.setOnClickListener {
            // Opens the bonus programme info when the bonus block, shown only for bonus products,
            // is tapped.
            startActivity<StaticInfoClubProgramActivity>()
        }
    }

    /**
     * The price is formatted by sumMask, with the currency string appended.
     */
    override fun initToolbar(name: String, prise: String) {
        tvToolbarNameProduct.text = name
        tvPrise.text = sumMask(prise) + resources.getString(R.string.currency)
    }

    override fun showSlider(list: List<String>) {
        // Gets the product's image list from the presenter. The placeholder image was added to
        // this adapter first in showPlaceholderProduct.
        productSliderAdapter.addList(list)
    }

    /**
     * Each carousel section is hidden for an empty list. Otherwise the section is shown and the
     * list goes to its adapter; the three methods below follow the same pattern.
     */
    override fun showRvAnalogProduct(list: List<ProductWidgetResponse>) {
        if (list.isNotEmpty()) {
            clAnalogs.visible(true)
            adapterAnalogProduct.addList(list)
        } else {
            clAnalogs.visible(false)
        }
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        if (list.isNotEmpty()) {
            clRecommendation.visible(true)
            adapterRecomendationProduct.addList(list)
        } else {
            clRecommendation.visible(false)
        }
    }

    override fun showRvUserViewedProduct(list: List<ProductWidgetResponse>) {
        if (list.isNotEmpty()) {
            clUserViewed.visible(true)
            adapterUserViewedProduct.addList(list)
        } else {
            clUserViewed.visible(false)
        }
    }

    override fun showRvFavoriteBrandsProduct(list: List<ProductWidgetResponse>) {
        if (list.isNotEmpty()) {
            clFavoriteBrandsProduct.visible(true)
            adapterFavoritesBrandsProduct.addList(list)
        } else {
            clFavoriteBrandsProduct.visible(false)
        }
    }

    /**
     * Only type 1 is forwarded to the host's progress bar, and other types are ignored. The cast
     * requires the host activity to be MainActivity.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) {
            (activity as MainActivity).showProgressBarMainActivity(show)
        }
    }

    /**
     * Horizontal DiscreteScrollView that keeps two items laid out off screen and has no overscroll
     * effect.
     */
    private fun initSlider() {
        productSliderAdapter = ProductSliderAdapter()
        with(sliderProduct) {
            setOrientation(DSVOrientation.HORIZONTAL)

            setOffscreenItems(2)
            setOverScrollEnabled(false)

            adapter = productSliderAdapter
        }
    }

    /**
     * Called by the presenter after it resolves the chosen sku.
     */
    override fun openProductShopActivity(
        idProd: String,
        sku: String,
        brand: String,
        name: String,
        firstPrise: Int,
        salePrise: Int,
        size: String,
        color: String,
        imageLink: String
    ) {
        // An empty product id opens nothing. Otherwise every value travels as an extra whose key
        // starts with product_shop_id_.
        if (idProd != "") {
            val intent = Intent(requireContext(), ProductShopActivity::class.java)

            intent.putExtra("product_shop_id_product", idProd)
            intent.putExtra("product_shop_id_sku", sku)
            intent.putExtra("product_shop_id_brand", brand)
            intent.putExtra("product_shop_id_name", name)
            intent.putExtra("product_shop_id_firstPrise", firstPrise)
            intent.putExtra("product_shop_id_salePrise", salePrise)
            intent.putExtra("product_shop_id_size", size)
            intent.putExtra("product_shop_id_color", color)
            intent.putExtra("product_shop_id_image", imageLink)

            startActivity(intent)
        }
    }

    /**
     * Main data entry point. It redraws the whole card from the response and replaces the
     * placeholder. Missing numbers become 0, missing texts "" and missing lists empty.
     */
    override fun showProductInfo(productInfo: ProductCardResponse) {
        listBigUrl = productInfo.imagesBigUrl ?: ArrayList()
        isOfflineOnly = productInfo.isOfflineOnly ?: 0

        // The bonus amount is formatted once here and used only in the bonus text further down.
        val bonusBill = sumMask(((productInfo.bonusValue) ?: 0).toString())
        val firstPrise = (productInfo.firstPrice) ?: 0
        val salePrice = (productInfo.salePrice) ?: 0
        val name = (productInfo.name) ?: ""
        val wobbler = productInfo.wobblers
        val vendorWobbler = productInfo.vendorWobbler

        //показываем неизменяемые тайтлы в зависимости от показа контента
        showStaticTitle(true)

        // Overwrites the placeholder prices from the arguments with the real ones.
        setPrice(firstPrise, salePrice)

        setName(name)

        tvArt.text = productInfo.article

        // The colour name is that of the colour whose productId equals this product's id, with a
        // missing id on either side compared as 0. If no colour matches, the text is empty.
        if ((productInfo.colors != null) && productInfo.colors!!.size != 0) {

            var colorName = ""
            productInfo.colors?.find {
                (it.productId ?: 0) == (productInfo.id ?: 0)
            }.also { color ->
                colorName = color?.name ?: ""
            }

            tvColor.text = colorName.lowercase()
        }

        // The colour grid appears only when there are at least two colours. For colours [A,
        // B(selected), C], listColorResult becomes [B, A, C], so grid position 0 is B. With more
        // than six entries the grid height is set to 160 dp.
        if ((productInfo.colors?.size ?: 0) > 1) {
            clColorProducts.visible(true)
            listColorSelect.clear()
            listColor.clear()
            listColorResult.clear()
            for (i in 0 until (productInfo.colors?.size ?: 0)) {
                if (productInfo.colors?.get(i)?.selected == true) {
                    // The empty Color is only used when the list entry itself is null.
                    listColorSelect.add(productInfo.colors?.get(i) ?: Color("", "", "", "", false))
                } else {
                    listColor.add(productInfo.colors?.get(i) ?: Color("", "", "", "", false))
                }
            }

            listColorResult.addAll(listColorSelect)
            listColorResult.addAll(listColor)

            if (listColorResult.size > 6) {
                gvColorProduct.layoutParams.height = pxFromDp(requireContext(), 160f).toInt()
            }
            adapter.addList(listColorResult)
        } else {
            clColorProducts.visible(false)
        }
        // listSku is kept for the dialogs, and the main grid receives the same skus, so positions
        // match across all grids.
        listSku = productInfo.skus ?: ArrayList()
        productSizeGridViewAdapter.addList(productInfo.skus ?: ArrayList())
        // A product with exactly one sku gets it chosen for both indexes, and the grid is disabled
        // so that choice cannot change.
        if ((productInfo.skus?.size ?: 0) == 1) {
            posSkuAdapter = 0
            posSkuAdapterFavorite = 0
            showAlertProductSize(false, "")
            presenter.setPosSkuAdapter(0, true)
            gvProductSize.isEnabled = false
        }

        // The grid height grows in steps with the sku count: above 7 it is 100 dp, above 14 it is
        // 140 dp, above 21 it is 180 dp, and each later check overrides the one before. For
        // example, 16 skus give 140 dp. With 7 or fewer the layout height stays.
        if ((productInfo.skus?.size ?: 0) > 7) {
            gvProductSize.layoutParams.height = pxFromDp(requireContext(), 100f).toInt()
        }
        if ((productInfo.skus?.size ?: 0) > 14) {
            gvProductSize.layoutParams.height = pxFromDp(requireContext(), 140f).toInt()
        }
        if ((productInfo.skus?.size ?: 0) > 21) {
            gvProductSize.layoutParams.height = pxFromDp(requireContext(), 180f).toInt()
        }

        // Adds the underline to the size-table link. Existing paint flags are kept.
        tvProductSize.paintFlags = tvProductSize.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // A non-zero video id shows the play button and stores the id for the click handler.
        if ((productInfo.video ?: 0) != 0) {
            ivVideoPlay.visible(true)
            idVideo = productInfo.video.toString()
        } else {
            ivVideoPlay.visible(false)
        }

        // Leaves tvMessage untouched when the message has no text.
        setMessage(productInfo.message)

        val attributesList = productInfo.attributes ?: ArrayList()
        showExpandableRecyclerViewInfo(attributesList)

        // Bonus block only when isBonus is 1. The "+amount" text is inserted into the string
        // resource and the result is parsed as HTML.
        if ((productInfo.isBonus ?: 0) == 1) {
            clBonusProgram.visibility = View.VISIBLE
            tvBonusInfo.setText(
                Html.fromHtml(
                    String.format(
                        getString(R.string.product_fragment_text24, "+$bonusBill")
                    )
                ), TextView.BufferType.SPANNABLE
            )

        } else {
            clBonusProgram.visibility = View.GONE
        }

        // setWobblers sets isSale and isNew and then calls setDiscount itself, so the badges are
        // complete after this call.
        setWobblers(wobbler)

        setVendorWobblers(vendorWobbler)
    }

    /**
     * Only the prices with fields added. When the prices differ, the first price is struck through
     * and the sale price turns red; when they are equal, only the sale price shows, in dark text.
     * A zero price gives empty text. For example, 5000 and 3500 show 5000 struck through beside
     * 3500 in red.
     */
    @SuppressLint("SetTextI18n")
    private fun setPrice(firstPrise: Int, salePrice: Int) {
        if (firstPrise != salePrice) {
            tvFirstPrice.text = if (firstPrise != 0) {
                sumMask(
                    firstPrise.toString()
                ) + resources.getString(R.string.currency)
            } else {
                ""
            }

            // The strike-through flag is only ever added. In the equal-price branch the first
            // price is hidden and emptied instead.
            tvFirstPrice.paintFlags =
                tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

            tvSalePrice.text = if (salePrice != 0) {
                sumMask(
                    salePrice.toString()
                ) + resources.getString(R.string.currency)
            } else {
                ""
            }

            tvSalePrice.setTextColor(resources.getColor(R.color.colorRed))

            tvFirstPrice.visible(true)
        } else {
            tvSalePrice.text = if (salePrice != 0) {
                sumMask(
                    salePrice.toString()
                ) + resources.getString(R.string.currency)
            } else {
                ""
            }

            tvSalePrice.setTextColor(resources.getColor(R.color.colorDarkText))

            tvFirstPrice.visible(false)
            tvFirstPrice.text = ""
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setName(name: String) {
        tvNameProduct.text = name
    }

    @SuppressLint("SetTextI18n")
    private fun setMessage(message: ProductMessage?) {
        // Sets text, colours and alignment only for non-empty text. A missing colour falls back to
        // #000000 for text and #ebebeb for the background.
        if (!message?.text.isNullOrEmpty()) {
            tvMessage.text = Html.fromHtml(message?.text)
            tvMessage.setTextColor(
                android.graphics.Color.parseColor(message?.color ?: "#000000")
            )

            tvMessage.setBackgroundColor(
                android.graphics.Color.parseColor(message?.background ?: "#ebebeb")
            )

            // Passes an empty alignment value when the message has none.
            HelperUtils.setTextAligment(
                tvMessage,
                message?.textAlign ?: ""
            )

            tvMessage.visible(true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setWobblers(wobblers: Wobblers?) {
        // This local isOfflineOnly is the badge's flag. It shadows the field, which keeps the
        // product-level value.
        val isOnlineOnly = wobblers?.isOnlineOnly ?: false
        val isOfflineOnly = wobblers?.isOfflineOnly ?: false
        val isDiscountCustomTitle = !wobblers?.custom?.title.isNullOrEmpty()
        isSale = wobblers?.isSale ?: false
        isNew = wobblers?.isNew ?: false
        val discountValue = wobblers?.discountValue ?: 0

        // The first badge is shown when any of the three flags is set.
        val isVisibleDiscount = if (
            isOnlineOnly ||
            isOfflineOnly ||
            isDiscountCustomTitle
        ) {
            true
        } else {
            false
        }

        // The second badge shows only when the custom-title branch below runs, which sets its text
        // and colours, and custom.showWith has a titled first entry.
        tvSecondWobbler.visible(
            !isOfflineOnly && isDiscountCustomTitle &&
            (wobblers?.custom != null) &&
                    (wobblers.custom?.showWith?.firstOrNull() != null) &&
                    !wobblers.custom?.showWith?.firstOrNull()?.title.isNullOrEmpty()
        )

        if (isVisibleDiscount) {
            // The branches are checked in order, so offline-only beats a custom title, and a
            // custom title beats online-only. For example, offline and online both set give the
            // offline badge.
            when {
                isOfflineOnly -> {
                    // Colours come from the appearance settings through the HelperUtils functions,
                    // with resource fallbacks when they return null. The tint is applied to the
                    // drawable that was just assigned.
                    tvFirstWobbler.background = getBackgroundForWobbler(
                        requireContext(),
                        wobblers?.appearance?.offlineOnly
                    ) ?: resources.getDrawable(R.drawable.background_black_wobbler_card)

                    tvFirstWobbler.setTextColor(
                        getTextColorForWobbler(
                            requireContext(),
                            wobblers?.appearance?.offlineOnly
                        ) ?: resources.getColor(R.color.colorBlack)
                    )

                    tvFirstWobbler.background?.setTint(
                        getTintColorForWobbler(
                            requireContext(),
                            wobblers?.appearance?.offlineOnly
                        ) ?: resources.getColor(R.color.colorWhite)
                    )

                    tvFirstWobbler.text = resources.getString(R.string.product_fragment_text28)
                }
                // A custom badge starts from the white drawable. The custom text and background
                // colours are applied only when present.
                isDiscountCustomTitle -> {
                    tvFirstWobbler.text = wobblers?.custom?.title

                    tvFirstWobbler.background =
                        resources.getDrawable(R.drawable.background_white_wobbler_card)

                    wobblers?.custom?.style?.textColor?.let {
                        tvFirstWobbler.setTextColor(android.graphics.Color.parseColor(it))
                    }
                    wobblers?.custom?.style?.backgroundColor?.let {
                        tvFirstWobbler.background?.setTint(android.graphics.Color.parseColor(it))
                    }

                    // Fills the second badge from the first showWith entry. Empty colour strings
                    // are skipped and the defaults kept.
                    if (wobblers?.custom?.showWith?.firstOrNull() != null) {
                        tvSecondWobbler.text = wobblers.custom?.showWith?.firstOrNull()?.title

                        tvSecondWobbler.background =
                            resources.getDrawable(R.drawable.background_black_wobbler_card)

                        wobblers.custom?.showWith?.firstOrNull()?.style?.textColor?.takeIf { it.isNotEmpty() }?.let {
                            tvSecondWobbler.setTextColor(android.graphics.Color.parseColor(it))
                        }
                        wobblers.custom?.showWith?.firstOrNull()?.style?.backgroundColor?.takeIf { it.isNotEmpty() }?.let {
                            tvSecondWobbler.background?.setTint(android.graphics.Color.parseColor(it))
                        }
                    }
                }
                isOnlineOnly -> {
                    tvFirstWobbler.background =
                        getBackgroundForWobbler(
                            requireContext(),
                            wobblers?.appearance?.onlineOnly
                        ) ?: resources.getDrawable(R.drawable.background_white_wobbler_card)

                    tvFirstWobbler.setTextColor(
                        getTextColorForWobbler(
                            requireContext(),
                            wobblers?.appearance?.onlineOnly
                        ) ?: resources.getColor(R.color.colorWhite)
                    )

                    tvFirstWobbler.background?.setTint(
                        getTintColorForWobbler(
                            requireContext(),
                            wobblers?.appearance?.onlineOnly
                        ) ?: resources.getColor(R.color.colorBlack)
                    )

                    tvFirstWobbler.text = resources.getString(R.string.product_fragment_text29)
                }
            }
        }

        // Visibility is set after the content, so a hidden badge keeps whatever text it had.
        tvFirstWobbler.visibility = if (!isVisibleDiscount) View.GONE else View.VISIBLE

        setDiscount(discountValue)
    }

    /**
     * At most one badge: "new" or "-N%". When both apply, the discount assignments run last and
     * win; for example, isNew with a 20 discount shows "-20%" in red. A sale with no positive
     * discount and not new hides the badge.
     */
    private fun setDiscount(discountValue: Int) {
        val isVisibleDiscount = if ((discountValue > 0)) true else false

        val isVisibleNew = if (
            (isSale && isVisibleDiscount) ||
            isNew ||
            isVisibleDiscount
        ) {
            true
        } else {
            false
        }

        if (isVisibleNew) {
            if (isNew) {
                tvNewAndSale.background = resources.getDrawable(
                    R.drawable.background_black_wobbler_product_card
                )

                tvNewAndSale.setTextColor(resources.getColor(R.color.colorWhite))

                tvNewAndSale.text = getString(R.string.product_fragment_text30)
            }

            if (isVisibleDiscount) {
                tvNewAndSale.background = resources.getDrawable(
                    R.drawable.background_white_wobbler_product_card
                )

                tvNewAndSale.setTextColor(resources.getColor(R.color.colorRed))

                tvNewAndSale.text = "-$discountValue%"
            }
        }

        tvNewAndSale.visibility = if (!isVisibleNew) View.GONE else View.VISIBLE
    }

    /**
     * A null vendor badge leaves clVendorWobbler's visibility unchanged. A tap opens the info
     * screen only when the badge has hint entries.
     */
    private fun setVendorWobblers(wobblers: VendorWobbler?) {
        if (wobblers != null) {
            clVendorWobbler.visible(true)
            tvVendorWobbler.text = wobblers.title

            clVendorWobbler.setOnClickListener {
                if ((wobblers.productIconHintArray ?: java.util.ArrayList()).isNotEmpty()) {
                    startActivity<VendorWobblerInfoActivity>(
                        "product_fragment_vendor_wobbler_info" to wobblers
                    )
                }
            }
        }
    }

    /**
     * The colour and size grids share adapters that live as long as the view; showProductInfo only
     * refills them.
     */
    private fun initGridViewColor() {
        adapter = ProductColorGridViewAdapter(requireContext())
        gvColorProduct.adapter = adapter
    }

    private fun initGridViewSize() {
        productSizeGridViewAdapter = ProductSizeGridViewAdapter(requireContext())
        gvProductSize.adapter = productSizeGridViewAdapter
    }

    /**
     * Horizontal list of analog products, wired to this fragment's widget callbacks; the next
     * three carousels are built the same way.
     */
    private fun initRvAnalogProduct() {
        adapterAnalogProduct = ProductWidgetAdapter()
        rvAnalogs.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvAnalogs.adapter = adapterAnalogProduct

        adapterAnalogProduct.registerCallBack(this)
    }

    private fun initRvRecomendationProduct() {
        adapterRecomendationProduct = ProductWidgetAdapter()
        rvRecommendation.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvRecommendation.adapter = adapterRecomendationProduct

        adapterRecomendationProduct.registerCallBack(this)
    }

    private fun initRvUserViewedProduct() {
        adapterUserViewedProduct = ProductWidgetAdapter()
        rvUserViewed.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvUserViewed.adapter = adapterUserViewedProduct

        adapterUserViewedProduct.registerCallBack(this)
    }

    private fun initRvFavoritesBrandsProduct() {
        adapterFavoritesBrandsProduct = ProductWidgetAdapter()
        rvFavoriteBrandsProduct.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rvFavoriteBrandsProduct.adapter = adapterFavoritesBrandsProduct

        adapterFavoritesBrandsProduct.registerCallBack(this)
    }

    /**
     * Vertical list of unified sizes, filled by showRvUnifiedSizes.
     */
    private fun initRvUnifiedSizes() {
        unifiedSizesAdapter = UnifiedSizesAdapter()
        val layoutManager = LinearLayoutManager(requireContext())
        rvUnifiedSizes.layoutManager = layoutManager
        rvUnifiedSizes.adapter = unifiedSizesAdapter
    }

    /**
     * Does nothing without a category id. The other values are passed on even when empty.
     */
    override fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String, article: String) {
        if (categoryId != "") {
            val intent = Intent(requireContext(), TableProductSizeActivity::class.java)
            intent.putExtra("table_product_size_id_cat", categoryId)
            intent.putExtra("table_product_size_id_genre", idGenre)
            intent.putExtra("table_product_size_id_brand", brandId)
            intent.putExtra("table_product_size_id_article", article)
            startActivity(intent)
        }
    }

    /**
     * Opens a product by URL. The true flag makes the new fragment's getProductInfo call
     * presenter.getProduct. The new fragment is added to the back stack and this one detached.
     */
    override fun openProductFragment(
        url: String,
        placeHolderUrl: String,
        placeHolderName: String,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int
    ) {
        val args = Bundle()

        args.putBoolean("product_fragment_is_url", true)
        args.putString("product_fragment_url", url)
        args.putString("product_fragment_place_holder_url", placeHolderUrl)
        args.putString("product_fragment_place_holder_name", placeHolderName)
        args.putInt("product_fragment_place_holder_first_price", placeHolderFirstPrice)
        args.putInt("product_fragment_place_holder_sale_price", placeHolderSalePrice)

        val productFragment = ProductFragment()
        productFragment.arguments = args

        openFragmentAddBackStack(productFragment)

        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.detach(this)
            ?.commit()
    }

    /**
     * Opens a product by id. The false flag makes the new fragment call getProductFromInfoId. No
     * name or prices are passed, so its placeholder shows an empty name and zero prices.
     */
    override fun openProductFragmentFromId(id: String, placeHolderUrl: String) {
        val args = Bundle()
        args.putBoolean("product_fragment_is_url", false)
        args.putString("product_fragment_url", id)
        args.putString("product_fragment_place_holder_url", placeHolderUrl)

        val productFragment = ProductFragment()
        productFragment.arguments = args

        openFragmentAddBackStack(productFragment)

        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.detach(this)
            ?.commit()
    }

    /**
     * Both basket buttons are enabled or dimmed to 40% together.
     */
    override fun isEnableBasketButton(isEnable: Boolean) {
        btAddBasket.alpha = if (isEnable) {
            1f
        } else {
            0.4f
        }

        btAddBasket.isClickable = isEnable
        btAddBasket.isEnabled = isEnable

        btAddBasketRegular.alpha = if (!isEnable) {
            0.4f
        } else {
            1f
        }

        btAddBasketRegular.isClickable = isEnable
        btAddBasketRegular.isEnabled = isEnable
    }

    /**
     * The marker icon is only dimmed along with the button, as it has no click handling of its own
     * here.
     */
    override fun isEnableProductsAvailabilityButton(isEnable: Boolean) {
        tvCheckAvailability.alpha = if (isEnable) {
            1f
        } else {
            0.4f
        }

        ivMarker.alpha = if (!isEnable) {
            0.4f
        } else {
            1f
        }

        tvCheckAvailability.isClickable = isEnable
        tvCheckAvailability.isEnabled = isEnable
    }

    /**
     * Does nothing until the basket dialog has opened and stored its button.
     */
    override fun isEnableBasketButtonDialog(isEnable: Boolean) {
        if (buttonAddBasketDialog != null) {
            buttonAddBasketDialog?.isClickable = isEnable
            buttonAddBasketDialog?.isEnabled = isEnable
            buttonAddBasketDialog?.alpha = if (isEnable) {
                1f
            } else {
                0.4f
            }
        }
    }

    /**
     * Needs both the store dialog's button and its marker. The marker field is never assigned in
     * this fragment, so the check depends on it being set from elsewhere.
     */
    override fun isEnableProductsAvailabilityButtonDialog(isEnable: Boolean) {
        if (buttonOpenStoreDialog != null &&
            ivMarkerOpenStoreDialog != null
        ) {
            buttonOpenStoreDialog?.isClickable = isEnable
            buttonOpenStoreDialog?.isEnabled = isEnable
            buttonOpenStoreDialog?.alpha = if (isEnable) {
                1f
            } else {
                0.4f
            }

            ivMarkerOpenStoreDialog?.alpha = if (!isEnable) {
                0.4f
            } else {
                1f
            }
        }
    }

    /**
     * Expanded sheet with the buy-in-one-click layout. No listeners are attached here.
     */
    override fun showDialogProductBuyClick() {
        DialogPlus.newDialog(requireContext())
            .setExpanded(true)
            .setContentHolder(ViewHolder(R.layout.buy_click_layout))
            .create()
            .show()
    }

    /**
     * Basket dialog for when no size is chosen. posAddBasket holds the tap inside this dialog
     * only, and 999 means none. Each tap asks the presenter to enable or dim the dialog's button
     * through isEnableBasketButtonDialog.
     */
    private fun showDialogAddBasket() {
        var posAddBasket = 999

        val dialog = DialogPlus.newDialog(requireContext())
            .setContentHolder(ViewHolder(R.layout.buy_click_add_basket))
            .create()

        dialog.show()

        // The dialog grid lists the same skus as the main grid, so its positions are valid indexes
        // for posSkuAdapter.
        productSizeGridViewAdapterByClick = ProductSizeGridViewAdapter(requireContext())

        buttonAddBasketDialog = dialog.holderView.findViewById(R.id.btAddBasket)
        val gridViewSize = dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick)
        val ivSelectSize = dialog.holderView.findViewById<AppCompatImageView>(R.id.ivSelectSize)
        val tvAlert = dialog.holderView.findViewById<AppCompatTextView>(R.id.tvAlert)

        gridViewSize.adapter = productSizeGridViewAdapterByClick
        productSizeGridViewAdapterByClick.addList(listSku)

        gridViewSize.setOnItemClickListener { _, _, element, _ ->
            posAddBasket = element
            presenter.checkIsEnableBasketButtonDialog(element)

            productSizeGridViewAdapterByClick.notifyDataSetChanged()

            gridViewSize.postDelayed({
                try {
                    gridViewSize.getChildAt(element - gridViewSize.firstVisiblePosition)
                        .background = resources.getDrawable(R.drawable.background_button_black)
                    gridViewSize.getChildAt(element - gridViewSize.firstVisiblePosition).findViewById<AppCompatTextView>(
                        R.id.tvProductSizeItem
                    ).setTextColor(
                        resources.getColor(R.color.colorWhite)
                    )
                } catch (ignored: Exception) {
                }
            }, 50)

            ivSelectSize.visibility = View.GONE
            tvAlert.visibility = View.GONE
        }

        // The size-table link follows the last showTableSizeButton value.
        dialog.holderView.findViewById<View>(R.id.tvProductSize).visible(isTableSizeVisible)
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).paintFlags =
            dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).setOnClickListener {
            presenter.openTableProductSizeActivity()
        }

        // With a size chosen, the dialog closes, the size is reflected in the main grid and the
        // basket save runs after 500 ms. selectProductSize's simulated click comes at 700 ms and
        // the highlight at 1000 ms. Without a size, the alert icon and text show.
        buttonAddBasketDialog?.setOnClickListener {
            posSkuAdapter = posAddBasket
            if (posSkuAdapter != 999) {
                dialog.dismiss()
                selectProductSize(posSkuAdapter)
                ivSelectSize.postDelayed({
                    presenter.saveProductDb(posSkuAdapter)
                }, 500)

                ivSelectSize.visibility = View.GONE
                tvAlert.visibility = View.GONE
            } else {
                ivSelectSize.visibility = View.VISIBLE
                tvAlert.visibility = View.VISIBLE
            }
        }

        // Same height steps as the main grid: 100, 140 or 180 dp above 7, 14 or 21 skus.
        if (listSku.size > 7) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 100f).toInt()
        }
        if (listSku.size > 14) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 140f).toInt()
        }
        if (listSku.size > 21) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 180f).toInt()
        }
    }

    /**
     * Favourite dialog. Unlike the basket dialog, it has no presenter check on tap and marks the
     * cell with a different drawable while keeping its text colour.
     */
    private fun showDialogAddFavorite() {
        var posAddFav = 9999

        val dialog = DialogPlus.newDialog(requireContext())
            .setContentHolder(ViewHolder(R.layout.buy_click_add_favorite))
            .create()

        dialog.show()

        productSizeGridViewAdapterByClick = ProductSizeGridViewAdapter(requireContext())

        val gridViewSize = dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick)
        val ivSelectSize = dialog.holderView.findViewById<AppCompatImageView>(R.id.ivSelectSize)
        val tvAlert = dialog.holderView.findViewById<AppCompatTextView>(R.id.tvAlert)

        gridViewSize.adapter = productSizeGridViewAdapterByClick
        productSizeGridViewAdapterByClick.addList(listSku)

        gridViewSize.setOnItemClickListener { _, _, element, _ ->
            posAddFav = element

            productSizeGridViewAdapterByClick.notifyDataSetChanged()

            gridViewSize.postDelayed({
                try {
                    gridViewSize.getChildAt(element - gridViewSize.firstVisiblePosition)
                        .background = resources.getDrawable(
                        R.drawable.background_product_size_select_2
                    )
                } catch (ignored: Exception) {
                }
            }, 50)

            ivSelectSize.visibility = View.GONE
            tvAlert.visibility = View.GONE
        }

        dialog.holderView.findViewById<View>(R.id.tvProductSize).visible(isTableSizeVisible)
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).paintFlags =
            dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).setOnClickListener {
            presenter.openTableProductSizeActivity()
        }

        // The button has the id btAddBasket in this layout too. It saves the favourite at once,
        // then mirrors the size into the main grid, whose simulated click also sets posSkuAdapter.
        dialog.holderView.findViewById<AppCompatButton>(R.id.btAddBasket).setOnClickListener {
            posSkuAdapterFavorite = posAddFav
            if (posSkuAdapterFavorite != 9999) {

                presenter.saveProductFavoriteDb(posSkuAdapterFavorite)

                selectProductSize(posSkuAdapterFavorite)
                ivSelectSize.visibility = View.GONE
                tvAlert.visibility = View.GONE
                dialog.dismiss()
            } else {
                ivSelectSize.visibility = View.VISIBLE
                tvAlert.visibility = View.VISIBLE
            }
        }

        if (listSku.size > 7) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 100f).toInt()
        }
        if (listSku.size > 14) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 140f).toInt()
        }
        if (listSku.size > 21) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 180f).toInt()
        }
    }

    /**
     * Store dialog. Each tap asks the presenter whether the store button may be used, and the
     * answer comes back through isEnableProductsAvailabilityButtonDialog.
     */
    private fun showDialogOpenStore() {
        var posOpenStore = 999

        val dialog = DialogPlus.newDialog(requireContext())
            .setContentHolder(ViewHolder(R.layout.by_click_open_shop))
            .create()

        dialog.show()

        productSizeGridViewAdapterByClick = ProductSizeGridViewAdapter(requireContext())

        buttonOpenStoreDialog = dialog.holderView.findViewById(R.id.btAddBasket)
        val gridViewSize = dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick)
        val ivSelectSize = dialog.holderView.findViewById<AppCompatImageView>(R.id.ivSelectSize)
        val tvAlert = dialog.holderView.findViewById<AppCompatTextView>(R.id.tvAlert)

        gridViewSize.adapter = productSizeGridViewAdapterByClick
        productSizeGridViewAdapterByClick.addList(listSku)

        gridViewSize.setOnItemClickListener { _, _, element, _ ->
            posOpenStore = element
            presenter.checkShowButtonCheckAvailabilityDialog(element)

            productSizeGridViewAdapterByClick.notifyDataSetChanged()

            gridViewSize.postDelayed({
                try {
                    gridViewSize.getChildAt(element - gridViewSize.firstVisiblePosition)
                        .background = resources.getDrawable(R.drawable.background_button_black)
                    gridViewSize.getChildAt(element - gridViewSize.firstVisiblePosition).findViewById<AppCompatTextView>(
                        R.id.tvProductSizeItem
                    ).setTextColor(
                        resources.getColor(R.color.colorWhite)
                    )
                } catch (ignored: Exception) {
                }
            }, 50)

            ivSelectSize.visibility = View.GONE
            tvAlert.visibility = View.GONE
        }

        dialog.holderView.findViewById<View>(R.id.tvProductSize).visible(isTableSizeVisible)
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).paintFlags =
            dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).setOnClickListener {
            presenter.openTableProductSizeActivity()
        }

        buttonOpenStoreDialog?.setOnClickListener {
            posSkuAdapter = posOpenStore
            if (posSkuAdapter != 999) {
                dialog.dismiss()
                presenter.openProductShopActivity(posSkuAdapter)
                ivSelectSize.visibility = View.GONE
                tvAlert.visibility = View.GONE
                // posSkuAdapter goes back to 999 after the store screen opens, so a later basket
                // or store tap asks for a size again.
                posSkuAdapter = 999
            } else {
                ivSelectSize.visibility = View.VISIBLE
                tvAlert.visibility = View.VISIBLE
            }
        }

        // Same height steps as the other size grids.
        if (listSku.size > 7) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 100f).toInt()
        }
        if (listSku.size > 14) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 140f).toInt()
        }
        if (listSku.size > 21) {
            gridViewSize.layoutParams.height = pxFromDp(requireContext(), 180f).toInt()
        }
    }

    /**
     * A new adapter is built on every call. The null item animator turns off change animations
     * when groups expand or collapse.
     */
    private fun showExpandableRecyclerViewInfo(list: List<Attribute>) {
        recyclerProductInfoAdapter = RecyclerProductInfoAdapter(
            requireActivity(),
            setData(list)
        )
        requireView().findViewById<RecyclerView>(R.id.rvProductAttributes).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = recyclerProductInfoAdapter
            itemAnimator = null
        }
    }

    /**
     * Turns attributes into expandable groups. Attributes with a null label or null values are
     * skipped entirely, and values with a null label are skipped inside a group. For a non-empty
     * value only its first entry is used: the group labelled with the literal "Описание" shows the
     * bare value, and other groups show "label: value", dropping ": " when the label is empty. For
     * example, label "Fit" and value "slim" give "Fit: slim".
     */
    private fun setData(list: List<Attribute>): ArrayList<ProductInfoList> {
        val productList: ArrayList<ProductInfoList> = ArrayList()
        for (i in 0 until list.size) {
            val productItemList = ArrayList<ProductInfo>()
            if (list[i].label != null && list[i].values != null) {
                for (i1 in 0 until list[i].values!!.size) {
                    if (list[i].values!![i1].label != null) {
                        if (list[i].values!![i1].values.isNotEmpty()) {
                            if (list[i].label == "Описание") {
                                productItemList.add(
                                    ProductInfo(
                                        list[i].values!![i1].values[0].value
                                    )
                                )
                            } else {
                                productItemList.add(
                                    ProductInfo(
                                        list[i].values!![i1].label +
                                                (if (list[i].values!![i1].label.isNullOrEmpty()) "" else ": ") +
                                                list[i].values!![i1].values[0].value
                                    )
                                )
                            }
                        }else {
                            for (i2 in 0 until list[i].values!![i1].values.size) {
                                if (list[i].label == "Описание") {
                                    productItemList.add(
                                        ProductInfo(
                                            list[i].values!![i1].values[i2].value ?: ""
                                        )
                                    )
                                } else {
                                    productItemList.add(
                                        ProductInfo(
                                            (list[i].values!![i1].label?.get(i2) ?: "")
                                                .toString() +
                                                (if (list[i].values!![i1].label?.get(i2).toString()
                                                        .isEmpty()
                                                ) "" else ": ")
                                                + (list[i].values!![i1].values[i2].value ?: "")
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // A group is added even if none of its values produced a line.
                productList.add(ProductInfoList(list[i].label, productItemList))
            }
        }
        return productList
    }

    /**
     * True while a point 90 dp above the view's bottom lies below the top of the visible area. For
     * example, y 400 and height 200 with 90 dp at 270 px give 330: scroll top 300 returns true,
     * and scroll top 400 returns false.
     */
    private fun isViewVisible(view: View, mScrollView: NestedScrollView): Boolean {
        val scrollBounds = Rect()
        mScrollView.getDrawingRect(scrollBounds)

        val top = view.y + view.height - pxFromDp(requireContext(), 90f)
        return scrollBounds.top < top
    }

    /**
     * The counterpart check: true while the same point lies above the bottom of the visible area.
     * Both checks together mean the point is on screen.
     */
    private fun isViewVisibleTop(view: View, mScrollView: NestedScrollView): Boolean {
        val scrollBounds = Rect()
        mScrollView.getDrawingRect(scrollBounds)

        val top = view.y + view.height - pxFromDp(requireContext(), 90f)
        return scrollBounds.top + scrollBounds.height() > top
    }

    /**
     * Posted so the scroll happens after layout, using the view's offset inside the scroll view.
     */
    private fun focusOnView(scrollView: NestedScrollView, view: View) {
        scrollView.post { scrollView.smoothScrollTo(0, getRelativeTop(scrollView, view)) }
    }

    /**
     * Sums the top of each view up the parent chain until rootView is reached. rootView must be an
     * ancestor of childView. For example, a child at top 50 in a container at top 300 that sits
     * directly in rootView gives 350.
     */
    fun getRelativeTop(rootView: View, childView: View): Int {
        return if (childView.parent == rootView) {
            childView.top
        } else {
            childView.top + getRelativeTop(rootView, childView.parent as View)
        }
    }

    /**
     * Shows or hides the alert icon and text together. Hidden alerts still take the given text.
     */
    private fun showAlertProductSize(show: Boolean, text: String) {
        tvAlertSize.visible(show)
        ivAlertSize.visible(show)
        tvAlertSize.text = text
    }

    /**
     * A result from the zoom screen moves the slider and its tab to the last viewed image, with 0
     * when the extra is missing. Errors are swallowed. Other request codes go to the base class.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_PRODUCT_SLIDER) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        sliderProduct.scrollToPosition(data.getIntExtra("product_zoom_activity_list_pos", 0))

                        indicator_slider.getTabAt(data.getIntExtra("product_zoom_activity_list_pos", 0))?.select()
                    } catch (ignored: Exception) { }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Stored as well, so dialogs opened later match the main link.
     */
    override fun showTableSizeButton(show: Boolean) {
        tvProductSize.visible(show)
        isTableSizeVisible = show
    }

    /**
     * Selecting a tab scrolls the slider to that image. Tab changes caused by the slider itself
     * end up scrolling to the image already shown.
     */
    private fun initTlSlider() {
        indicator_slider.tabGravity = TabLayout.GRAVITY_FILL

        indicator_slider.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) { }

            override fun onTabUnselected(tab: TabLayout.Tab?) { }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                sliderProduct.smoothScrollToPosition(tab?.position ?: 0)
            }
        })
    }

    override fun showTlSlider(sliderSizeItem: Int) {
        if (sliderSizeItem > 1) {
            indicator_slider.visible(true)
            // One tab is added per image, but only for more than one image. A single image hides
            // the indicator. Tabs are reset before they are added.
            indicator_slider?.removeAllTabs()
            for (i in 0 until sliderSizeItem) {
                indicator_slider?.addTab(indicator_slider.newTab())
            }
            // The tab listener and this item listener feed each other. A tab selected for an item
            // scrolls the slider to the item already shown, so the two settle. The listener is
            // removed before it is added, so it is registered once.
            sliderProduct?.removeItemChangedListener(sliderItemChangedListener)
            sliderProduct?.addOnItemChangedListener(sliderItemChangedListener)
        } else {
            indicator_slider.visible(false)
        }
    }

    /**
     * Held as a property so that the same instance can be removed and added again in showTlSlider.
     * A position without a tab selects nothing.
     */
    private val sliderItemChangedListener =
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> { viewHolder, position ->
            indicator_slider?.getTabAt(position)?.select()
        }

    /**
     * For offline-only products the store button is shown or hidden by showButton but always
     * enabled. Otherwise it is always shown and showButton only enables it. The alert depends on
     * the current button states: both enabled hides it, only basket enabled shows text 26, only
     * store enabled shows text 27, and neither enabled leaves it as it was.
     */
    override fun showProductsAvailability(showButton: Boolean, showErrorMes: Boolean) {
        if (isOfflineOnly == 1) {
            tvCheckAvailability.visible(showButton)
            ivMarker.visible(showButton)
            isEnableProductsAvailabilityButton(true)
        } else {
            tvCheckAvailability.visible(true)
            ivMarker.visible(true)

            isEnableProductsAvailabilityButton(showButton)

            if (showErrorMes) {
                if (btAddBasket.isEnabled && tvCheckAvailability.isEnabled) {
                    showAlertProductSize(false, "")
                } else if (btAddBasket.isEnabled && !tvCheckAvailability.isEnabled) {
                    showAlertProductSize(true, getString(R.string.product_fragment_text26))
                } else if (!btAddBasket.isEnabled && tvCheckAvailability.isEnabled) {
                    showAlertProductSize(true, getString(R.string.product_fragment_text27))
                }
            }
        }
    }

    /**
     * Guards against repeated taps. A share at 10 000 ms blocks calls until 11 000 ms, so a call
     * at 10 600 returns early. The time is recorded only after the chooser starts.
     */
    override fun shareIn(title: String, link: String) {
        if (shareInClickTime + 1000 > System.currentTimeMillis()) {
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        shareIntent.putExtra(Intent.EXTRA_TEXT, link)

        startActivity(Intent.createChooser(shareIntent, getString(R.string.product_fragment_text23)))

        shareInClickTime = System.currentTimeMillis()
    }

    /**
     * When the presenter has flagged that content must be refreshed, the flag is cleared first and
     * the product is requested again.
     */
    override fun onResume() {
        super.onResume()

        if (presenter.checkInternetUpdateContent) {
            presenter.setCheckInternetUpdateContent()
            getProductInfo()
        }
    }

    override fun initAddBasketDialog() {
        super.initAddBasketDialog()
    }

    override fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int) {
        super.setProductAddBasketDialog(productItem, skuId)
    }

    override fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int) {
        super.setCardInfoAddBasketDialog(totalPrice, productCount)
    }

    /**
     * Dialog shown when the basket limit is reached. The message is followed by the limit appended
     * to a string resource, and the basket button switches the host to its basket tab. The width
     * is 1.1 × the display width, and the dialog shows 500 ms later through scrollView.
     */
    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val dialogError = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_max_product_basket))
            .setContentWidth(
                (requireContext().windowManager.defaultDisplay.width * 1.1).toInt()
            )
            .create()

        dialogError.holderView.findViewById<AppCompatTextView>(R.id.tvCountToRemoveItemsMessage).text =
            getString(R.string.dialog_max_product_basket_count_alert)+
            maxCountProductsInBasket

        dialogError.holderView.findViewById<AppCompatImageView>(R.id.ivTopOut).setOnClickListener {
            dialogError.dismiss()
        }

        dialogError.holderView.findViewById<AppCompatTextView>(R.id.tvMes).text = mes

        dialogError.holderView.findViewById<AppCompatButton>(R.id.btBasket).setOnClickListener {
            //переход в корзину
            if (activity != null) {
                (activity as MainActivity).selectBasketFragment()
                dialogError.dismiss()
            }
        }

        scrollView?.postDelayed({
            dialogError.show()
        }, 500)
    }

    /**
     * Sets both checkboxes without running their click listeners, which react only to taps.
     */
    override fun setCheckedFavorite(isChecked: Boolean) {
        cbFavorite.isChecked = isChecked
        cbFavoriteToolbar.isChecked = isChecked
    }

    override fun stateProgressBar(state: Boolean) {}

    /**
     * The count is clamped to 0..99: negative values show 0, and 99 or more show 99. For example,
     * 150 shows 99.
     */
    override fun setFavoritesCount(value: Int) {
        if (value < 0) {
            tvFavoritesCount.text = sumMask("0")
        } else if (value >= 99) {
            tvFavoritesCount.text = sumMask(99.toString())
        } else {
            tvFavoritesCount.text = sumMask(value.toString())
        }
    }

    /**
     * The dialog cannot be cancelled, so its two buttons are the only way out, and both switch the
     * host to its home tab.
     */
    override fun showErrorDialog() {
        val dialogError = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setContentWidth(
                (requireContext().windowManager.defaultDisplay.width * 1.09).toInt()
            )
            .setCancelable(false)
            .create()

        dialogError.show()

        dialogError.holderView.findViewById<AppCompatImageView>(R.id.ivTopOut).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                dialogError.dismiss()
            }
        }

        dialogError.holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            //переход в главную
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                dialogError.dismiss()
            }
        }
    }

    /**
     * Missing arguments or a missing flag count as true, so the product is then loaded by URL.
     * With false, the value under the same key is used as an id.
     */
    private fun getProductInfo() {
        if (arguments?.getBoolean("product_fragment_is_url") ?: true) {
            presenter.getProduct(arguments?.getString("product_fragment_url") ?: "", 1)
        } else {//из виджетов
            presenter.getProductFromInfoId(arguments?.getString("product_fragment_url") ?: "", 1)
        }
    }

    /**
     * Marks a size in the main grid from code. At 700 ms a simulated click runs the grid's click
     * listener, which updates both indexes and the presenter. At 1000 ms the cell is highlighted
     * again. Each step swallows errors for cells that are off screen.
     */
    override fun selectProductSize(pos: Int) {
        gvProductSize.postDelayed({
            try {
                isProductSizeSelect = true
                gvProductSize.performItemClick(
                    gvProductSize.getChildAt(pos - gvProductSize.firstVisiblePosition), pos,
                    gvProductSize.adapter.getItemId(pos)
                )
            } catch (ignored: Exception) {}
        }, 700)

        gvProductSize.postDelayed({
            try {
                isProductSizeSelect = true
                gvProductSize.getChildAt(pos - gvProductSize.firstVisiblePosition)
                    .background = resources.getDrawable(R.drawable.background_button_black)
                gvProductSize.getChildAt(pos - gvProductSize.firstVisiblePosition).findViewById<AppCompatTextView>(
                    R.id.tvProductSizeItem
                ).setTextColor(
                    resources.getColor(R.color.colorWhite)
                )
            } catch (ignored: Exception) {}
        }, 1000)
    }

    /**
     * The slider gets a one-image list holding the placeholder URL, even when it is empty. Name
     * and prices start from the arguments, with 0 or "" when missing.
     */
    private fun showPlaceholderProduct() {
        placeholderProductUrl = arguments?.getString("product_fragment_place_holder_url", "") ?: ""
        placeholderProductName = arguments?.getString("product_fragment_place_holder_name", "") ?: ""
        placeholderProductFirstPrice = arguments?.getInt("product_fragment_place_holder_first_price", 0) ?: 0
        placeholderProductSalePrice = arguments?.getInt("product_fragment_place_holder_sale_price", 0) ?: 0

        val list = java.util.ArrayList<String>()
        list.add(placeholderProductUrl)

        productSliderAdapter.addList(
            list
        )
        setPrice(placeholderProductFirstPrice, placeholderProductSalePrice)

        setName(placeholderProductName)
    }

    /**
     * Replaces this card with the not-available screen. It uses the same argument keys and the id
     * flag, then detaches this fragment.
     */
    override fun openProductNotAvailableFragment(
        url: String,
        placeHolderUrl: String
    ) {
        val productFragment = ProductNotAvailableFragment()

        val args = Bundle()

        args.putBoolean("product_fragment_is_url", false)
        args.putString("product_fragment_url", url)
        args.putString("product_fragment_place_holder_url", placeHolderUrl)

        productFragment.arguments = args
        openFragmentAddBackStack(productFragment)

        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.detach(this)
            ?.commit()
    }

    /**
     * Hides or shows the fixed titles, the divider lines and the favourite box, so they only
     * appear once real data has arrived.
     */
    private fun showStaticTitle(show: Boolean) {
        cbFavorite.visible(show)
        textView13.visible(show)
        textView15.visible(show)
        textViewSizeTitle.visible(show)
        colorLine.visible(show)
        sizeLine.visible(show)
    }

    /**
     * Hides the size, colour and store-availability blocks. The divider lines become INVISIBLE
     * rather than GONE, so they keep their space.
     */
    override fun hideViewIsCertificate(isHide: Boolean) {
        if (isHide) {
            tvCheckAvailability.setVisibility(View.GONE)
            ivMarker.setVisibility(View.GONE)

            clMainProductSize.setVisibility(View.GONE)
            sizeLine.setVisibility(View.INVISIBLE)

            clColorProducts.setVisibility(View.GONE)
            colorLine.setVisibility(View.INVISIBLE)
        } else {
            tvCheckAvailability.setVisibility(View.VISIBLE)
            ivMarker.setVisibility(View.VISIBLE)

            clMainProductSize.setVisibility(View.VISIBLE)
            sizeLine.setVisibility(View.VISIBLE)

            clColorProducts.setVisibility(View.VISIBLE)
            colorLine.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Hands the unified sizes straight to their adapter.
     */
    override fun showRvUnifiedSizes(list: List<UnifiedSizes>) {
        unifiedSizesAdapter.addList(list)
    }

    /**
     * Opens a carousel product by id, with its image, name and prices as the placeholder, then
     * detaches this fragment.
     */
    private fun openProductWidgetReplace(product: ProductWidgetResponse) {
        val args = Bundle()

        args.putString("product_fragment_url", product.id ?: "")
        args.putBoolean("product_fragment_is_url", false)
        args.putString("product_fragment_place_holder_url", product.imageUrl ?: "")
        args.putString("product_fragment_place_holder_name", product.name ?: "")
        args.putInt("product_fragment_place_holder_first_price", product.firstPrice ?: 0)
        args.putInt("product_fragment_place_holder_sale_price", product.salePrice ?: 0)

        val productFragment = ProductFragment()
        productFragment.arguments = args

        openFragmentAddBackStack(productFragment)

        activity
            ?.supportFragmentManager
            ?.beginTransaction()
            ?.detach(this)
            ?.commit()
    }

    /**
     * Product and sku ids are passed to the presenter as text.
     */
    override fun addProductFavorites(product: ProductWidgetResponse) {
        val productId = product.id.toString()
        val skuId = product.skuId.toString()
        presenter.saveProductFavoriteWidgetDb(productId, skuId)
    }

    override fun removeProductFavorites(product: ProductWidgetResponse) {
        val productId = product.id.toString()
        val skuId = product.skuId.toString()
        presenter.dellProductFavoriteWidgetDb(productId, skuId)
    }

    override fun openProductFragment(product: ProductWidgetResponse) {
        openProductWidgetReplace(product)
    }

    /**
     * A positive review count shows the rating, the match statistics and the list, and hides the
     * empty-state block. The rating uses a comma, so 4.5 shows as "4,5". The show-all button
     * appears only for more than 5 reviews when not all are shown yet.
     */
    override fun showReviewsInfo(
        data: ReviewsAllInfoResponse,
        sortingLabel: String,
        allReviews: Boolean,
        isUserAuthorization: Boolean
    ) {
        val countReviews = data.reviewInfo?.countReview ?: 0

        clBodyEmptyReviews.visibility = if (countReviews > 0) {
            View.GONE
        } else {
            View.VISIBLE
        }

        clBodyReviews.visibility = if (countReviews > 0) {
            data.reviewInfo?.apply {
                calculated_values?.apply {
                    tvRating.text = rating?.toString()?.replace('.', ',') ?: ""
                    rbRating.rating = rating?.toFloat() ?: 0f

                    tvReviewsCount.text = getString(R.string.product_fragment_text40) +
                            " $countReviews"

                    // Builds the match rows from the ids in the response, and passes the set of
                    // their values alongside.
                    matchingParametersReviewsAdapter.addList(
                        getSelectMatchingParameters(
                            data,
                            matching_parameters?.mapNotNull { item -> item.id }
                                ?: ArrayList()
                        ),
                        matching_parameters?.mapNotNull { item -> item.value }?.toSet()
                            ?: emptySet()
                    )
                }
            }

            llListReviews.visibility = View.VISIBLE

            setSortingLabel(sortingLabel)

            //установка данных
            reviewsAdapter.addList(data)
            reviewsAdapter.setUserAuthorization(isUserAuthorization)

            //установка кнопки показать все отзывы
            btShowAllReviews.apply {
                visibility = if (countReviews > 5 && !allReviews) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                text = getString(R.string.product_fragment_text42) + " ($countReviews)"
            }

            // The if-expression's last value is the visibility assigned to clBodyReviews.
            View.VISIBLE
        } else {
            llListReviews.visibility = View.GONE
            View.GONE
        }
    }

    /**
     * Builds both review lists and wires the add, sorting and show-all buttons to the presenter.
     * The sorting labels must be prepared before the first showReviewsInfo.
     */
    private fun initReviewsView() {
        //инициализируем rv совпадение параметров
        initMatchingParametersReviews()

        //инициализируем rv отзывы
        initRvReviews()

        //инициализируем тексты для сортировки
        presenter.initSortingObjectLocalization(requireContext())

        //добавление отзыва
        btAddReviews.setOnClickListener {
            presenter.openAddReviewsActivity()
        }

        //открыть сортировку сверху
        llSortingReviewsTop.setOnClickListener {
            presenter.openReviewsSorting()
        }

        //открыть сортировку внизу
        llSortingReviewsBottom.setOnClickListener {
            presenter.openReviewsSorting()
        }

        //показать все отзывы
        btShowAllReviews.setOnClickListener {
            presenter.showAllReviews()
        }
    }

    private fun initMatchingParametersReviews() {
        matchingParametersReviewsAdapter = MatchingParametersReviewsAdapter()
        rvBodyMatchingParameters.apply {
            layoutManager = LinearLayoutManager(context)

            adapter = matchingParametersReviewsAdapter
        }
    }

    private fun initRvReviews() {
        reviewsAdapter = ReviewsAdapter()
        rvReviews.apply {
            //установка менеджера разметки
            layoutManager = LinearLayoutManager(context)

            adapter = reviewsAdapter
            itemAnimator = null
        }

        // Reactions from review items arrive at setReaction.
        reviewsAdapter.registerReactionListener(this)
    }

    private fun setSortingLabel(label: String) {
        tvSortingValueTop.text = label
        tvSortingValueBottom.text = label
    }

    /**
     * The list is copied into an ArrayList so it goes through the Serializable putExtra overload.
     * The chosen item returns to resultLauncher.
     */
    override fun openReviewsSortingActivity(sortList: List<SortingItemResponse>) {
        resultLauncher.launch(
            Intent(activity, ReviewsSortingActivity::class.java).apply {
                putExtra(REVIEW_SORTING_LIST, ArrayList(sortList))
            }
        )
    }

    /**
     * Anko turns each pair into an intent extra.
     */
    override fun openAddReviewsActivity(data: ReviewsAllInfoResponse, productId: String) {
        startActivity<AddReviewsActivity>(
            REVIEW_ADD_DATA to data,
            REVIEW_PRODUCT_ID to productId
        )
    }

    //установить реакцию пользователя на отзыв
    override fun setReaction(item: ReviewsItemResponse, type: ReviewsReactionType) {
        // Only the item is passed on. The reaction type is not used here.
        presenter.setReaction(item)
    }

    /**
     * Sign-in prompt for review actions: btCancel leads to registration and btBasket to the
     * account screen, each dismissing the dialog. The width is 1.09 × the display width.
     */
    override fun openDialogReviewsAuthorization() {
        val dialogError = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_reviews_authorization))
            .setContentWidth(
                (requireContext().windowManager.defaultDisplay.width * 1.09).toInt()
            )
            .create()

        dialogError.show()

        dialogError.holderView.findViewById<AppCompatImageView>(R.id.ivTopOut).setOnClickListener {
            dialogError.dismiss()
        }

        dialogError.holderView.findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            //переход к регистрации
            presenter.openRegistration()
            dialogError.dismiss()
        }

        dialogError.holderView.findViewById<AppCompatButton>(R.id.btBasket).setOnClickListener {
            //переход к аутентификации
            presenter.openAccount()
            dialogError.dismiss()
        }
    }

    override fun openRegistrationFragment() {
        openFragmentAddBackStack(RegistrationPhoneBpmFragment())
    }

    override fun openAccountFragment() {
        openFragmentAddBackStack(UserUnauthorizedFragment())
    }

    override fun closeNextStackFragment() {
        closeNextStackFragment(this)
    }

    override fun setReviewsAdapterAuthorization(isAuthorization: Boolean) {
        reviewsAdapter.setUserAuthorization(isAuthorization)
    }

    /**
     * Updates price and discount for the chosen sku. The new-badge decision reuses isSale and
     * isNew from the last setWobblers.
     */
    override fun setPriceBySku(firstPrice: Int, salePrice: Int, discountValue: Int) {
        setPrice(firstPrice, salePrice)
        setDiscount(discountValue)
    }

    /**
     * Intent extra keys shared with the review screens: sorting list out, chosen sorting item
     * back, and review data with product id for adding a review.
     */
    companion object {
        const val REVIEW_ADD_DATA = "reviews_add_data"
        const val REVIEW_PRODUCT_ID = "reviews_product_id"
        const val REVIEW_SORTING_LIST = "reviews_sorting_list"
        const val REVIEW_SORTING_SELECT_ITEM = "reviews_sorting_select_item"
    }
}
