/*
 * Sealed root of screen destinations, so implementers must share this module and package.
 */
package app.search

sealed interface Screen2
