/*
 * Builds restaurant Capabilities by passing each nested response part to its own mapper. A missing
 * part never makes the result null: a missing driver tracking part becomes DriverTracking(false),
 * and a missing scan-to-collect or indoor partner part uses that type's default constructor.
 */
package app.order.mapper

import app.basket5.Capabilities
import app.basket5.DriverTracking
import app.basket5.IndoorPartner
import app.basket5.ScanToCollect
import com.renvalio.ordersapi.data.remote.model.CapabilitiesResponse

class CapabilitiesMapper(
    private val driverTrackingMapper: DriverTrackingMapper,
    private val scanToCollectMapper: ScanToCollectMapper,
    private val indoorPartnerMapper: IndoorPartnerMapper
) {

    fun mapCapabilities(input: CapabilitiesResponse): Capabilities {
        return Capabilities(
            input.driverTracking?.let { driverTrackingMapper.mapDriverTracking(it) }
                ?: DriverTracking(false),
            input.scanToCollect?.let { scanToCollectMapper.mapScanToCollect(it) }
                ?: ScanToCollect(),
            input.indoorPartner?.let { indoorPartnerMapper.mapIndoorPartner(it) }
                ?: IndoorPartner()
        )
    }

}
