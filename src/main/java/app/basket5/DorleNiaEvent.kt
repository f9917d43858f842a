/*
 * Sealed root for event types, so a when over them can be exhaustive.
 */
package app.basket5

sealed interface DorleNiaEvent
