/*
 * Builds the reorder navigation target on DispatcherDestination, whose createIntent makes a
 * dispatcher URI with authority "reorder". appendQueryParams adds five order and restaurant
 * strings as query parameters, and applyExtras attaches the reorder-tile flag and the optional
 * location as extras. LocationParams is Parcelable so it can travel as an extra; its writer and
 * CREATOR must keep the same field order.
 */
package app.reorder7

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.deeplink6.DispatcherDestination

public data class ReorderDestination(
    private val orderId: String,
    private val friendlyOrderId: String,
    private val restaurantId: String,
    private val restaurantName: String,
    private val restaurantSeoName: String,
    private val fromReorderTile: Boolean,
    private val locationParams: LocationParams?,
) : DispatcherDestination(authority = "reorder") {

    public data class LocationParams(
        public val bestPostcode: String,
        public val isSearchLocation: Boolean,
        public val latitude: Double?,
        public val longitude: Double?,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(bestPostcode)
            // Stored as int 1 or 0; reading treats any nonzero int as true.
            dest.writeInt(if (isSearchLocation) 1 else 0)
            // Nullable values are prefixed with a presence flag
            if (latitude == null) {
                dest.writeInt(0)
            } else {
                // For example, latitude 51.5 writes 1 then 51.5, while a null latitude writes only
                // 0.
                dest.writeInt(1)
                dest.writeDouble(latitude)
            }
            if (longitude == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(longitude)
            }
        }

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<LocationParams> {
                override fun createFromParcel(parcel: Parcel): LocationParams {
                    // Reads in the exact writeToParcel order; bestPostcode's !! throws if a null
                    // string is read, and each double is read only when its presence int is
                    // nonzero.
                    return LocationParams(
                        bestPostcode = parcel.readString()!!,
                        isSearchLocation = parcel.readInt() != 0,
                        latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        longitude = if (parcel.readInt() != 0) parcel.readDouble() else null,
                    )
                }

                override fun newArray(size: Int): Array<LocationParams?> = arrayOfNulls(size)
            }
        }
    }

    override fun appendQueryParams(uriBuilder: Uri.Builder) {
        with(uriBuilder) {
            // appendQueryParameter encodes each value, so names containing spaces or "&" stay
            // intact in the URI.
            appendQueryParameter("orderId", orderId)
            appendQueryParameter("friendlyOrderId", friendlyOrderId)
            appendQueryParameter("restaurantId", restaurantId)
            appendQueryParameter("restaurantName", restaurantName)
            appendQueryParameter("restaurantSeoName", restaurantSeoName)
        }
    }

    override fun applyExtras(context: Context, intent: Intent) {
        intent.putExtra("com.renvalio.app.extras.REORDER_TILE", fromReorderTile)
        // A null locationParams still puts the key, holding a null value.
        intent.putExtra("com.renvalio.app.extras.LOCATION_PARAMS", locationParams)
    }

}
