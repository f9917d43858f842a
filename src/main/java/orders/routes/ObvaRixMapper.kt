/*
 * Builds an ObvaRix from the first route alone: its decoded overview polyline points and its
 * northeast and southwest bound corners. Each list is empty when that data is absent.
 */
package orders.routes

import com.google.android.gms.maps.model.LatLng
import com.renvalio.orders.data.remote.obvarix.model.ObvaRixResponse
import com.google.maps.android.PolyUtil
import order.model.ObvaRix

class ObvaRixMapper {

    private fun ObvaRixResponse.LocationResponse.toLatLng() = LatLng(lat, lng)

    fun toObvaRix(input: ObvaRixResponse): ObvaRix =
        ObvaRix(
            input.routes.getOrNull(0)?.overviewPolyline?.points?.let { PolyUtil.decode(it) }.orEmpty(),
            input.routes.getOrNull(0)?.bounds?.let {
                listOf(
                    it.northeast.toLatLng(),
                    it.southwest.toLatLng(),
                )
            }.orEmpty()
        )
}
