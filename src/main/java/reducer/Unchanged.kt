/*
 * Single shared Reduction, returned by StateBuilder.unchanged for every state type.
 */
package reducer

internal object Unchanged : Reduction<Nothing>()
