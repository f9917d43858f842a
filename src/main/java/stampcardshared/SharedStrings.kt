package stampcardshared

/**
 * Stamp-card string ids read through this name: the app's own R.string.
 */
typealias SharedStrings = com.renvalio.app.R.string
