/*
 * Shows a list of additional products as cards and forwards user actions to one registered
 * listener. addList replaces the whole backing list and redraws every row, and getItemCount reads
 * that same list. onBindViewHolder turns each response into a title, a size row cut to fit the
 * view, a price pair, badges, an image, a favourite checkbox and trailing padding. Card taps and
 * favourite toggles go to the listener set by registerCallBack, and adding a favourite also logs a
 * wish-list analytics event.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.additionalProduct.AdditionalProductResponse
import com.vallaren.md_fashion.utils.FirebaseAnalytics
import com.vallaren.md_fashion.utils.HelperUtils
import com.vallaren.md_fashion.utils.ktx.visible
import com.squareup.picasso.Picasso
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.textColor

class AdditionalProductWidgetAdapter: RecyclerView.Adapter<ViewHolderAdditionalProductWidget>(),
    AnkoLogger {

    /**
     * Every callback is called through a safe call, so clicks made before registerCallBack are
     * ignored.
     */
    private var listener: AdditionalProductWidgetListener? = null

    /**
     * Only addList changes this list. Click lambdas keep the item they were bound with.
     */
    private val productsList = arrayListOf<AdditionalProductResponse>()

    /**
     * The host implements these callbacks. Which favourite callback runs depends on the checkbox
     * state after the click has toggled it.
     */
    interface AdditionalProductWidgetListener {
        fun openProductFragment(product: AdditionalProductResponse)
        fun addProductFavorites(product: AdditionalProductResponse)
        fun removeProductFavorites(product: AdditionalProductResponse)
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderAdditionalProductWidget {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_widget, parent, false)
        return ViewHolderAdditionalProductWidget(v)
    }


    /**
     * Missing fields get defaults, so a product with null data shows empty text and zero prices
     * instead of failing.
     */
    override fun onBindViewHolder(holder: ViewHolderAdditionalProductWidget, pos: Int) {

        val item = productsList[pos]
        val name = item.name ?: ""
        val fullTitle = item.fullTitle ?: ""
        val firstPrice = item.firstPrice ?: 0
        val salePrice = item.salePrice ?: 0
        val isSale = item.wobblers?.isSale ?: false
        val isNew = item.wobblers?.isNew ?: false
        val isOfflineOnly = item.wobblers?.isOfflineOnly ?: false
        val isOnlineOnly = item.wobblers?.isOnlineOnly ?: false
        // A custom badge counts only when its title is present and not empty.
        val isCustom = item.wobblers?.custom?.title.isNullOrEmpty().not()
        val wobbler = isOfflineOnly || isOnlineOnly || isCustom
        val discountValue = item.wobblers?.discountValue ?: 0
        val imageUrl = item.imageUrl ?: ""
        // With firstPrice 2000 and salePrice 1500 the old price is struck through and the new one
        // is shown in red. With both null, both become 0 and only one price shows. With only
        // salePrice null, 1000 is struck through next to a price of 0.
        val isNewPrice = firstPrice != salePrice

        holder.tvProductName.text = fullTitle

        // Trim the size list to fit the view width and append the count of hidden sizes
        holder.tvSkuList.post {
            // The size list is built inside post so the width is read after layout. Before layout
            // the width can be 0 and nothing would fit.
            var skuList = item.skus?.map { it.size }?.joinToString(separator = "  ") ?: ""
            // breakText gives the number of leading characters that fit in the view width.
            val fittingCharCount = holder.tvSkuList.paint.breakText(
                skuList,
                true,
                holder.tvSkuList.width.toFloat(),
                null)
            if (skuList.length != fittingCharCount) {
                // Three characters are held back for the "+n" suffix, clamped at 0. The cut text
                // is split on the double-space separator. For example, sizes S, M, L, XL, XXL give
                // "S  M  L  XL  XXL". If 11 characters fit, substring(0, 8) splits into S, M and
                // "L ".
                val skuListSplit = skuList.substring(0, (fittingCharCount - 3).coerceAtLeast(0)).split("  ")
                    .toMutableList()

                // The last piece may be a size cut in half, so it is always dropped, even when it
                // is whole. In the example this leaves S and M. split always returns at least one
                // element, so this never runs on an empty list.
                skuListSplit.removeLast()

                // The hidden count is the total number of sizes minus the number kept. In the
                // example the result is "S  M  +3". If 3 or fewer characters fit, the row becomes
                // only "  +5".
                val oldSize = item.skus?.size ?: 0
                skuList =
                    "${skuListSplit.joinToString(separator = "  ")}  +${oldSize - skuListSplit.size}"
            }
            holder.tvSkuList.text = skuList
        }

        if (isNewPrice) {
            holder.tvFirstPrice.text =
                "${HelperUtils.sumMask(firstPrice.toString())}${holder.itemView.context.resources.getString(
                    R.string.currency
                )}"
            holder.tvFirstPrice.paintFlags = holder.tvFirstPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            holder.tvSalePrice.text =
                "${HelperUtils.sumMask(salePrice.toString())}${holder.itemView.context.resources.getString(
                    R.string.currency
                )}"
            holder.tvSalePrice.textColor =
                holder.itemView.context.resources.getColor(R.color.colorRed)
        } else {
            holder.tvSalePrice.text =
                "${HelperUtils.sumMask(salePrice.toString())}${holder.itemView.context.resources.getString(
                    R.string.currency
                )}"
            holder.tvSalePrice.textColor =
                holder.itemView.context.resources.getColor(R.color.colorDarkText)
            holder.tvFirstPrice.text = ""
        }

        holder.tvFirstPrice.visible(isNewPrice)

        holder.ivNew.visible(isNew)

        holder.tvSalePrisePercent.visible(isSale)
        // A discount of 30 shows as "-30%". The text is cleared when there is no sale.
        holder.tvSalePrisePercent.text = if (isSale) "-$discountValue%" else ""

        // The second badge shows only for a custom badge that has a non-empty companion title and
        // is not offline-only.
        val showWith = item.wobblers?.custom?.showWith?.firstOrNull()?.title
        holder.tvSecondWobbler.visible(
            !isOfflineOnly && isCustom && showWith.isNullOrEmpty().not()
        )

        // Only one style reaches the first badge, in this order: offline-only, then custom, then
        // online-only. Offline-only and online-only use the helper's drawable and colours when it
        // returns them, and fixed resources when it returns null.
        holder.tvFirstWobbler.visibility =
            if (wobbler) {
                when {
                    isOfflineOnly -> {
                        holder.tvFirstWobbler.backgroundDrawable =
                            HelperUtils.getBackgroundForWobbler(
                                holder.itemView.context,
                                item.wobblers?.appearance?.offlineOnly
                            ) ?: holder.itemView.context.getDrawable(R.drawable.background_black_wobbler_card)

                        holder.tvFirstWobbler.textColor =
                            HelperUtils.getTextColorForWobbler(
                                holder.itemView.context,
                                item.wobblers?.appearance?.offlineOnly
                            ) ?:  holder.itemView.context.resources.getColor(R.color.colorWhite)

                        holder.tvFirstWobbler.background?.setTint(
                            HelperUtils.getTintColorForWobbler(
                                holder.itemView.context,
                                item.wobblers?.appearance?.offlineOnly
                            ) ?: holder.itemView.context.resources.getColor(R.color.colorBlack)
                        )
                        holder.tvFirstWobbler.text = "${holder.itemView.context.getString(R.string.product_fragment_text28)}"
                    }
                    isCustom -> {
                        holder.tvFirstWobbler.text = item.wobblers?.custom?.title
                        holder.tvFirstWobbler.backgroundDrawable =
                            holder.itemView.context.getDrawable(R.drawable.background_white_wobbler_card)

                        // Null or empty style colours are skipped. Color.parseColor throws
                        // IllegalArgumentException on any other malformed colour string, so the
                        // style colours must be valid values such as "#RRGGBB".
                        if (item.wobblers?.custom?.style != null) {

                            if (!item.wobblers?.custom?.style!!.textColor.isNullOrEmpty())
                            holder.tvFirstWobbler.textColor =
                                Color.parseColor(item.wobblers?.custom?.style!!.textColor)
                            if (!item.wobblers?.custom?.style!!.backgroundColor.isNullOrEmpty())
                            holder.tvFirstWobbler.background?.setTint(
                                Color.parseColor(item.wobblers?.custom?.style!!.backgroundColor)
                            )
                        }

                        // Only the first showWith entry styles the second badge. Any later entries
                        // are ignored.
                        if (item.wobblers?.custom?.showWith?.firstOrNull() != null) {

                            holder.tvSecondWobbler.text = item.wobblers?.custom?.showWith?.firstOrNull()?.title
                            holder.tvSecondWobbler.backgroundDrawable =
                                holder.itemView.context.getDrawable(R.drawable.background_black_wobbler_card)

                            if (item.wobblers?.custom?.showWith?.firstOrNull()?.style != null) {

                                if (!item.wobblers?.custom?.showWith?.firstOrNull()?.style!!.textColor.isNullOrEmpty())
                                holder.tvSecondWobbler.textColor =
                                    Color.parseColor(item.wobblers?.custom?.showWith?.firstOrNull()?.style!!.textColor)
                                if (!item.wobblers?.custom?.showWith?.firstOrNull()?.style!!.backgroundColor.isNullOrEmpty())
                                holder.tvSecondWobbler.background?.setTint(
                                    Color.parseColor(item.wobblers?.custom?.showWith?.firstOrNull()?.style!!.backgroundColor)
                                )
                            }
                        }

                    }
                    isOnlineOnly -> {
                        holder.tvFirstWobbler.backgroundDrawable =
                            HelperUtils.getBackgroundForWobbler(
                                holder.itemView.context,
                                item.wobblers?.appearance?.onlineOnly
                            ) ?: holder.itemView.context.getDrawable(R.drawable.background_white_wobbler_card)

                        holder.tvFirstWobbler.textColor =
                            HelperUtils.getTextColorForWobbler(
                                holder.itemView.context,
                                item.wobblers?.appearance?.onlineOnly
                            ) ?:  holder.itemView.context.resources.getColor(R.color.colorBlack)

                        holder.tvFirstWobbler.background?.setTint(
                            HelperUtils.getTintColorForWobbler(
                                holder.itemView.context,
                                item.wobblers?.appearance?.onlineOnly
                            ) ?: holder.itemView.context.resources.getColor(R.color.colorWhite)
                        )
                        holder.tvFirstWobbler.text = "${holder.itemView.context.getString(R.string.product_fragment_text29)}"
                    }
                }
                View.VISIBLE
            } else {
                View.GONE
            }

        // An empty URL cancels any pending load for this recycled ImageView and clears it. Without
        // this, an earlier item's image could still appear in the row.
        if (imageUrl.isNotEmpty()) {
            Picasso.get()
                .load(imageUrl)
                .centerCrop()
                .fit()
                .placeholder(R.drawable.load_shape_racycler)
                .into(holder.ivProductIcon)
        } else {
            Picasso.get().cancelRequest(holder.ivProductIcon)
            holder.ivProductIcon.setImageDrawable(null)
        }


        // The first row gets 10dp of start padding. The last row gets 10dp of end padding, and
        // every other row gets 4dp. A single item is both first and last, but it gets 10dp start
        // and 4dp end because the end rule excludes position 0.
        holder.clContent.setPadding(
            if (pos == 0) HelperUtils.pxFromDp(holder.clContent.context, 10f).toInt() else 0,
            0,
            if (pos != 0 && pos + 1 == itemCount) HelperUtils.pxFromDp(holder.clContent.context, 10f).toInt()
            else HelperUtils.pxFromDp(holder.clContent.context, 4f).toInt(),
            0
        )

        // The state is set before a click listener is used rather than a checked-change listener.
        // So restoring the state here fires no favourite callbacks.
        holder.cbFavorite.isChecked = item.isFavorites

        holder.cbFavorite.setOnClickListener {
            // A click toggles the checkbox before this lambda runs, so isChecked is already the
            // new state.
            if (holder.cbFavorite.isChecked)
                listener?.addProductFavorites(item)
            else listener?.removeProductFavorites(item)

            // Only adding a favourite is logged. The city argument is the fixed text "noCity".
            if (holder.cbFavorite.isChecked)
                FirebaseAnalytics.addWishList(
                    item.skuId.toString(),
                    name,
                    item.id.toString(),
                    firstPrice,
                    salePrice,
                    "noCity"
                )
        }

        holder.itemView.setOnClickListener {
            listener?.openProductFragment(item)
        }
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not affect it. notifyDataSetChanged rebinds all rows because no finer change is reported.
     */
    fun addList(list: List<AdditionalProductResponse>) {
        this.productsList.clear()
        this.productsList.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * The listener replaces any earlier one, so only one is active at a time.
     */
    fun registerCallBack(listener: AdditionalProductWidgetListener) {
        this.listener = listener
    }


}
