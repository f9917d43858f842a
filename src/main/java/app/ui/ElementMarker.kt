package app.ui

/**
 * Lambdas nested inside marked receivers cannot implicitly reach an outer marked receiver.
 */
@DslMarker
annotation class ElementMarker
