package bundles

import android.os.Bundle

// Arguments of the basket fee info sheets (service fee, restaurant offer), written by their newInstance and read back in
// onViewCreated.

private const val SERVICE_FEE_NAME = "service_fee_name"
private const val LEGALLY_COMPLIANT = "legally_compliant"
private const val RESTAURANT_OFFER_TITLE = "restaurant_offer_title"
private const val RESTAURANT_OFFER_DESCRIPTION = "restaurant_offer_description"

fun putServiceFeeName(bundle: Bundle, name: String) = bundle.putString(SERVICE_FEE_NAME, name)

val Bundle.serviceFeeName: String?
    get() = getString(SERVICE_FEE_NAME)

fun putLegallyCompliant(bundle: Bundle, legallyCompliant: Boolean) = bundle.putBoolean(LEGALLY_COMPLIANT, legallyCompliant)

val Bundle.legallyCompliant: Boolean
    get() = getBoolean(LEGALLY_COMPLIANT)

fun putRestaurantOfferTitle(bundle: Bundle, title: String) = bundle.putString(RESTAURANT_OFFER_TITLE, title)

fun Bundle.restaurantOfferTitle(): String? = getString(RESTAURANT_OFFER_TITLE)

fun putRestaurantOfferDescription(bundle: Bundle, description: String) =
    bundle.putString(RESTAURANT_OFFER_DESCRIPTION, description)

fun Bundle.restaurantOfferDescription(): String? = getString(RESTAURANT_OFFER_DESCRIPTION)
