package offerresources

/**
 * View ids of the offers views read through this name: the app's own R.id (as
 * resources.AdditionalProducts2 does for strings).
 */
typealias Ids = com.renvalio.app.R.id
