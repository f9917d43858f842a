package stampcardresources

/**
 * Stamp-card string ids read through this name: the app's own R.string.
 */
typealias WeldeTorSharedStrings = com.renvalio.app.R.string
