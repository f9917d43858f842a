/*
 * Declares one contract: a clear() method that takes and returns nothing.
 */
package app.evaluation

interface Clearable {
    fun clear()
}
