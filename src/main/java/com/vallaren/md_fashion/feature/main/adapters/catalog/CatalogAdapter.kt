/*
 * Feeds a RecyclerView with catalog rows, where each row is a pair: a product with no widget
 * becomes a product card, and a pair with no product but a widget becomes a footer block. The host
 * loads rows with firstPage, which replaces them all and sets novelty mode, and then appends more
 * with addPage. Binding a card fills its prices, available sizes, discount, badges, image and
 * favourite toggle, and sends clicks out through three listener interfaces the host registers. A
 * footer hosts a nested ProductWidgetAdapter whose callbacks come back to this adapter, which maps
 * each product to the catalog type and forwards it to the same host listeners. Listeners are
 * nullable, so events raised before registration are dropped.
 */
package com.vallaren.md_fashion.feature.main.adapters.catalog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductItemResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.CatalogProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.catalog.catalogProduct.mapToProductWidget
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.mapToCatalogProductItemResponse
import com.vallaren.md_fashion.feature.main.adapters.ProductWidgetAdapter
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.margin
import com.vallaren.md_fashion.utils.ktx.padding
import com.vallaren.md_fashion.utils.ktx.visible
import com.vallaren.md_fashion.view.popupCatalog.ImagePopup
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger

/**
 * Serves as the ProductWidgetListener for every footer's nested adapter, so widget taps reach the
 * same host listeners as card taps.
 */
class CatalogAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ProductWidgetAdapter.ProductWidgetListener, AnkoLogger {

    /**
     * Rows in display order: a non-null first means a product card, and a null first with a
     * non-null second means a footer; a row with both null still gets TYPE_ITEM and binds only
     * padding.
     */
    private val list = mutableListOf<Pair<CatalogProductItemResponse?, CatalogProductWidgetResponse?>>()
    private var productFavoritesListener: ProductFavoritesListener? = null
    private var productListener: ProductListener? = null
    private var catalogListener: CatalogListener? = null
    /**
     * Set only by firstPage and kept across later addPage calls; it picks which wobbler set marks
     * a product as new.
     */
    private var isNoveltySection: Boolean = false

    /**
     * Appends after the current rows and notifies only the new range, e.g. 20 rows plus a page of
     * 10 notifies positions 20 to 29; an empty page notifies a count of zero.
     */
    fun addPage(catalogProductList:  List<Pair<CatalogProductItemResponse?, CatalogProductWidgetResponse?>>){
        val startPosition = list.size
        list.addAll(catalogProductList)
        notifyItemRangeInserted(startPosition, catalogProductList.size)
    }

    /**
     * Replaces every row and resets novelty mode to the argument, which defaults to false, so each
     * first page must pass it again; the whole content changes, hence the full notify.
     */
    fun firstPage(catalogProductList:  List<Pair<CatalogProductItemResponse?, CatalogProductWidgetResponse?>>, isNoveltySection: Boolean = false){
        this.isNoveltySection = isNoveltySection
        list.clear()
        list.addAll(catalogProductList)
        notifyDataSetChanged()
    }

    /**
     * Only the two types from getItemViewType are inflated; any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ITEM -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_product, parent,false)
                ItemHolder(v)
            }
            TYPE_FOOTER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_catalog_footer, parent,false)
                FooterHolder(v)
            }
            else -> throw IllegalArgumentException("Invalid type")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemHolder) {
            // Even positions get 5F left padding and odd positions 5F right; this runs before the
            // null check, so rows without a product still get it.
            holder.itemView.padding(left = if(position % 2 == 0) 5F else 0F, right = if(position % 2 == 0) 0F else 5F)
            // A null product ends the bind here, after padding only.
            val product = list[position].first ?: return

            holder.tvProductName.text = product.fullTitle

            holder.tvFirstPrice.text = product.firstPriceLabel ?: ""
            holder.tvSalePrice.text = product.salePriceLabel ?: ""

            /** Отрисовка цен со скидкой */
            val isSale = product.firstPrice != product.salePrice
            if (isSale) {
                holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.tvSalePrice.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.colorRed
                    )
                )
                holder.tvFirstPrice.visible(true)
            } else {
                holder.tvSalePrice.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.colorDarkText
                    )
                )
                holder.tvFirstPrice.visible(false)
            }

            // Waits for the name to be laid out so its line count is known; the listener removes
            // itself on the first call, so it runs once per bind.
            holder.tvProductName.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    holder.tvProductName.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // A one-line name adds a trailing newline to both price labels, giving them
                    // one extra line of text height.
                    if (holder.tvProductName.lineCount == 1){
                        holder.tvFirstPrice.text = "${product.firstPriceLabel}\n"
                        holder.tvSalePrice.text = "${product.salePriceLabel}\n"
                    }
                }
            })


            // A missing wobbler list is treated as empty, so every contains check below is false.
            val wobblers = product.wobblers ?: listOf()
            val wobblerSale = wobblers.contains(WOBBLERS_SALE)
            val wobblerOfflineOnly = wobblers.contains(WOBBLERS_OFFLINE_ONLY)
            val wobblerOnlineOnly = wobblers.contains(WOBBLERS_ONLINE_ONLY)
            // The first badge shows for offline-only, online-only or a non-empty custom title; the
            // sale wobbler alone does not show it.
            val isVisibleWobblers = wobblerOfflineOnly || wobblerOnlineOnly ||
                    (product.customWobblers?.title?.isNotEmpty() ?: false)

            var textSkuSize = ""

            /** Инициализация размеров
             *
             * Отображаем только те размеры,которые есть в наличии
             * Если ширина текста с размерами больше ширины самого textView, то добавляем модификатор
             * Текущий пример: [S  M  L  XL +1]
             */
            holder.tvSkuLists.post {

                // The block is posted so that it runs after tvSkuLists has a measured width, which
                // breakText needs.
                val listSku: MutableList<String> = mutableListOf()

                // Only SKUs whose isAvailable is exactly true are kept; a null size value becomes
                // an empty string and still takes a slot.
                product.skusList
                    ?.filter { sku ->
                        sku.isAvailable == true
                    }
                    ?.map { sku ->
                        listSku.add(sku.sizeValue ?: "")
                    }

                textSkuSize = listSku.joinToString(separator = "  ", prefix = "", postfix = "")

                // Counts how many leading characters of the joined sizes fit in the view width,
                // measured forward.
                val maxLenght = holder.tvSkuLists.paint.breakText(
                    textSkuSize,
                    true,
                    holder.tvSkuLists.width.toFloat(),
                    null
                )

                // Worked case: sizes S, M, L, XL, XXL give "S  M  L  XL  XXL" (16 chars); if 12
                // fit, the cut is at 9, "S  M  L  " splits to [S, M, L, ""], the last piece is
                // dropped, 5 - 3 = 2 are hidden, and the text becomes "S  M  L  +2".
                if (textSkuSize.length != maxLenght) {
                    // Three characters are held back for the "+N" suffix; the lower bound of 0
                    // keeps substring valid when fewer than three characters fit.
                    val endPositionText = (maxLenght -3).coerceAtLeast(0)//Исключаем спец символ "+?"
                    val textString = textSkuSize.substring(0, endPositionText)
                    val listString = textString.split("  ").toMutableList()

                    // The last piece is dropped because it is either a size cut in the middle or
                    // the empty piece left after a trailing separator; split always returns at
                    // least one element.
                    listString.removeLast()

                    // Hidden count is the available sizes minus those still shown.
                    val hiddenSizeCount = listSku.size - listString.size
                    textSkuSize = listString.joinToString(separator = "  ", prefix = "", postfix = "")
                    textSkuSize = "$textSkuSize  +$hiddenSizeCount"
                }

                holder.tvSkuLists.text = textSkuSize
            }




            /** Инициализация процента скидки и растоновка нового значка, если это возможно*/
            val discountPercentage = product.discountPercentage ?: 0

            // The discount badge follows only the sale wobbler; its text is always set and reads
            // "-0%" when no percentage is given.
            holder.tvSalePrisePercent.visible(wobblerSale)
            holder.tvSalePrisePercent.text = "-$discountPercentage%"

            // In the novelty section only isNewInNewSection marks a product as new; elsewhere
            // either isNew or isNewInCommonSection does.
            val isNewWobbler = if (isNoveltySection){
                wobblers.toSet().intersect(WOBBLERS_NEW_IN_NEW_SECTION_LIST).isNotEmpty()
            } else {
                wobblers.toSet().intersect(WOBBLERS_NEW_LIST).isNotEmpty()
            }

            // The new icon is hidden whenever the sale badge shows.
            holder.ivNew.visible(isNewWobbler && !wobblerSale)

            /**отображение вобблеров*/
            holder.tvSecondWobbler.visible(!wobblerOfflineOnly && product.customWobblers?.title?.isNotEmpty() == true && product.customWobblers?.showWith?.firstOrNull()?.title?.isNotEmpty() == true)

            if (isVisibleWobblers) {
                // Branch order sets priority: offline-only beats a custom title, which beats
                // online-only.
                when{
                    wobblerOfflineOnly -> {
                        // Styles come from the product's offlineOnly appearance through
                        // HelperUtils; each value that comes back null falls back to the black
                        // card drawable, white text and black tint.
                        holder.tvFirstWobbler.setBackgroundDrawable(HelperUtils.getBackgroundForWobbler(holder.itemView.context, product.appearance?.offlineOnly) ?: holder.itemView.context.getDrawable(R.drawable.background_black_wobbler_card))

                        holder.tvFirstWobbler.setTextColor(HelperUtils.getTextColorForWobbler(holder.itemView.context, product.appearance?.offlineOnly) ?: holder.itemView.context.resources.getColor(R.color.colorWhite))
                        holder.tvFirstWobbler.background?.setTint(HelperUtils.getTintColorForWobbler(holder.itemView.context, product.appearance?.offlineOnly) ?: holder.itemView.context.resources.getColor(R.color.colorBlack))

                        holder.tvFirstWobbler.text = holder.itemView.context.getString(R.string.product_fragment_text28)
                    }
                    // The server sends the text and colours of custom badges; empty colour strings
                    // fall back to black text on a white tint.
                    product.customWobblers?.title?.isNotEmpty() ?: false -> {
                        holder.tvFirstWobbler.text = product.customWobblers?.title
                        holder.tvFirstWobbler.setBackgroundDrawable(holder.itemView.context.getDrawable(R.drawable.background_white_wobbler_card))
                        // Non-empty custom style colours must be strings that Color.parseColor
                        // accepts, otherwise this throws.
                        holder.tvFirstWobbler.setTextColor(product.customWobblers?.style?.textColor?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: holder.itemView.context.resources.getColor(R.color.colorBlack))

                        holder.tvFirstWobbler.background?.setTint(product.customWobblers?.style?.backgroundColor?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: holder.itemView.context.resources.getColor(R.color.colorWhite))

                        // The first showWith entry fills the second badge, whose visibility was
                        // already set from the same title check.
                        product.customWobblers?.showWith?.firstOrNull()?.let { secondShowWobbler ->
                            holder.tvSecondWobbler.text = secondShowWobbler.title
                            holder.tvSecondWobbler.setBackgroundDrawable(holder.itemView.context.getDrawable(R.drawable.background_black_wobbler_card))

                            holder.tvSecondWobbler.setTextColor(secondShowWobbler.style?.textColor?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: holder.itemView.context.resources.getColor(R.color.colorWhite))
                            holder.tvSecondWobbler.background?.setTint(secondShowWobbler.style?.backgroundColor?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: holder.itemView.context.resources.getColor(R.color.colorBlack))
                        }
                    }
                    wobblerOnlineOnly -> {
                        // The online-only badge falls back to a white background and tint with
                        // black text when its appearance gives nothing.
                        holder.tvFirstWobbler.setBackgroundDrawable(HelperUtils.getBackgroundForWobbler(holder.itemView.context, product.appearance?.onlineOnly) ?: holder.itemView.context.getDrawable(R.drawable.background_white_wobbler_card))

                        holder.tvFirstWobbler.setTextColor(HelperUtils.getTextColorForWobbler(holder.itemView.context, product.appearance?.onlineOnly) ?: holder.itemView.context.resources.getColor(R.color.colorBlack))
                        holder.tvFirstWobbler.background?.setTint(HelperUtils.getTintColorForWobbler(holder.itemView.context, product.appearance?.onlineOnly) ?: holder.itemView.context.resources.getColor(R.color.colorWhite))

                        holder.tvFirstWobbler.text = holder.itemView.context.getString(R.string.product_fragment_text29)
                    }
                    else -> {
                    }
                }

                // The first badge is shown even if no branch set its text, because visibility
                // depends only on isVisibleWobblers.
                holder.tvFirstWobbler.visibility = View.VISIBLE
            } else {
                holder.tvFirstWobbler.visibility = View.GONE
            }




            // A new popup is made at each bind and captured by the long-press and touch listeners
            // below.
            val zoom = ImagePopup(holder.itemView.context)
            val urlImage = product.catalogImages?.mainImage?.image2x ?: ""

            // With no URL, any pending Picasso request for this reused ImageView is cancelled so
            // that an earlier load cannot fill it.
            if (urlImage.isNotEmpty()) {
                Picasso
                    .get()
                    .load(urlImage)
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.load_shape_racycler)
                    .into(holder.ivProductIcon)
            } else {
                Picasso.get().cancelRequest(holder.ivProductIcon)
            }

            holder.cbFavorite.setOnClickListener {
                val productId = product.id.toString()
                // The analytics SKU is the first one whose available equals "1"; if none matches,
                // the nullable id's toString yields "null".
                val skiId = product.skusList?.firstOrNull { it.available == "1" }?.id.toString()

                // A CheckBox toggles before its click listener runs, so isChecked already holds
                // the new state here.
                if (holder.cbFavorite.isChecked) {
                    productFavoritesListener?.addProductFavorites(product)

                    FirebaseAnalytics.addWishList(
                        skiId,
                        product.title ?: "",
                        productId,
                        product.firstPrice ?: 0,
                        product.salePrice ?: 0,
                        "noCity"
                    )
                } else {
                    productFavoritesListener?.removeProductFavorites(product)
                }
            }

            // Setting checked state programmatically does not fire the click listener, so binding
            // sends no favourite events.
            holder.cbFavorite.isChecked = product.isFavorite

            // Long press opens the enlarged image; returning true consumes it so the click does
            // not also fire.
            holder.ivProductIcon.setOnLongClickListener {
                zoom.viewPopup(urlImage)
                // Returning true consumes the long press so the click does not fire.
                true
            }

            // Returning false leaves the event to long-press and click handling; lifting or
            // cancelling the touch closes the popup.
            holder.ivProductIcon.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                    zoom.dismissPopup()
                }
                false
            }

            // Image taps and card taps both open the same product.
            holder.ivProductIcon.setOnClickListener {
                productListener?.openProductFragment(product)
            }

            holder.itemView.setOnClickListener {
                productListener?.openProductFragment(product)
            }
        } else if (holder is FooterHolder) {
            // The footer binds from the widget half of the pair, which getItemViewType has already
            // checked is non-null.
            initFooterView(holder, list[position].second)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        // A row is a footer only when the product is missing and the widget is present; every
        // other row is an item.
        return if (list[position].first == null && list[position].second != null) TYPE_FOOTER else TYPE_ITEM
    }

    /**
     * Binds a footer's title, text, horizontal product strip and optional link button from one
     * widget response.
     */
    private fun initFooterView(footerHolder: FooterHolder, widgetResponse: CatalogProductWidgetResponse?) {
        // Horizontal margins are reset to zero on each bind.
        footerHolder.itemView.margin(left = 0F, right = 0F)
        widgetResponse?.let {
            footerHolder.tvTitle.text = widgetResponse.title ?: ""
            footerHolder.tvInfo.text = widgetResponse.text ?: ""

            // A new horizontal layout manager is attached at each bind.
            footerHolder.rvCatalogProductWidget.layoutManager = LinearLayoutManager(
                footerHolder.rvCatalogProductWidget.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            // The nested adapter is built fresh at each bind from the mapped widget products, with
            // this adapter as its listener.
            widgetResponse.products?.let { listWidgetResponse ->
                val adapter = ProductWidgetAdapter()
                adapter.addList(listWidgetResponse.map { it.mapToProductWidget() })
                adapter.registerCallBack(this)
                footerHolder.rvCatalogProductWidget.adapter = adapter
            }

            // The button is hidden when the widget has no link button and shown otherwise, even if
            // the link itself is null.
            footerHolder.btOpenLinkButton.visibility = if (widgetResponse.linkButton == null) View.GONE else View.VISIBLE
            footerHolder.btOpenLinkButton.text = widgetResponse.linkButton?.linkText ?: ""
            footerHolder.btOpenLinkButton.setOnClickListener {
                // The link is read at click time; a null link sends nothing.
                widgetResponse.linkButton?.link?.let {
                    catalogListener?.openCatalogListener(it)
                }
            }
        }
    }

    /**
     * The three overrides below receive nested widget events and forward them after mapping each
     * product to the catalog item type.
     */
    override fun addProductFavorites(product: ProductWidgetResponse) {
        productFavoritesListener?.addProductFavorites(product = product.mapToCatalogProductItemResponse())
    }

    override fun removeProductFavorites(product: ProductWidgetResponse) {
        productFavoritesListener?.removeProductFavorites(product = product.mapToCatalogProductItemResponse())
    }

    override fun openProductFragment(product: ProductWidgetResponse) {
        productListener?.openProductFragment(product = product.mapToCatalogProductItemResponse())
    }

    interface ProductFavoritesListener {
        fun addProductFavorites(product: CatalogProductItemResponse)
        fun removeProductFavorites(product: CatalogProductItemResponse)
    }

    fun registerCallBackProductFavoritesListener(productFavoritesListener: ProductFavoritesListener) {
        this.productFavoritesListener = productFavoritesListener
    }

    interface ProductListener {
        fun openProductFragment(product: CatalogProductItemResponse)
    }

    fun registerCallBackProductListener(productListener: ProductListener) {
        this.productListener = productListener
    }

    interface CatalogListener {
        fun openCatalogListener(link: String)
    }

    fun registerCallBackCatalogListener(catalogListener: CatalogListener) {
        this.catalogListener = catalogListener
    }

    /**
     * Clearing the image on recycle keeps a reused card from briefly showing the previous
     * product's picture.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ItemHolder) {
            holder.ivProductIcon.setImageDrawable(null)
        }
    }

    companion object {
        /**
         * These values are what getItemViewType returns and onCreateViewHolder accepts.
         */
        const val TYPE_ITEM = 0
        const val TYPE_FOOTER = 1

        /**
         * Wobbler keys are compared against the product's wobbler strings by exact match.
         */
        const val WOBBLERS_OFFLINE_ONLY  = "isOfflineOnly"
        const val WOBBLERS_ONLINE_ONLY = "isOnlineOnly"
        const val WOBBLERS_SALE = "isSale"
        val WOBBLERS_NEW_LIST = setOf("isNew", "isNewInCommonSection")
        val WOBBLERS_NEW_IN_NEW_SECTION_LIST = setOf("isNewInNewSection")
    }
}
