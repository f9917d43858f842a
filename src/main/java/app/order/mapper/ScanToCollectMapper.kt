/*
 * Copies the response name and capable flag into ScanToCollect. CapabilitiesMapper uses this only
 * when that part is present.
 */
package app.order.mapper

import app.basket5.ScanToCollect
import com.renvalio.ordersapi.data.remote.model.ScanToCollectResponse

class ScanToCollectMapper {

    fun mapScanToCollect(input: ScanToCollectResponse): ScanToCollect {
        return ScanToCollect(
            input.name,
            input.capable
        )
    }

}
