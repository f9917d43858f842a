package stampresources

/**
 * Stamp-card plural ids read through this name: the app's own R.plurals.
 */
typealias PluralStringRes = com.renvalio.app.R.plurals
