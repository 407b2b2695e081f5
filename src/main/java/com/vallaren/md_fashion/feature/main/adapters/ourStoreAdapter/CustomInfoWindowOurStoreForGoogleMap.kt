/*
 * Fills one shared info-window view for Google Map markers from the Shop stored in each marker's
 * tag. getInfoWindow passes the marker and that single view to markerWindowText, which writes the
 * shop's name, address, phone and hours, and then returns the same view. Because getInfoWindow
 * never returns null, the Maps library uses this view as the whole window and does not call
 * getInfoContents for content.
 */
package com.vallaren.md_fashion.feature.main.adapters.ourStoreAdapter

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.Shop

class CustomInfoWindowOurStoreForGoogleMap(context: Context) : GoogleMap.InfoWindowAdapter {

    private var mContext: Context = context

    /**
     * Inflated once and reused for every marker. The cast throws at construction unless the given
     * context is an Activity.
     */
    private var mWindow: View = (context as Activity).layoutInflater.inflate(
        R.layout.custom_info_window_our_store, null)

    private fun markerWindowText(marker: Marker, view: View){
        val tvShop = view.findViewById<AppCompatTextView>(R.id.tvShop)
        val tvAdr = view.findViewById<AppCompatTextView>(R.id.tvAdr)
        val tvPhone = view.findViewById<AppCompatTextView>(R.id.tvPhone)
        val tvWorkTime = view.findViewById<AppCompatTextView>(R.id.tvWorkTime)
        val tvCatalogLink = view.findViewById<AppCompatTextView>(R.id.tvCatalogLink)

        // If the tag is missing or is not a Shop, nothing is written, so the view keeps the text
        // of the last shop shown.
        val shop = marker.tag as? Shop
        shop?.let {
            val shopName = shop.name ?: ""
            val shopAdr = shop.address ?: ""
            val adr = shop.shop ?: ""
            val phone = shop.phone ?: ""
            val workTime = shop.time ?: ""
            val catalogLink = shop.catalogLink ?: ""

            tvShop.text = shopName
            // The shop field comes before the address field, so "Mall" and "Main St 5" give "Mall,
            // Main St 5". When both are empty the text is just ", ".
            tvAdr.text = "$adr, $shopAdr"
            tvPhone.text = phone
            // Builds the label string, a line break, the hours and a trailing space.
            tvWorkTime.text =  StringBuilder()
                .append(mContext.resources
                    .getString(R.string.our_stores_fragment_text9))
                .append(System.lineSeparator())
                .append(workTime)
                .append(" ")
            // The info window view is shared by all markers, so visibility is set every time
            tvCatalogLink.visibility = if (catalogLink.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun getInfoWindow(marker: Marker): View {
        markerWindowText(marker, mWindow)
        return mWindow
    }

    override fun getInfoContents(marker: Marker): View? {
        return null
    }
}
