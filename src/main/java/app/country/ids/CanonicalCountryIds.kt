package app.country.ids

/**
 * Canonical country-name string ids read through this name: the app's own R.string (as app.network.Cuisine2).
 */
typealias CanonicalCountryIds = com.renvalio.app.R.string
