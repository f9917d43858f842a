package address.validation

/**
 * Contexts in which a location/address can be displayed in the app.
 */
enum class LocationDisplayContext {
    /**
     * Address shown inside the SERP location widget.
     */
    SERP_LOCATION_WIDGET,

    /**
     * Address suggested from the user's geolocation in the location preview.
     */
    GEOLOCATION_PREVIEW_SUGGESTION,

    /**
     * Addresses shown in a list of recently searched locations.
     */
    RECENT_SEARCHES_LIST,

    /**
     * Address shown when auto-filling an address form.
     */
    PREFILLED_ADDRESS_FORM
}
