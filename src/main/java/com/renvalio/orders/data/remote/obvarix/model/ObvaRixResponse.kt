/*
 * Holds kotlinx.serialization models for a JSON route response, nested as waypoints, then routes,
 * then legs, then steps, all sharing the small location, distance, duration and polyline types.
 * SerialName maps the snake_case JSON keys to camelCase properties. Every property without a
 * default must be present in the JSON, or decoding fails.
 */
package com.renvalio.orders.data.remote.obvarix.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ObvaRixResponse(
    @SerialName("geocoded_waypoints")
    val geocodedWaypoints: List<GeocodedWaypointResponse>,
    val routes: List<RouteResponse>,
) {
    /**
     * Only geocoder_status is required here, so a waypoint object without place_id or types still
     * decodes, getting an empty string and an empty list.
     */
    @Serializable
    data class GeocodedWaypointResponse(
        @SerialName("geocoder_status")
        val geocoderStatus: String,
        @SerialName("place_id")
        val placeId: String = "",
        val types: List<String> = emptyList(),
    )

    @Serializable
    data class RouteResponse(
        val bounds: BoundsResponse,
        val copyrights: String,
        val legs: List<LegResponse>,
        @SerialName("overview_polyline")
        val overviewPolyline: PolylineResponse,
    )

    @Serializable
    data class BoundsResponse(
        val northeast: LocationResponse,
        val southwest: LocationResponse,
    )

    /**
     * Each leg repeats the distance, duration and location fields that its steps carry.
     */
    @Serializable
    data class LegResponse(
        val distance: DistanceResponse,
        val duration: DurationResponse,
        @SerialName("end_address")
        val endAddress: String,
        @SerialName("end_location")
        val endLocation: LocationResponse,
        @SerialName("start_address")
        val startAddress: String,
        @SerialName("start_location")
        val startLocation: LocationResponse,
        val steps: List<StepResponse>,
    )

    @Serializable
    data class StepResponse(
        val distance: DistanceResponse,
        val duration: DurationResponse,
        @SerialName("end_location")
        val endLocation: LocationResponse,
        @SerialName("html_instructions")
        val htmlInstructions: String,
        val polyline: PolylineResponse,
        @SerialName("start_location")
        val startLocation: LocationResponse,
        @SerialName("travel_mode")
        val travelMode: String,
    )

    @Serializable
    data class LocationResponse(
        val lat: Double,
        val lng: Double,
    )

    @Serializable
    data class PolylineResponse(
        val points: String,
    )

    /**
     * Because value is an Int, a JSON number with a fractional part fails to decode here, and so
     * does a value outside the Int range.
     */
    @Serializable
    data class DistanceResponse(
        val text: String,
        val value: Int,
    )

    @Serializable
    data class DurationResponse(
        val text: String,
        val value: Int,
    )
}
