/*
 * Shows shop locations as markers on a Google map and opens a shop's catalog when its info window
 * is tapped. Shop data arrives through updateData and the map arrives separately through
 * onMapReady, in either order; both call initMarkerInMap, whose calls on mMap do nothing while it
 * is still null, so only the later of the two actually draws. Each marker carries its Shop in its
 * tag, and the info-window click listener reads catalogLink from that tag and hands it to
 * openCatalog.
 */
package com.vallaren.md_fashion.feature.main.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import com.vallaren.md_fashion.R
import com.vallaren.md_fashion.base.BaseFragment
import com.vallaren.md_fashion.data.remote.dto.main.ourStores.Shop
import com.vallaren.md_fashion.feature.main.activities.MainActivity
import com.vallaren.md_fashion.feature.main.adapters.ourStoreAdapter.CustomInfoWindowOurStoreForGoogleMap
import com.vallaren.md_fashion.feature.main.fragments.catalog.CatalogFragment
import com.vallaren.md_fashion.feature.main.presenters.OurStoreShopMapPresenter
import com.vallaren.md_fashion.feature.main.views.OurStoreShopMapView
import com.vallaren.md_fashion.utils.ktx.hideKeyboard
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.AnkoLogger

class OurStoreShopMapFragment :
    BaseFragment(R.layout.our_store_shop_map_fragment), OurStoreShopMapView, AnkoLogger,
    OnMapReadyCallback {

    @InjectPresenter
    lateinit var presenter: OurStoreShopMapPresenter

    /**
     * Copy of the latest shop data, kept so that onMapReady can draw markers for data that arrived
     * before the map did.
     */
    private val shopList = mutableListOf<Shop>()

    private val defaultLat = "49.401453"
    private val defaultLng = "31.566541"
    /**
     * Overwritten on every redraw: 10 when a city is selected and shops exist, otherwise 4.8.
     */
    private var defaultZoom = 4.8f

    /**
     * Stays null until onMapReady runs.
     */
    private var mMap: GoogleMap? = null
    /**
     * Set only by updateData; until then onMapReady has no context and draws nothing.
     */
    private var activityContext: Context? = null
    private var isCitySelect = false

    var adapter: CustomInfoWindowOurStoreForGoogleMap? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast yields null if no SupportMapFragment sits at R.id.map, and then the map is
        // never requested and no markers are ever drawn.
        val mapFragment = childFragmentManager
            .findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)

        presenter.updateInfo()
    }

    /**
     * Replaces the current contents of shopList with the caller's shops and remembers the flag, so
     * that a later onMapReady redraws the same state.
     */
    fun updateData(data: List<Shop>, context: Context, isCitySelected: Boolean) {
        shopList.clear()
        shopList.addAll(data)

        activityContext = context
        isCitySelect = isCitySelected

        activityContext?.let { initMarkerInMap(shopList, it, isCitySelected) }
    }

    override fun showProgressBar(show: Boolean, type: Int) {
        // Only type 1 reaches the activity's progress bar; the cast throws if the host is not a
        // MainActivity.
        if (type == 1) (activity as MainActivity).showProgressBarMainActivity(show)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap?.uiSettings?.isCompassEnabled = false
        mMap?.uiSettings?.isZoomControlsEnabled = false
        mMap?.uiSettings?.isMapToolbarEnabled = false

        activityContext?.let { initMarkerInMap(shopList, it, isCitySelect) }
    }

    private fun initMarkerInMap(shop: List<Shop>, context: Context, isCitySelect: Boolean) {
        // Clearing first means repeated updates replace the old markers instead of adding to them.
        mMap?.clear()
        mMap?.setInfoWindowAdapter(CustomInfoWindowOurStoreForGoogleMap(context))
        // The listener looks up the Shop stored in the marker's tag; a marker without a Shop tag
        // or a blank catalogLink does nothing.
        mMap?.setOnInfoWindowClickListener { marker ->
            val infoWindowData = marker.tag as? Shop
            val catalogLink = infoWindowData?.catalogLink
            if (!catalogLink.isNullOrEmpty()) openCatalog(catalogLink)
        }

        // The camera centres on the first shop only when a city is selected. For example, with
        // isCitySelect true and an empty list, it falls back to the default point at zoom 4.8.
        val lat: String =
            if (isCitySelect) shop.getOrNull(0)?.location?.lat ?: defaultLat
            else defaultLat
        val lng: String =
            if (isCitySelect) shop.getOrNull(0)?.location?.lng ?: defaultLng
            else defaultLng
        defaultZoom = if (isCitySelect && shop.isNotEmpty()) 10f else 4.8f

        mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat.toDouble(), lng.toDouble()), defaultZoom))

        // One generator with one inflated view builds every icon, so all markers look the same.
        val iconGenerator = IconGenerator(context)
        val markerInDefaultStateView =
            LayoutInflater.from(context).inflate(R.layout.custom_info_marker, null)
        // A null background leaves only the inflated layout visible in the icon.
        iconGenerator.setBackground(null)
        iconGenerator.setContentView(markerInDefaultStateView)

        shop.forEach {
            // A shop without a location is placed at the default coordinates.
            val latitude = it.location?.lat ?: defaultLat
            val longitude = it.location?.lng ?: defaultLng

            val marker = mMap?.addMarker(
                MarkerOptions()
                    .position(LatLng(latitude.toDouble(), longitude.toDouble()))
                    .icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon()))
                    .anchor(iconGenerator.anchorU, iconGenerator.anchorV)
            )
            marker?.tag = it
        }

        // A long press on an info window opens a geo: URI whose query is the marker's latitude and
        // longitude, which hands the location to whatever app handles maps.
        mMap?.setOnInfoWindowLongClickListener { marker ->
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("geo:0,0?q=" + marker.position.latitude.toString() + "," + marker.position.longitude.toString())
                )
            )
        }

        mMap?.setOnMarkerClickListener {
            mMap?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(it.position.latitude, it.position.longitude),
                    10f
                )
            )
            // Returning false keeps the map's default marker-click behaviour, which shows the info
            // window, in addition to the zoom-10 move above.
            false
        }
    }

    /**
     * Passes the URL to CatalogFragment under the argument keys it reads, with the web-URL flag
     * set to false, and pushes the new fragment onto the back stack.
     */
    private fun openCatalog(url: String) {
        hideKeyboard(this)
        val newFragment = CatalogFragment()
        val bundle = Bundle()
        bundle.putString("catalog_of_product_url", url)
        bundle.putBoolean("catalog_is_open_to_web_url", false)
        newFragment.arguments = bundle
        openFragmentAddBackStack(newFragment)
    }
}
