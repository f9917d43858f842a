package app.checkout

import android.os.Parcelable
import app.geocoding.GeoLocation
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import kotlinx.parcelize.Parcelize

/**
 * The checkout's address section: the saved addresses to choose from, the chosen one with its
 * postcode and location, and whether it matches the delivery area and shows its validation.
 */
@Parcelize
data class DisplayAddressState(
    val savedAddresses: List<ConsumerAddress> = emptyList(),
    val selectedAddress: ConsumerAddress? = null,
    val postcode: String? = null,
    val deliveryLocation: GeoLocation? = null,
    val isOnlinePayment: Boolean = true,
    val hasStrongWarning: Boolean = false,
    val isPostcodeMatching: Boolean = true,
    val showAddressValidation: Boolean = false,
) : Parcelable
