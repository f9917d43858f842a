package com.renvalio.restaurantinfo.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * The restaurant info screen's map: a frame that holds a Google [MapView] once a location is to be
 * shown (so nothing of the map is created where the screen hides it), centred on the restaurant
 * with a marker on it. The activity hands its lifecycle on.
 */
class WrappedMap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mapView: MapView? = null

    /** Creates the map (once) and moves it to [latLng] at [zoomLevel], with a marker there. */
    fun showLocation(latLng: LatLng, zoomLevel: Float) {
        val map = mapView ?: MapView(context).also {
            it.onCreate(null)
            it.onResume()
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            mapView = it
        }
        map.getMapAsync { googleMap ->
            googleMap.uiSettings.setAllGesturesEnabled(false)
            googleMap.clear()
            googleMap.addMarker(MarkerOptions().position(latLng))
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel))
        }
    }

    fun onResume() {
        mapView?.onResume()
    }

    fun onPause() {
        mapView?.onPause()
    }

    fun onDestroy() {
        mapView?.onDestroy()
        mapView = null
    }
}
