package app.evaluation

/**
 * Supplies the configuration JSON bundled with the app; the provider may give null when there is
 * none.
 */
class BundledProperties(val provider: () -> String?)
