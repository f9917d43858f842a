/*
 * Pairs a key with a supplier that is invoked to produce its String value.
 */
package app.evaluation

interface RestrictionsProvider {
    val key: String
    val valueSupplier: () -> String
}
