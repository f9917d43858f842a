package plusmanagement

/**
 * Plus management string ids read through this name: the app's own R.string.
 */
typealias PlusStrings = com.renvalio.app.R.string
