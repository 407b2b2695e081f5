/*
 * Shows the user's favorite products in a paged list, with an announcement widget above it, and
 * acts as the Moxy view for FavoritesPresenter. User actions and scroll position go to the
 * presenter, which calls the FavoritesView methods here back to fill the lists, open screens and
 * show dialogs. Paging runs on the shared page counter. It rises when the scroll view reaches the
 * bottom and is reset to 1 on resume, after an empty page and in clearPageUpdateRvFavoriteDB. The
 * size-picker dialog keeps its state in dialog, productSizeGridViewAdapterByClick and
 * posSkuAdapter, which showDialogAddFavorite sets up before showSizeGridView or
 * showTableSizeButton can use them.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.GridView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.favorites.FavoritesResponse
import com.vallaren.md_fashion.data.remote.dto.main.favorites.Sku
import com.vallaren.md_fashion.data.remote.dto.main.productCard.ProductCardResponse
import com.vallaren.md_fashion.data.remote.dto.main.staticInfo.AnnouncementResponse
import com.vallaren.md_fashion.feature.main.activities.FavoriteFilterActivity
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.activities.TableProductSizeActivity
import com.vallaren.md_fashion.feature.main.adapters.AnnouncementWidgetAdapter
import com.vallaren.md_fashion.feature.main.adapters.favorites.FavoritesAdapter
import com.vallaren.md_fashion.feature.main.adapters.favorites.ProductSizeFavoriteGridViewAdapter
import com.vallaren.md_fashion.feature.main.presenters.FavoritesPresenter
import com.vallaren.md_fashion.feature.main.views.FavoritesView
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.windowManager
import org.jetbrains.anko.internals.AnkoInternals
import moxy.presenter.InjectPresenter

/**
 * The fragment implements the adapter listener interfaces itself, so the adapters call back here
 * with a row position, and that same position is passed on to the presenter.
 */
class FavoritesFragment :
    BaseFragment(R.layout.favorites_fargment),
    FavoritesView,
    AnkoLogger,
    FavoritesAdapter.DellProductDbListener,
    FavoritesAdapter.SizeProductDbListener,
    FavoritesAdapter.OpenProductCard,
    FavoritesAdapter.AddBasket,
    AnnouncementWidgetAdapter.AnnouncementWidgetListener {


    //region Variable
    //region Variable Data
    @InjectPresenter
    lateinit var presenter: FavoritesPresenter
    /**
     * Assigned in initRvFavorite during onViewCreated; showRvFavoriteApi throws if the presenter
     * delivers a list before that.
     */
    private lateinit var adapter: FavoritesAdapter
    private lateinit var adapterAnnouncement: AnnouncementWidgetAdapter
    /**
     * Set after one restart from page 1 on an empty result and cleared by the next non-empty
     * result, so an empty list triggers at most one automatic reload in a row.
     */
    private var isLastUpdate = false

    /**
     * One-based number of the page last requested from the presenter.
     */
    var page = 1

    //dialog
    lateinit var dialog: DialogPlus
    /**
     * Built anew by each showDialogAddFavorite call, together with dialog.
     */
    private lateinit var productSizeGridViewAdapterByClick: ProductSizeFavoriteGridViewAdapter
    private var skuAdapterSize = 0
    /**
     * Grid position of the size picked in the size dialog; 999 is the value the dialog starts with
     * and the value the Done button refuses to act on.
     */
    private var posSkuAdapter = 999

    //endregion

    //endregion

    //region Override Fun
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region Rv
        initRvAnnouncement()
        // Both adapters must exist before the first request below, because the presenter's
        // callbacks write straight into them.
        initRvFavorite()
        //endregion

        //region Sets
        presenter.getProductFavorite(page, 1)

        //region Toolbar
        initToolbar(resources.getString(R.string.favorites_fragment_title))
        //endregion

        //endregion

        //region Listener

        requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->

            if (scrollY == -(v.measuredHeight - v.getChildAt(0).measuredHeight)) {
                // The right side of the check equals the child's height minus the viewport's
                // height, which is the largest scroll offset. For example, content of 3000 px in a
                // 1000 px viewport fires at scrollY 2000. Each bottom hit raises page before the
                // request.
                page++
                presenter.getProductFavorite(page, 1)
            }
        }

        requireView().findViewById<ConstraintLayout>(R.id.clFilter).setOnClickListener {
            // Opens the favorites filter screen with no extras.
            AnkoInternals.internalStartActivity(
                requireActivity(),
                FavoriteFilterActivity::class.java,
                arrayOf<Pair<String, Any?>>()
            )
        }

        //region Update Info To Swipe
        requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).setOnRefreshListener {
            // The refresh gesture only passes false with type 2 to showProgressBar, which turns
            // the swipe spinner off; no data is requested here.
            showProgressBar(false, 2)
        }
        //endregion

        //endregion
    }
    //endregion

    //region Init
    fun initToolbar(name: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tvTitleToolbarTitle).text = name
    }
    //endregion

    //region Logic
    override fun openEmptyFavoriteFragment() {
        openEmptyFragmentReplace(EmptyFavoritesFragment())
    }

    override fun showRvFavoriteApi(
        list: List<FavoritesResponse>,
        isShowCategoryTitle: Boolean,
        language: String
    ) {

        if (list.isNotEmpty()) {
            adapter.addList(list, isShowCategoryTitle, language)
        }

        // Take page 3 coming back empty: page becomes 1, page 1 is requested, and isLastUpdate
        // turns true. If that reply is also empty, no further request is made.
        if (list.isEmpty()) {
            if (!isLastUpdate) {
                page = 1
                presenter.getProductFavorite(page, 1)
                isLastUpdate = true
            }
        } else {
            // Any non-empty page re-arms the one-time restart.
            isLastUpdate = false
        }
    }

    override fun showSizeGridView(skus: List<Sku>) {
        productSizeGridViewAdapterByClick.addList(skus)

        // With a single size it is preselected, so Done works without a tap.
        if (skus.size == 1) {
            posSkuAdapter = 0
        }

        // The checks run in order and each later one overrides the earlier. For example, 10 sizes
        // give 100 dp, 20 give 140 dp and 30 give 180 dp. With 7 or fewer, the layout's own height
        // stays.
        if (skus.size > 7) {
            dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick).layoutParams.height =
                HelperUtils.pxFromDp(requireContext(), 100f).toInt()
        }
        if (skus.size > 14) {
            dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick).layoutParams.height =
                HelperUtils.pxFromDp(requireContext(), 140f).toInt()
        }
        if (skus.size > 21) {
            dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick).layoutParams.height =
                HelperUtils.pxFromDp(requireContext(), 180f).toInt()
        }
    }

    private fun initRvFavorite() {
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvProduct).layoutManager = layoutManager
        adapter = FavoritesAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvProduct).adapter = adapter
        // The four registrations route delete, size, open-card and add-to-basket taps to this
        // fragment.
        adapter.registerCallBack(this)
        adapter.registerCallBackSize(this)
        adapter.registerCallBackOpenProductCard(this)
        adapter.registerCallBackAddBasket(this)
    }

    private fun initRvAnnouncement() {
        adapterAnnouncement = AnnouncementWidgetAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvAnnouncement).apply {
            layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = adapterAnnouncement
        }
        adapterAnnouncement.registerCallBack(this)
    }

    override fun showRvAnnouncement(value: AnnouncementResponse, isHidden: Boolean) {
        adapterAnnouncement.addValue(value = value, hidden = isHidden)
    }

    override fun setAnnouncementHidden(value: Boolean) {
        presenter.setAnnouncementHidden(value)
    }

    override fun showProgressBar(show: Boolean, type: Int) {

        // Type 1 drives the host activity's spinner and assumes the host is MainActivity; every
        // other value drives the pull-to-refresh indicator.
        when (type) {
            1 -> {
                (activity as MainActivity).showProgressBarMainActivity(show)
            }
            else -> {
                requireView().findViewById<SwipeRefreshLayout>(R.id.srlUpdateInfo).isRefreshing = show
            }
        }
    }

    override fun showTableSizeButton(show: Boolean) {
        // Reads dialog, so it only works after showDialogAddFavorite has built one.
        dialog.holderView.findViewById<View>(R.id.tvProductSize).visible(show)
    }

    override fun showDialogAddFavorite(pos: Int) {
        // Clears the previous selection so a new dialog starts with nothing chosen.
        posSkuAdapter = 999
        dialog = DialogPlus.newDialog(context)
            .setContentHolder(ViewHolder(R.layout.buy_click_add_basket_2))
            .create()
        dialog.show()

        productSizeGridViewAdapterByClick = ProductSizeFavoriteGridViewAdapter(requireContext())
        // The adapter is attached before presenter.showSizeGridView(pos), because showSizeGridView
        // fills this same adapter and resizes this grid.
        dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick).adapter = productSizeGridViewAdapterByClick

        //region Data
        val gvProductSizeByClick = dialog.holderView.findViewById<GridView>(R.id.gvProductSizeByClick)
        //endregion

        presenter.showSizeGridView(pos)
        //region Listener
        gvProductSizeByClick.setOnItemClickListener { _, _, position, _ ->
            posSkuAdapter = position
            // The redraw drops the old highlight. After 50 ms the tapped cell is painted, with the
            // child index taken as position minus firstVisiblePosition (for example, 10 − 8 = 2).
            // A missing child is skipped through ?. and any exception is ignored.
            productSizeGridViewAdapterByClick.notifyDataSetChanged()
            gvProductSizeByClick.postDelayed({
                try {
                    val itemAtPosition: View? =
                        gvProductSizeByClick.getChildAt(position - gvProductSizeByClick.firstVisiblePosition)
                    itemAtPosition?.background =
                        resources.getDrawable(R.drawable.background_product_size_select_2)
                } catch (ex: java.lang.Exception) {
                }
            }, 50)
        }
        //endregion

        gvProductSizeByClick.postDelayed({
            try {
                // Highlights the size the presenter reports as already selected for this product.
                // If the lookup throws, the catch leaves posSkuAdapter as it was.
                val itemAtPosition =
                    gvProductSizeByClick.getChildAt(presenter.getProductSizeSelect(pos) - gvProductSizeByClick.firstVisiblePosition)
                itemAtPosition.background =
                    resources.getDrawable(R.drawable.background_product_size_select_2)
                // Only reached when the highlight succeeded, so Done then saves that preselected
                // size.
                posSkuAdapter = presenter.getProductSizeSelect(pos)
            } catch (ex: java.lang.Exception) {
            }
        }, 50)
        //region Init TextView Table Size
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).paintFlags =
            dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).paintFlags or Paint.UNDERLINE_TEXT_FLAG
        // Opening the size table goes through the presenter, which answers through
        // openProductTableSizeActivity.
        dialog.holderView.findViewById<AppCompatTextView>(R.id.tvProductSize).setOnClickListener {
            presenter.openTableProductSizeActivity(pos)
        }
        //endregion

        //region Listener To Done Button close Dialog
        dialog.holderView.findViewById<AppCompatButton>(R.id.btAddFavoriteDone).setOnClickListener {
            // Taps do nothing until a size is chosen. A chosen size is saved for this row, then
            // the dialog closes and the selection resets.
            if (posSkuAdapter != 999) {
                presenter.selectProductSize(pos, posSkuAdapter)
                dialog.dismiss()
                posSkuAdapter = 999
            }
        }
        //endregion

    }
    //endregion

    /**
     * Открыть Активити Таблицу Размеров
     * */
    override fun openProductTableSizeActivity(
        idGenre: String,
        categoryId: String,
        brandId: String,
        article: String
    ) {
        // The table screen is started only when categoryId is non-empty, and all four values go
        // along as string extras.
        if (categoryId != "") {
            val intent = Intent(context, TableProductSizeActivity::class.java)
            intent.putExtra("table_product_size_id_cat", categoryId)
            intent.putExtra("table_product_size_id_genre", idGenre)
            intent.putExtra("table_product_size_id_brand", brandId)
            intent.putExtra("table_product_size_id_article", article)
            startActivity(intent)
        }
    }

    /**
     * Открыть Фрагмент Товара
     * */
    override fun openProductFragment(
        url: String,
        isAvailable: Boolean,
        placeHolderUrl: String,
        placeHolderName: String,
        placeHolderFirstPrice: Int,
        placeHolderSalePrice: Int
    ) {
        val productFragment = ProductFragment()

        // Создаем данные
        val bundle = Bundle()
        // Marks the entry as opened from a list rather than by link. The placeholder values let
        // the product screen draw before its data loads.
        bundle.putBoolean("product_fragment_is_url", false)
        bundle.putString("product_fragment_url", url)
        bundle.putString("product_fragment_place_holder_url", placeHolderUrl)
        bundle.putString("product_fragment_place_holder_name", placeHolderName)
        bundle.putInt("product_fragment_place_holder_first_price", placeHolderFirstPrice)
        bundle.putInt("product_fragment_place_holder_sale_price", placeHolderSalePrice)

        // Uses the back stack, so Back returns to the favorites list.
        productFragment.arguments = bundle

        // Запускаем фрагмент
        openFragmentAddBackStack(productFragment)
    }

    //region Dialog
    private fun showDeleteDialog(pos: Int) {
        val deleteProductDB = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_delete_product))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .create()
        deleteProductDB.show()

        val holderDeleteProductDB = deleteProductDB.holderView

        //Кнопка закрыть диалог
        holderDeleteProductDB.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            deleteProductDB.dismiss()
        }

        //region Cancel
        holderDeleteProductDB.findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            deleteProductDB.dismiss()
        }
        //endregion

        //region Ok
        holderDeleteProductDB.findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            presenter.dellProductFavoriteDb(pos)
            deleteProductDB.dismiss()
        }
        //endregion
    }
    //endregion

    override fun onResume() {
        super.onResume()
        // The list is reloaded from page 1 only when the presenter's check returns true. Resetting
        // page here makes later bottom-of-scroll loads continue from 2.
        if (presenter.getCheckInternetUpdateContent()) {
            presenter.setCheckInternetUpdateContent()
            //region Get Data
            page = 1
            // The arguments here are (1, page), while the other requests use (page, 1); since page
            // was just set to 1, both values are 1.
            presenter.getProductFavoriteDb(1, page)
            //endregion
        }

        //region Favorite
        // The count label is refreshed on every resume, whether or not the list was reloaded.
        presenter.updateProductFavoriteDbSize()
        //endregion
    }

    //region FavoriteDB Callbacks
    /**
     * Открыть Диалоговое окно добавление товара в корзину
     * */
    override fun initAddBasketDialog() {
        super.initAddBasketDialog()
    }

    /**
     * Установить информацию Товара в Диалоговое окно добавление товара в корзину
     * */
    override fun setProductAddBasketDialog(productItem: ProductCardResponse, skuId: Int) {
        // Like its neighbours, this only forwards to BaseFragment's basket dialog handling.
        super.setProductAddBasketDialog(productItem, skuId)
    }

    /**
     * Установить Ценовую информацию в Диалоговое окно добавление товара в корзину
     * */
    override fun setCardInfoAddBasketDialog(totalPrice: Int, productCount: Int) {
        super.setCardInfoAddBasketDialog(totalPrice, productCount)
    }

    override fun checkBasketProductSizeDialog(mes: String, maxCountProductsInBasket: Int) {
        val maxProductBasket = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_max_product_basket))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.1).toInt())
            .create()
        maxProductBasket.show()
        // The message is the alert text followed directly by the basket limit number.
        maxProductBasket.holderView.findViewById<AppCompatTextView>(R.id.tvCountToRemoveItemsMessage).text =
            "${getString(R.string.dialog_max_product_basket_count_alert)}${maxCountProductsInBasket}"


        //region Кнопка закрыть диалог
        maxProductBasket.holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            maxProductBasket.dismiss()
        }
        //endregion

        //region Mes
        maxProductBasket.holderView.findViewById<AppCompatTextView>(R.id.tvMes).text = mes
        //endregion

        //region Listener To Ok Button
        //Кнопка Открыть Корзину
        maxProductBasket.holderView.findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            // Switches to the basket tab only while attached to an activity; otherwise the dialog
            // stays open.
            if (activity != null) {
                (activity as MainActivity).selectBasketFragment()
                maxProductBasket.dismiss()
            }

        }
        //endregion

    }
    //endregion

    //region Basket Callbacks
    override fun dellProductDb(pos: Int) {
        // Deletion asks for confirmation first; only the dialog's OK button calls
        // dellProductFavoriteDb.
        showDeleteDialog(pos)
    }

    override fun setSizeProductDb(pos: Int) {
        showDialogAddFavorite(pos)
        // Must follow showDialogAddFavorite, because showTableSizeButton reads the dialog created
        // there.
        presenter.showTableProductSizeButton(pos)
    }

    override fun openProductCard(pos: Int) {
        presenter.openProductFragment(pos)
    }

    override fun addBasket(pos: Int) {
        presenter.saveProductDb(pos)
    }
    //endregion

    //region StaticInfo Callbacks
    /**
     * Открыть диалоговое окно если вы не авторизованы
     * */
    override fun openDialogHind() {
        openDialogHindAuthorization()
    }
    //endregion

    //region Product Favorite Info Callbacks
    override fun updateProductFavoriteSize(size: Int, sizeAll: Int) {
        // Built as text7, shown count, text8, total count, then product_size_text1.
        requireView().findViewById<AppCompatTextView>(R.id.tvProductSize).text =
            "${resources.getString(R.string.favorites_fragment_text7)}${size}${
                resources.getString(
                    R.string.favorites_fragment_text8
                )
            }${sizeAll}${
                resources.getString(
                    R.string.product_size_text1
                )
            }"
    }
    //endregion

    //region Error Callbacks
    /**
     * Открыть Диалоговое окно при ошибке
     * */
    override fun showErrorDialog() {
        // It cannot be cancelled, so only the two controls below close it, and both switch to the
        // home tab first, only while attached.
        val errorDialog = DialogPlus.newDialog(context)
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_error))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .setCancelable(false)
            .create()
        errorDialog.show()

        //Кнопка закрыть диалог
        errorDialog.holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                errorDialog.dismiss()
            }
        }

        //Кнопка Открыть Главную
        errorDialog.holderView.findViewById<AppCompatButton>(R.id.btMain).setOnClickListener {
            if (activity != null) {
                (activity as MainActivity).selectHomeFragment()
                errorDialog.dismiss()
            }
        }
    }
    //endregion

    /**
     * Показать или скрыть информация по размеру
     * @param isShow - показать
     * */
    override fun showProductSizeView(isShow: Boolean) {
        // GONE also removes the block from the layout, not just hides it.
        if (isShow) {
            //Показати Информация о размере
            requireView().findViewById<ConstraintLayout>(R.id.ProductSize).visibility = View.VISIBLE
        } else {
            //Скрыти Информация о размере
            requireView().findViewById<ConstraintLayout>(R.id.ProductSize).visibility = View.GONE
        }
    }

    /**
     * Очистить пагинацию и обновить Избранное
     * */
    override fun clearPageUpdateRvFavoriteDB() {
        // Restarts paging from the first page, for callers that changed the stored favorites.
        page = 1
        presenter.getProductFavorite(page, 1)
    }


    private fun openDialogHindAuthorization() {
        val authorizationDialog = DialogPlus.newDialog(requireContext())
            .setGravity(Gravity.CENTER)
            .setContentHolder(ViewHolder(R.layout.dialog_hind_authorization))
            .setContentWidth((requireContext().windowManager.defaultDisplay.width * 1.09).toInt())
            .create()
        authorizationDialog.show()

        //Кнопка закрыть диалог
        authorizationDialog.holderView.findViewById<AppCompatImageView>(R.id.ivCloseDialog).setOnClickListener {
            //Закрыться
            authorizationDialog.dismiss()
        }

        //Кнопка Назад
        authorizationDialog.holderView.findViewById<AppCompatButton>(R.id.btCancel).setOnClickListener {
            // Back clears the back stack through the base class and opens the phone registration
            // screen.
            clearBackStackOpenRegistrationPhoneBpmFragment()
            //Закрыться
            authorizationDialog.dismiss()
        }

        //Перейти к авторизации
        authorizationDialog.holderView.findViewById<AppCompatButton>(R.id.btOk).setOnClickListener {
            (activity as? MainActivity)?.selectAccountFragment()
            // The safe cast means a host other than MainActivity skips navigation, but the dialog
            // still closes.
            authorizationDialog.dismiss()
        }
    }
}
