/*
 * Sealed root for screen models; every subclass supplies a nullable event.
 */
package app.helpcontext.model

sealed class DisplayData {
    abstract val event: Event?
}
