/*
 * Fills product cards for a RecyclerView from a list of ProductWidgetResponse items. addList
 * replaces the backing list and triggers a full rebind. onBindViewHolder reads the product at the
 * position and sets the card's title and SKU line, its prices, badges, image, spacing and favorite
 * state. Favorite toggles and card taps go out through the listener stored by registerCallBack.
 * customPaddingStart is read during binding, so it has to be set before items are bound for it to
 * affect the first card.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Color
import android.graphics.Paint
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.productWidget.ProductWidgetResponse
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.textColor

class ProductWidgetAdapter : RecyclerView.Adapter<ViewHolderProductWidget>(), AnkoLogger {


    /**
     * Backing list, changed only by addList. It may hold more than twelve items, but getItemCount
     * exposes only the first twelve.
     */
    private val productsList = mutableListOf<ProductWidgetResponse>()
    /**
     * Stays null until registerCallBack is called. Every use goes through ?., so clicks before
     * registration do nothing.
     */
    private var listener: ProductWidgetListener? = null


    /**
     * Hands favorite changes and card taps to the host. The adapter never writes
     * product.isFavorites itself.
     */
    interface ProductWidgetListener {
        fun addProductFavorites(product: ProductWidgetResponse)
        fun removeProductFavorites(product: ProductWidgetResponse)
        fun openProductFragment(product: ProductWidgetResponse)
    }

    /**
     * Start padding in dp for the card at position 0. When it is null, a start padding of 10dp is
     * used instead.
     */
    var customPaddingStart: Float? = null

    //------------------------------------------------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProductWidget {
        return ViewHolderProductWidget(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_product_widget, parent, false)
        )
    }

    //------------------------------------------------------------------------------------------
    override fun getItemCount(): Int {
        // Caps the visible count at twelve. For example, 20 products give 12 rows, so bound
        // positions are 0 to 11.
        return if (productsList.size <= 12) {
            productsList.size
        } else {
            return 12
        }
    }

    //------------------------------------------------------------------------------------------
    override fun onBindViewHolder(holder: ViewHolderProductWidget, pos: Int) {
        // The position is always below itemCount, which is never more than the list size, so this
        // index is in range.
        val product = productsList[pos]
        val idProduct: String = product.id.toString()
        val skuId: String = product.skuId.toString()
        val name: String = product.name ?: ""
        val fullTitle: Spanned? = product.fullTitle
        // A missing price becomes 0. If both prices are missing they compare equal, so no
        // struck-through price is shown.
        val price: Int = product.firstPrice ?: 0
        val salePrice: Int = product.salePrice ?: 0
        val isSale: Boolean = product.wobblers?.isSale ?: false
        val isNew: Boolean = product.wobblers?.isNew ?: false
        val isOfflineOnly: Boolean = product.wobblers?.isOfflineOnly ?: false
        val isOnlineOnly: Boolean = product.wobblers?.isOnlineOnly ?: false
        // A custom badge counts only when its title is non-empty.
        val isCustom: Boolean = !product.wobblers?.custom?.title.isNullOrEmpty()
        // isNew and isSale are left out here because they drive their own views, not the first
        // badge.
        val isShowWobbler: Boolean = isOfflineOnly || isOnlineOnly || isCustom
        val salePricePercent: Int = product.wobblers?.discountValue ?: 0
        val imgURL: String = product.imageUrl ?: ""
        // Example: firstPrice 5000 and salePrice 3500 show 5000 struck through and 3500 in red.
        // Equal prices show only the sale price, in dark text.
        val isShowPrice = (price != salePrice)




        with(holder) {
            tvProductName.text = fullTitle
            // post waits until layout has run, so tvSkuList.width holds the measured width and not
            // 0.
            tvSkuList.post {
                var skus = product.skus?.joinToString("  ") ?: ""

                // Gives how many leading characters of skus fit in the view's width.
                val fittingCharCount = tvSkuList.paint.breakText(
                    skus,
                    true,
                    tvSkuList.width.toFloat(),
                    null
                )
                // When every character fits, the joined list is shown unchanged.
                if (skus.length != fittingCharCount) {
                    // Keeps room for the "+N" suffix. Example: "S  M  L  XL" with 8 fitting
                    // characters gives index 5, so "S  M " splits to ["S","M "]. The possibly cut
                    // last piece is dropped, leaving ["S"], so the text is "S  +3". split always
                    // returns at least one element, so removeLast always has something to remove.
                    val itemIndex = (fittingCharCount - 3).coerceAtLeast(0)
                    val text = skus.substring(0, itemIndex).split("  ").toMutableList()
                    text.removeLast()
                    val count = (product.skus?.size ?: 0) - text.size
                    skus = text.joinToString("  ") + "  +$count"
                }
                tvSkuList.text = skus
            }
            if (isShowPrice) {
                tvFirstPrice.text =
                    HelperUtils.sumMask(price.toString()) + itemView.context.resources.getString(R.string.currency)
                // Adds the strike-through flag to whatever flags the view already has.
                tvFirstPrice.paintFlags = tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                tvSalePrice.text =
                    HelperUtils.sumMask(salePrice.toString()) + itemView.context.resources.getString(R.string.currency)
                tvSalePrice.textColor = itemView.context.resources.getColor(R.color.colorRed)
            } else {
                tvSalePrice.text =
                    HelperUtils.sumMask(salePrice.toString()) + itemView.context.resources.getString(R.string.currency)
                tvSalePrice.textColor = itemView.context.resources.getColor(R.color.colorDarkText)
                // The old price is cleared here and then hidden by the visibility call below.
                tvFirstPrice.text = ""
            }

            tvFirstPrice.visible(isShowPrice)
            ivNew.visible(isNew)
            tvSalePrisePercent.visible(isSale)
            // For example, a discountValue of 30 shows as "-30%".
            tvSalePrisePercent.text = if (isSale) "-" + salePricePercent + "%" else ""
            // The second wobbler shows only when the custom branch below fills it: not
            // offline-only, a custom title, and a non-empty first showWith title.
            tvSecondWobbler.visible(!isOfflineOnly && isCustom && !product.wobblers?.custom?.showWith?.getOrNull(0)?.title.isNullOrEmpty())

            if (isShowWobbler) {
                // The branches are checked in order. Offline-only wins over custom, and custom
                // wins over online-only, so only one style is applied to tvFirstWobbler.
                when {
                    isOfflineOnly -> {
                        // When a helper returns null, this branch falls back to the black card
                        // drawable, black text and a white tint.
                        tvFirstWobbler.backgroundDrawable = HelperUtils.getBackgroundForWobbler(
                            itemView.context,
                            product.wobblers?.appearance?.offlineOnly
                        ) ?: itemView.context.getDrawable(R.drawable.background_black_wobbler_card)
                        tvFirstWobbler.textColor = HelperUtils.getTextColorForWobbler(
                            itemView.context,
                            product.wobblers?.appearance?.offlineOnly
                        ) ?: itemView.context.resources.getColor(R.color.colorBlack)
                        tvFirstWobbler.background?.setTint(
                            HelperUtils.getTintColorForWobbler(
                                itemView.context,
                                product.wobblers?.appearance?.offlineOnly
                            ) ?: itemView.context.resources.getColor(R.color.colorWhite)
                        )
                        tvFirstWobbler.text =
                            itemView.context.getString(R.string.product_fragment_text28)
                    }
                    isCustom -> {
                        tvFirstWobbler.text = product.wobblers?.custom?.title
                        with(tvFirstWobbler) {
                            backgroundDrawable =
                                itemView.context.getDrawable(R.drawable.background_white_wobbler_card)
                            // Colors are parsed only when the string is non-empty.
                            // Color.parseColor accepts forms such as #RRGGBB and throws on a
                            // string it cannot parse.
                            if (product.wobblers?.custom?.style != null) {
                                if (!product.wobblers?.custom?.style?.textColor.isNullOrEmpty())
                                textColor =
                                    Color.parseColor(product.wobblers?.custom?.style?.textColor ?: "")
                                if (!product.wobblers?.custom?.style?.backgroundColor.isNullOrEmpty())
                                background?.setTint(
                                    Color.parseColor(
                                        product.wobblers?.custom?.style?.backgroundColor ?: ""
                                    )
                                )
                            }
                        }

                        // Only the first showWith entry is used. Whether the second badge is
                        // visible was already set above.
                        product.wobblers?.custom?.showWith?.firstOrNull()?.let {
                            with(tvSecondWobbler) {
                                text = it.title
                                backgroundDrawable = itemView.context.getDrawable(R.drawable.background_black_wobbler_card)
                                if (it.style != null) {
                                    if (!it.style?.textColor.isNullOrEmpty())
                                    textColor = Color.parseColor(it.style?.textColor ?: "")
                                    if (!it.style?.backgroundColor.isNullOrEmpty())
                                    background?.setTint(Color.parseColor(it.style?.backgroundColor ?: ""))
                                }
                            }
                        }
                    }
                    isOnlineOnly -> {
                        tvFirstWobbler.backgroundDrawable =
                            HelperUtils.getBackgroundForWobbler(
                                itemView.context,
                                product.wobblers?.appearance?.onlineOnly
                            )
                                ?: itemView.context.getDrawable(R.drawable.background_white_wobbler_card)
                        tvFirstWobbler.textColor = HelperUtils.getTextColorForWobbler(
                            itemView.context,
                            product.wobblers?.appearance?.onlineOnly
                        )
                            ?: itemView.context.resources.getColor(R.color.colorBlack)
                        tvFirstWobbler.background?.setTint(
                            HelperUtils.getTintColorForWobbler(
                                itemView.context,
                                product.wobblers?.appearance?.onlineOnly
                            )
                                ?: itemView.context.resources.getColor(R.color.colorWhite)
                        )
                        tvFirstWobbler.text =
                            itemView.context.getString(R.string.product_fragment_text29)
                    }
                }
                // Every branch of the when above fills tvFirstWobbler, because isShowWobbler is
                // true only when one of the three flags is set.
                tvFirstWobbler.visibility = View.VISIBLE
            } else {
                tvFirstWobbler.visibility = View.GONE
            }

            //Добавляем изображение продукта
            if (imgURL.isNotEmpty()) {
                // fit with centerCrop scales the image to the view's measured size. The
                // placeholder shows while the image loads.
                Picasso.get()
                    .load(imgURL)
                    .centerCrop()
                    .fit()
                    .placeholder(R.drawable.load_shape_racycler)
                    .into(ivProductIcon)
            } else {
                // Cancels any load still pending for this recycled view, so an earlier product's
                // image cannot replace the placeholder.
                Picasso.get().cancelRequest(ivProductIcon)
                ivProductIcon.setImageResource(R.drawable.load_shape_racycler)
            }

            clContent.apply {
                // The first card gets start padding, the last card a wider end padding of 10dp,
                // and all others 4dp at the end. A single card takes the first branch and so gets
                // an end padding of 4dp.
                if (pos == 0) {
                    if (customPaddingStart != null) {
                        setPadding(
                            HelperUtils.pxFromDp(context, customPaddingStart!!).toInt(),
                            0,
                            HelperUtils.pxFromDp(context, 4F).toInt(),
                            0
                        )
                    } else {
                        setPadding(
                            HelperUtils.pxFromDp(context, 10F).toInt(),
                            0,
                            HelperUtils.pxFromDp(context, 4F).toInt(),
                            0
                        )
                    }
                } else if (pos + 1 == itemCount) {
                    setPadding(0, 0, HelperUtils.pxFromDp(context, 10F).toInt(), 0)
                } else {
                    setPadding(0, 0, HelperUtils.pxFromDp(context, 4F).toInt(), 0)
                }
            }


            // Restores the checkbox from the model. The click listener is set again on each bind
            // so that it captures the current product.
            cbFavorite.isChecked = product.isFavorites

            //Обрабатываем нажатие на чекБокс "Избранное"
            cbFavorite.setOnClickListener {
                // The checkbox has already toggled when the click listener runs, so isChecked is
                // the new state.
                if (cbFavorite.isChecked) {
                    listener?.addProductFavorites(product)
                    // Analytics are recorded only when a product is added, with the city passed as
                    // "noCity".
                    FirebaseAnalytics.addWishList(
                        skuId,
                        name,
                        idProduct,
                        price,
                        salePrice,
                        "noCity"
                    )
                } else {
                    listener?.removeProductFavorites(product)
                }
            }
            itemView.setOnClickListener {
                listener?.openProductFragment(product)
            }
        }
    }

    //------------------------------------------------------------------------------------------
    fun addList(list: List<ProductWidgetResponse>) {
        // Replaces the list rather than appending to it. notifyDataSetChanged then rebinds every
        // visible card.
        productsList.clear()
        productsList.addAll(list)
        notifyDataSetChanged()
    }

    //------------------------------------------------------------------------------------------
    fun registerCallBack(listener: ProductWidgetListener) {
        // Replaces any listener registered earlier.
        this.listener = listener

    }
}
