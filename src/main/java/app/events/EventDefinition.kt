/*
 * Open marker type whose type parameter fixes the value type raised for it.
 */
package app.events

open class EventDefinition<T> {
}
