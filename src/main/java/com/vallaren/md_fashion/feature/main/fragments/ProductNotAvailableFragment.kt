/*
 * Shows a product card: an image slider with a tab indicator, name, article, brand, colour
 * variants, attribute groups, a vendor note, three horizontal product widget lists and a reviews
 * block. onViewCreated first sets up every adapter and click handler. It then shows a placeholder
 * image and asks the Moxy presenter to load the product by URL or by id, both taken from the
 * fragment arguments. The presenter answers through the ProductNotAvailableView callbacks, which
 * fill the adapters and show or hide sections. Other screens open as activities or through
 * openFragmentAddBackStack, and the zoom and sorting screens send a choice back that moves the
 * slider or re-sorts the reviews.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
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
import com.vallaren.md_fashion.data.remote.dto.main.productCard.VendorWobbler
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
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import com.vallaren.md_fashion.feature.main.activities.VendorWobblerInfoActivity
import com.vallaren.md_fashion.feature.main.adapters.ProductColorGridViewAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductSliderAdapter
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.productCardExpandableRecyclerViewAdapter.ProductInfoList
import com.vallaren.md_fashion.feature.main.adapters.productCardExpandableRecyclerViewAdapter.RecyclerProductInfoAdapter
import com.vallaren.md_fashion.feature.main.adapters.reviews.MatchingParametersReviewsAdapter
import com.vallaren.md_fashion.feature.main.adapters.reviews.ReviewsAdapter
import com.vallaren.md_fashion.feature.main.adapters.reviews.ReviewsReactionType
import com.vallaren.md_fashion.feature.main.presenters.ProductNotAvailablePresenter
import com.vallaren.md_fashion.feature.main.views.ProductNotAvailableView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ItemClickSupport
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import kotlinx.android.synthetic.main.product_not_avialable_fragment.*
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.windowManager

class ProductNotAvailableFragment : BaseFragment(R.layout.product_not_avialable_fragment),
    ProductNotAvailableView, AnkoLogger, ProductWidgetAdapter.ProductWidgetListener,
    ReviewsAdapter.ReactionListener {

    /**
     * Moxy assigns this through the presenters binder before the fragment uses it, so it is ready
     * by onViewCreated.
     */
    @InjectPresenter
    lateinit var presenter: ProductNotAvailablePresenter
    private lateinit var productSliderAdapter: ProductSliderAdapter
    private lateinit var adapter: ProductColorGridViewAdapter
    private lateinit var recyclerProductInfoAdapter: RecyclerProductInfoAdapter
    private lateinit var adapterAnalogProduct: ProductWidgetAdapter
    private lateinit var adapterRecomendationProduct: ProductWidgetAdapter
    private lateinit var adapterUserViewedProduct: ProductWidgetAdapter
    /**
     * Stays null until showProductInfo sets it, so a slider tap before the product loads passes a
     * null list to the zoom screen.
     */
    private var listBigUrl: ArrayList<String>? = null
    /**
     * Scratch list for the selected colours, and listColor below holds the rest; listColorResult
     * is their merged order, which both the grid adapter and the grid click handler use.
     */
    private var listColorSelect: ArrayList<Color> = ArrayList()
    private var listColor: ArrayList<Color> = ArrayList()
    private var listColorResult: ArrayList<Color> = ArrayList()
    /**
     * An empty value means there is no video, and the play button then does nothing.
     */
    private var idVideo: String = ""
    /**
     * Lets onActivityResult tell the zoom screen's result apart from any other result.
     */
    private val REQUEST_CODE_PRODUCT_SLIDER: Int = 993
    /**
     * True loads through presenter.getProduct and false through getProductFromInfoId. It is read
     * from the arguments and reused by onResume when it reloads.
     */
    private var isUrl: Boolean = true
    private var placeholderProductUrl: String = ""

    //REVIEWS
    private lateinit var matchingParametersReviewsAdapter: MatchingParametersReviewsAdapter
    private lateinit var reviewsAdapter: ReviewsAdapter

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initProductNotAvailableFragment()
    }

    private fun initProductNotAvailableFragment() {

        retainInstance = true

        // The adapters are created before the placeholder is shown and the load starts. Both the
        // placeholder and the presenter callbacks use these lateinit adapters and would throw if
        // they ran first.
        initSlider()
        initGridViewColor()
        initRvAnalogProduct()
        initRvRecomendationProduct()
        initRvUserViewedProduct()
        initTlSlider()
        initReviewsView()

        // Pops the back stack, unlike the toolbar back button, which detaches this fragment.
        ivBack.setOnClickListener {
            activity?.supportFragmentManager?.popBackStack()
            Runtime.getRuntime().gc()
        }

        // If the arguments are missing, loading falls back to the URL route and the placeholder
        // URL is empty.
        isUrl = arguments?.getBoolean("product_fragment_is_url") ?: true
        placeholderProductUrl = arguments?.getString("product_fragment_place_holder_url", "") ?: ""
        showPlaceholderProduct(placeholderProductUrl)
        getProductInfo(isUrl)

        // Opens the zoom screen at the tapped position with the full-size image list; the position
        // it returns is handled in onActivityResult.
        ItemClickSupport.addTo(sliderProduct).setOnItemClickListener { recyclerView, position, v ->
            val intent = Intent(context, ProductZoomActivity::class.java)
            intent.putStringArrayListExtra("product_zoom_activity_list_url", listBigUrl)
            intent.putExtra("product_zoom_activity_list_pos", position)
            startActivityForResult(intent, REQUEST_CODE_PRODUCT_SLIDER)
        }

        ivVideoPlay.setOnClickListener {
            if (idVideo != "") {
                val intent = Intent(context, ProductVideoActivity::class.java)
                intent.putExtra("product_video_id", idVideo)
                startActivity(intent)
            }
        }

        // The toolbar appears once the name block has scrolled above the visible area, and the
        // slider grows with the scroll offset while it is still visible.
        scrollView.setOnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            if (!isViewVisible(clNameProduct, v)) {
                toolbarProduct.visible(true)
            } else {
                toolbarProduct.visible(false)
            }

            if (sliderProduct != null) {
                if (isViewVisible(sliderProduct, v)) {
                    val factor = 0.7f
                    // This is the scroll range. Scaling divides scrollY by it, so a range of 2000
                    // px at scrollY 1000 gives 1000 / 2000 * 0.7 + 1 = 1.35, and the slider is 1.0
                    // at the top.
                    val value = scrollView.getChildAt(0).bottom - scrollView.height.toFloat()
                    sliderProduct.scaleX =
                        (((scrollView.scrollY / value) * factor).toFloat()) + 1.toFloat()
                    sliderProduct.scaleY =
                        (((scrollView.scrollY / value) * factor).toFloat()) + 1.toFloat()
                }
            }
        }

        // Both info rows open a WebViewFragment whose title and link are passed as arguments.
        clItem1.setOnClickListener {
            val args = Bundle()
            args.putString(
                "web_view_fragment_title",
                resources.getString(R.string.user_unauthorized_text1)
            )
            args.putString("web_view_fragment_link", "https://shop.example/payment-shipping")
            openFragmentAddBackStack(WebViewFragment().apply { arguments = args })
        }

        clItem2.setOnClickListener {
            val args = Bundle()
            args.putString(
                "web_view_fragment_title",
                resources.getString(R.string.user_unauthorized_text2)
            )
            args.putString("web_view_fragment_link", "https://shop.example/questions-answers")
            openFragmentAddBackStack(WebViewFragment().apply { arguments = args })
        }


        // The index goes into listColorResult, which has the same order the adapter was given. A
        // null product URL becomes an empty string.
        gvColorProduct.setOnItemClickListener { adapterView, view, i, l ->
            openProductFragment(listColorResult[i].productUrl ?: "")
        }
        // Detaches this fragment instead of popping the back stack.
        ivBackToolbar.setOnClickListener {
            activity?.supportFragmentManager?.apply {
                beginTransaction()?.detach(this@ProductNotAvailableFragment)?.commit()
            }
        }

        iv_share.setOnClickListener {
            presenter.shareIn()
        }

        // The empty listener makes the toolbar clickable, so taps on it are consumed and do not
        // reach the content underneath.
        toolbarProduct.setOnClickListener {  }
        cbFavoriteToolbar.visibility = View.GONE
    }

    override fun initToolbar(name: String, prise: String) {
        tvToolbarNameProduct.text = name
    }


    override fun showSlider(list: List<String>) {
        productSliderAdapter.addList(list)
    }

    override fun showRvAnalogProduct(list: List<ProductWidgetResponse>) {
        // An empty list hides the whole section, but the adapter still receives the list.
        clAnalogs.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        adapterAnalogProduct.addList(list)
    }

    override fun showRvRecommendationProduct(list: List<ProductWidgetResponse>) {
        clRecommendation.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        adapterRecomendationProduct.addList(list)
    }

    override fun showRvUserViewedProduct(list: List<ProductWidgetResponse>) {
        clUserViewed.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        adapterUserViewedProduct.addList(list)
    }

    /**
     * Only type 1 is acted on, through the host MainActivity; any other type is ignored.
     */
    override fun showProgressBar(show: Boolean, type: Int) {
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    /**
     * The slider scrolls horizontally, keeps two items laid out off screen and has overscroll
     * turned off.
     */
    private fun initSlider() {
        productSliderAdapter = ProductSliderAdapter()
        sliderProduct.apply {
            setOrientation(DSVOrientation.HORIZONTAL)
            setOffscreenItems(2)
            setOverScrollEnabled(false)
            adapter = productSliderAdapter
        }
    }

    /**
     * An empty product id means nothing is opened.
     */
    override fun openProductShopActivity(idProd: String, sku: String) {
        if (idProd != "") {
            val intent = Intent(context, ProductShopActivity::class.java).apply {
                putExtra("product_shop_id_product", idProd)
                putExtra("product_shop_id_sku", sku)
            }
            startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showProductInfo(productInfo: ProductCardResponse) {

        // A missing image list becomes an empty list, so from here on the zoom screen gets an
        // empty list rather than null.
        listBigUrl = productInfo.imagesBigUrl ?: ArrayList()
        tvNameProduct.text = productInfo.name.orEmpty()
        tvArt.text = productInfo.article.orEmpty()
        tvBrand.text = productInfo.brand?.name.orEmpty()
        // The colour text shows the first colour in lower case; with no colours the previous text
        // is kept.
        if (productInfo.colors?.isNotEmpty() == true) {
            tvColor.text = productInfo.colors?.first()?.name?.toLowerCase()
        }

        // The grid appears only for more than one colour. Selected colours come first, then the
        // others, each group in server order. The lists are cleared before they are filled.
        if ((productInfo.colors?.size ?: 0) > 1) {
            clColorProducts.visible(true)
            listColorSelect.clear()
            listColor.clear()
            listColorResult.clear()
            for (i in 0 until (productInfo.colors?.size ?: 0)) {

                // Example: colours [A, B selected, C] give listColorSelect [B] and listColor [A,
                // C], so the grid shows [B, A, C]. A null entry fails the selected check and is
                // added to listColor as an empty unselected Color.
                if (productInfo.colors?.get(i)?.selected == true) {
                    listColorSelect.add(productInfo.colors?.get(i) ?: Color("", "", "", "", false))
                } else {
                    listColor.add(productInfo.colors?.get(i) ?: Color("", "", "", "", false))
                }
            }

            listColorResult.addAll(listColorSelect)
            listColorResult.addAll(listColor)
            adapter.addList(listColorResult)
        } else {
            clColorProducts.visible(false)
        }

        // A null or zero video value hides the play button; any other value is stored as text for
        // the play click.
        if ((productInfo.video ?: 0) != 0) {
            ivVideoPlay.visible(true)
            idVideo = productInfo.video.toString()
        } else {
            ivVideoPlay.visible(false)
        }

        // Null attributes are passed on as an empty list, so the attribute list is still rebuilt.
        showExpandableRecyclerViewInfo(productInfo.attributes ?: ArrayList())

        setVendorWobblers(productInfo.vendorWobbler)
    }

    @SuppressLint("SetTextI18n")
    private fun setVendorWobblers(wobblers: VendorWobbler?) {

        // The block is shown only when a value is present. The click listener is attached in
        // either case and passes the value, possibly null, as the extra.
        wobblers?.let {
            clVendorWobbler.visible(true)

            tvVendorWobbler.text = it.title
        }
        clVendorWobbler.setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireActivity(),
                VendorWobblerInfoActivity::class.java,
                arrayOf("product_fragment_vendor_wobbler_info" to wobblers)
            )
        }
    }

    private fun initGridViewColor() {
        adapter = ProductColorGridViewAdapter(requireContext())
        gvColorProduct.adapter = adapter
    }


    private fun initRvAnalogProduct() {
        adapterAnalogProduct = ProductWidgetAdapter()
        rvAnalogs.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterAnalogProduct
        }
        adapterAnalogProduct.registerCallBack(this)
    }

    private fun initRvRecomendationProduct() {
        adapterRecomendationProduct = ProductWidgetAdapter()
        rvRecommendation.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterRecomendationProduct
        }
        adapterRecomendationProduct.registerCallBack(this)
    }

    private fun initRvUserViewedProduct() {
        adapterUserViewedProduct = ProductWidgetAdapter()
        rvUserViewed.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = adapterUserViewedProduct
        }
        adapterUserViewedProduct.registerCallBack(this)
    }

    /**
     * Nothing opens when the category id is empty; genre and brand are passed as given.
     */
    override fun openProductTableSizeActivity(idGenre: String, categoryId: String, brandId: String) {
        if (categoryId != "") {
            val intent = Intent(context, TableProductSizeActivity::class.java).apply {
                putExtra("table_product_size_id_cat", categoryId)
                putExtra("table_product_size_id_genre", idGenre)
                putExtra("table_product_size_id_brand", brandId)
            }
            startActivity(intent)
        }
    }

    /**
     * Opens a new ProductFragment that loads by URL, then detaches this fragment so the new card
     * takes its place.
     */
    override fun openProductFragment(url: String) {
        val args = Bundle()
        args.apply {
            putBoolean("product_fragment_is_url", true)
            putString("product_fragment_url", url)
        }
        openFragmentAddBackStack(ProductFragment().apply { arguments = args })
        activity?.supportFragmentManager?.apply {
            beginTransaction()?.detach(this@ProductNotAvailableFragment)?.commit()
        }
    }

    /**
     * Each call builds a new adapter from setData and replaces the previous one; it does not
     * update the old one.
     */
    private fun showExpandableRecyclerViewInfo(list: List<Attribute>) {
        val layoutManager = LinearLayoutManager(context)
        rvProductAttributes.layoutManager = layoutManager
        recyclerProductInfoAdapter = RecyclerProductInfoAdapter(requireActivity(), setData(list))
        rvProductAttributes.adapter = recyclerProductInfoAdapter
    }

    /**
     * Builds one ProductInfoList per attribute that has both a label and values, with one text
     * line per value entry whose label is not null. Attributes that lack a label or values are
     * skipped.
     */
    private fun setData(productCard: List<Attribute>): ArrayList<ProductInfoList> {
        val headerInfo: ArrayList<ProductInfoList> = ArrayList()

        for (attr in productCard.indices) {

            val productInfoList: ArrayList<ProductInfo> = ArrayList()
            val attrLabel = productCard[attr].label
            val attrValues = productCard[attr].values

            if (attrLabel != null && attrValues != null) {
                for (valueItem in attrValues.indices) {
                    if (attrValues[valueItem].label != null) {
                        if (attrValues[valueItem].values.isNotEmpty()) {
                            // For the group whose label equals this fixed literal, only the first
                            // value's text is used. Other groups get label, separator and first
                            // value: label "Size" with value "M" gives "Size: M", and an empty
                            // label gives just "M".
                            if (attrLabel == "Описание") {
                                productInfoList.add(ProductInfo(attrValues[valueItem].values[0].value))
                            } else {
                                productInfoList.add(
                                    ProductInfo(
                                        attrValues[valueItem].label + "${if (attrValues[valueItem].label!!.isNotEmpty()) ": " else ""}" + attrValues[valueItem].values[0].value
                                    )
                                )
                            }
                        } else {
                            for (i in attrValues[valueItem].values.indices) {
                                if (attrLabel == "Описание") {
                                    productInfoList.add(ProductInfo(attrValues[valueItem].values[i].value))
                                } else {
                                    productInfoList.add(
                                        ProductInfo(
                                            attrValues[valueItem].label!![i].toString() + "${if (attrValues[valueItem].label!![i].toString().isEmpty()) "" else ": "}" + attrValues[valueItem].values[i].value
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                // The group is added even when none of its entries produced a line.
                headerInfo.add(ProductInfoList(attrLabel, productInfoList))
            }
        }
        return headerInfo
    }

    /**
     * Returns true while the top of the scroll area's visible rectangle is above the view's bottom
     * edge minus HelperUtils.pxFromDp of 90. Example: if y is 200, height is 300 and the offset is
     * 180, the limit is 320, so a visible top of 400 returns false.
     */
    private fun isViewVisible(view: View, mScrollView: NestedScrollView): Boolean {
        val scrollBounds = Rect()
        mScrollView.getDrawingRect(scrollBounds)
        val top: Float = view.y + view.height - HelperUtils.pxFromDp(requireContext(), 90f)
        return scrollBounds.top < top
    }

    /**
     * Posting delays the smooth scroll until pending layout has run, so getRelativeTop reads
     * up-to-date tops.
     */
    private fun focusOnView(mScrollView: NestedScrollView, childView: View) {
        mScrollView.post {
            mScrollView.smoothScrollTo(
                0,
                getRelativeTop(mScrollView, childView)
            )
        }
    }

    /**
     * Adds up top offsets while climbing the parent chain until it reaches a direct child of
     * rootView. Example: top 40 inside a layout at top 300 that sits directly in the root gives
     * 340. childView must be inside rootView.
     */
    fun getRelativeTop(rootView: View, childView: View): Int {
        if (childView.parent === rootView) return childView.top
        return childView.top + getRelativeTop(
            rootView,
            childView.parent as View
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the zoom screen returns OK with data, the slider scrolls and the matching indicator
        // tab is selected at the returned position, which defaults to 0 if the extra is missing.
        if (requestCode == REQUEST_CODE_PRODUCT_SLIDER) {
            if (resultCode == Activity.RESULT_OK && data != null)
                try {
                    sliderProduct?.scrollToPosition(data.getIntExtra("product_zoom_activity_list_pos", 0))
                    indicator_slider.getTabAt(data.getIntExtra("product_zoom_activity_list_pos", 0))?.select()
                } catch (e: Exception){

                }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Selecting a tab has no effect here; tabs follow the slider through
     * sliderItemChangedListener, not the other way round.
     */
    private fun initTlSlider() {
        indicator_slider.tabGravity = TabLayout.GRAVITY_FILL
        indicator_slider.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun showTlSlider(sliderSizeItem: Int) {

        // The indicator is used only for more than one image, with one tab per image. Tabs are
        // reset before they are added.
        if (sliderSizeItem > 1) {
            indicator_slider.visible(true)
            indicator_slider.removeAllTabs()
            for (i in 0 until sliderSizeItem) {
                indicator_slider.addTab(indicator_slider.newTab())
            }

            // Removing the listener before adding it means repeated calls still leave exactly one
            // registration.
            sliderProduct.removeItemChangedListener(sliderItemChangedListener)
            sliderProduct.addOnItemChangedListener(sliderItemChangedListener)
        } else {
            indicator_slider.visible(false)
        }
    }

    /**
     * Selects the tab with the slider's new position. This relies on showTlSlider having created
     * one tab per slider item.
     */
    private val sliderItemChangedListener =
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> { viewHolder, adapterPosition ->
            indicator_slider.getTabAt(adapterPosition)!!.select()
        }

    /**
     * Sends the title as subject and the link as text in a plain-text share chooser.
     */
    override fun shareIn(title: String, link: String) {

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link)
        startActivity(Intent.createChooser(sharingIntent, "ПОДЕЛИТЬСЯ С ПОМОЩЬЮ:"))
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when the presenter's flag is set. The flag is reset first, so the next
        // resume does not reload again.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            getProductInfo(isUrl)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showErrorDialog() {

        // The dialog cannot be cancelled, so only its two controls close it, and both of them
        // switch the host to the home fragment.
        val dialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()

        dialog.show()

        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivBackProductFragment)
            .setOnClickListener {
                // The activity check skips the cast and the dismiss once the fragment is no longer
                // attached.
                if (activity != null) {
                    (activity as MainActivity).selectHomeFragment()
                    dialog.dismiss()
                }
            }

        dialog.holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                dialog.dismiss()
            }
        }
    }

    private fun getProductInfo(is_url: Boolean) {
        // A missing URL argument is sent to the presenter as an empty string.
        val link = arguments?.getString("product_fragment_url") ?: ""
        if (is_url) presenter.getProduct(link, 1) else presenter.getProductFromInfoId(link, 1)
    }

    /**
     * Shows the placeholder as a single-image slider list while the product is loading.
     */
    private fun showPlaceholderProduct(url: String) {
        val list = arrayListOf<String>()
        list.add(url)
        productSliderAdapter.addList(list)
    }

    /**
     * The ids are turned into strings with toString before they go to the presenter.
     */
    override fun addProductFavorites(product: ProductWidgetResponse) {
        presenter.addProductFavorite(product.id.toString(), product.skuId.toString())
    }

    override fun removeProductFavorites(product: ProductWidgetResponse) {
        presenter.removeProductFavorite(product.id.toString(), product.skuId.toString())
    }

    override fun openProductFragment(product: ProductWidgetResponse) {
        openProductWidget(product)
    }

    //Reviews

    override fun showReviewsInfo(
        data: ReviewsAllInfoResponse,
        sortingLabel: String,
        allReviews: Boolean,
        isUserAuthorization: Boolean
    ) {
        // A missing review info counts as zero reviews, which shows the empty state and hides both
        // the review body and the list.
        val reviewInfo = data.reviewInfo
        val reviewCount = reviewInfo?.countReview ?: 0

        clBodyEmptyReviews.visibility = if (reviewCount > 0) View.GONE else View.VISIBLE

        clBodyReviews.apply {
            if (reviewCount > 0) {
                visibility = View.VISIBLE

                reviewInfo?.calculated_values?.let { calculatedValue ->
                    tvRating.text = calculatedValue.rating?.toString()?.replace('.', ',') ?: ""
                    rbRating.rating = calculatedValue.rating?.toFloat() ?: 0f
                    tvReviewsCount.text =
                        "${getString(R.string.product_fragment_text40)} $reviewCount"

                    // Collects the non-null ids of the calculated matching parameters, lets
                    // getSelectMatchingParameters pick the entries from data, and hands the
                    // adapter those entries together with the set of non-null values.
                    val idList = ArrayList<Int>()
                    calculatedValue.matching_parameters?.forEach { it.id?.let { id -> idList.add(id) } }
                    val matchingParametersList = getSelectMatchingParameters(data, idList)

                    val valueList = calculatedValue.matching_parameters?.mapNotNull {
                        it.value
                    }?.toSet() ?: emptySet()
                    matchingParametersReviewsAdapter.addList(matchingParametersList, valueList)

                }

                llListReviews.visibility = View.VISIBLE

                setSortingLabel(sortingLabel)

                reviewsAdapter.addList(data)
                reviewsAdapter.setUserAuthorization(isUserAuthorization)

                btShowAllReviews.apply {
                    // Example: 7 reviews with allReviews false show the button labelled with (7).
                    // With 5 or fewer reviews, or once all reviews are shown, it is hidden.
                    visibility = if (reviewCount > 5 && !allReviews) View.VISIBLE else View.GONE
                    text = "${getString(R.string.product_fragment_text42)} ($reviewCount)"
                }
            } else {
                visibility = View.GONE

                llListReviews.visibility = View.GONE
            }
        }
    }

    private fun initReviewsView() {
        initMatchingParametersReviews()
        initRvReviews()

        // Sets up localization before either sorting row can open the sorting screen.
        presenter.initSortingObjectLocalization(requireContext())

        btAddReviews.setOnClickListener {
            presenter.openAddReviewsActivity()
        }

        llSortingReviewsTop.setOnClickListener {
            presenter.openReviewsSorting()
        }

        llSortingReviewsBottom.setOnClickListener {
            presenter.openReviewsSorting()
        }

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
            layoutManager = LinearLayoutManager(context)
            adapter = reviewsAdapter
            // With no item animator, refreshed reviews are redrawn without change animations.
            itemAnimator = null
        }
        reviewsAdapter.registerReactionListener(this)
    }

    @SuppressLint("SetTextI18n")
    private fun setSortingLabel(label: String) {
        tvSortingValueTop.text = label
        tvSortingValueBottom.text = label
    }

    override fun openReviewsSortingActivity(sortList: List<SortingItemResponse>) {
        val intent = Intent(activity, ReviewsSortingActivity::class.java).apply {
            // Copied into an ArrayList because List itself is not Serializable.
            putExtra("reviews_sorting_list", ArrayList(sortList))
        }
        resultLauncher.launch(intent)
    }

    override fun openAddReviewsActivity(data: ReviewsAllInfoResponse, productId: String) {

        // Opens the add-review screen with the reviews data and the product id as extras.
        AnkoInternals.internalStartActivity(
            requireActivity(),
            AddReviewsActivity::class.java,
            arrayOf(
                "reviews_add_data" to data,
                "reviews_product_id" to productId
            )
        )

    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun setReaction(item: ReviewsItemResponse, type: ReviewsReactionType) {
        presenter.setReaction(item)
    }

    /**
     * Unlike the error dialog, this one can be cancelled. The close icon only dismisses it,
     * btCancel asks the presenter to open registration and btLogin asks it to open the account
     * screen, and both buttons then dismiss it.
     */
    override fun openDialogReviewsAuthorization() {
        val dialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_reviews_authorization))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .create()

        dialog.show()

        dialog.holderView.findViewById<AppCompatImageView>(R.id.ivBackProductFragment)
            .setOnClickListener { dialog.dismiss() }

        dialog.holderView.findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            presenter.openRegistration()
            dialog.dismiss()
        }

        dialog.holderView.findViewById<AppCompatButton>(R.id.btLogin).setOnClickListener {
            presenter.openAccount()
            dialog.dismiss()
        }
    }

    override fun openRegistrationFragment() {
        openFragmentAddBackStack(RegistrationPhoneBpmFragment())
    }

    override fun openAccountFragment() {
        openFragmentAddBackStack(UserUnauthorizedFragment())
    }

    /**
     * Passes this fragment to the base class overload of the same name.
     */
    override fun closeNextStackFragment() {
        closeNextStackFragment(this)
    }

    override fun setReviewsAdapterAuthorization(isAuthorization: Boolean) {
        reviewsAdapter.setUserAuthorization(isAuthorization)
    }

    override fun stateProgressBar(state: Boolean) {

    }

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, as the Activity Result API requires before the fragment starts. On OK, a
     * sorting item extra of the right type is passed to the presenter; anything else is ignored.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data: Intent? = result.data
            (data?.getSerializableExtra("reviews_sorting_select_item") as? SortingItemResponse)?.let {
                presenter.updateReviewsSortingValue(it)
            }
        }
    }

}
