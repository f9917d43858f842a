package resources

/**
 * String ids of the self-exclusion sheet read through this name: the app's own R.string.
 */
typealias AdditionalProducts2 = com.renvalio.app.R.string
