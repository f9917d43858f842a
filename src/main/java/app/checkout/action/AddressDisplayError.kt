package app.checkout.action

/** Which required parts of a selected address are missing; the checkout flags those fields. */
sealed class AddressDisplayError {
    data object AllFields : AddressDisplayError()
    data object Line1AndPostcode : AddressDisplayError()
    data object CityAndPostcode : AddressDisplayError()
    data object Line1AndCity : AddressDisplayError()
    data object Line1 : AddressDisplayError()
    data object City : AddressDisplayError()
    data object Line1Only : AddressDisplayError()
    data object Postcode : AddressDisplayError()
}
