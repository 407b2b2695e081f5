/*
 * Shows product photos as pinch-zoomable images, one per row. Each bind cancels the row's previous
 * Glide load, then loads the URL as a bitmap into a SubsamplingScaleImageView and hides the row's
 * progress bar once the load succeeds or fails. When a bitmap arrives, the view's scale is saved
 * into the shared isScaleDefault and panning is turned off. A state listener turns panning back on
 * only while the scale differs from that saved value. addList replaces the whole list of URLs and
 * redraws every row.
 */
package com.vallaren.md_fashion.feature.main.adapters

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.vallaren.md_fashion.R
import org.jetbrains.anko.AnkoLogger

class ProductSliderZoomAdapter : RecyclerView.Adapter<ProductSliderZoomAdapter.ViewHolderProductSliderZoom>(),
    AnkoLogger {

    private val productsList = ArrayList<String>()
    /**
     * One value shared by every row: each finished load overwrites it with its view's scale, and
     * every row's center listener compares against it, so it holds the scale from whichever bitmap
     * arrived last.
     */
    var isScaleDefault: Float = 0.0f

    class ViewHolderProductSliderZoom(view: View) : RecyclerView.ViewHolder(view) {
        val rbProduct: ProgressBar = view.findViewById(R.id.rbProduct)
        val ivProductZoom: SubsamplingScaleImageView = view.findViewById(R.id.ivProductZoom)
        /**
         * The Glide target of the load this holder last started, or null if none; the next bind
         * uses it to cancel that load before the holder shows another URL.
         */
        var loadTarget: Target<Bitmap>? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderProductSliderZoom {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_slider_zoom, parent, false)
        return ViewHolderProductSliderZoom(view)
    }

    override fun onBindViewHolder(holder: ViewHolderProductSliderZoom, pos: Int) {
        val urlPhoto = productsList[pos]
        holder.apply {
            // Recycling the zoom view and clearing the old request before reuse keeps a bitmap
            // still loading for the previous item from being set into this row.
            loadTarget?.let {
                ivProductZoom.recycle()
                Glide.with(itemView.context).clear(it)
            }
            loadTarget = null
            // An empty URL starts no load and leaves loadTarget null, so the next bind has nothing
            // to clear.
            when (urlPhoto) {
                "" -> {
                }
                else -> {
                    ivProductZoom.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                    loadTarget = Glide
                        .with(itemView.context)
                        .asBitmap()
                        .load(urlPhoto)
                        .placeholder(R.drawable.load_shape_banner_1)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                rbProduct.visibility = View.GONE
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap?, model: Any?, target: Target<Bitmap>?,
                                dataSource: DataSource?, isFirstResource: Boolean
                            ): Boolean {
                                rbProduct.visibility = View.GONE
                                return false
                            }
                        })
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // A cached bitmap source is not recycled by the zoom view, so the
                                // bitmap stays under Glide's control; the scale is read right
                                // after setImage and panning starts disabled.
                                ivProductZoom.setImage(ImageSource.cachedBitmap(resource))
                                isScaleDefault = ivProductZoom.scale
                                ivProductZoom.setPanEnabled(false)
                            }
                        })
                }
            }

            ivProductZoom.setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
                override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                    // Panning is allowed only while zoomed away from the saved scale: with a saved
                    // 1.0, a double tap to 2.0 enables it on the next center change, and a return
                    // to 1.0 disables it again.
                    ivProductZoom.setPanEnabled(isScaleDefault != ivProductZoom.scale)
                }

                override fun onScaleChanged(newScale: Float, origin: Int) {
                }
            })

            // Double-tap zoom animates in 80 ms.
            ivProductZoom.setDoubleTapZoomDuration(80)
        }
    }

    override fun getItemCount(): Int {
        return productsList.size
    }

    /**
     * Replaces all URLs and redraws every row, so row positions always match the latest list.
     */
    fun addList(list: List<String>) {
        productsList.clear()
        productsList.addAll(list)
        notifyDataSetChanged()

    }
}
