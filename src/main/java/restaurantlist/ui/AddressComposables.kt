package restaurantlist.ui

/**
 * Preview data of the location widget (LocationWidgetPreview reads it): an
 * extremely long street address, to show how the widget fits it on one line.
 */
internal object AddressComposables {
    val extremeStreetAddress = PreviewAddress(
        formattedStreetAddress = "Flat 1204, Riverside Gardens Apartments, 1234 Extraordinarily Long Street Name Avenue",
    )

    class PreviewAddress(val formattedStreetAddress: String)
}
