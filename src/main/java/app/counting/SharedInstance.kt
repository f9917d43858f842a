/*
 * Declares SharedInstance, a Kotlin object singleton with no members or state.
 */
package app.counting

object SharedInstance
