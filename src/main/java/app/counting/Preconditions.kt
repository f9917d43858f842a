/*
 * Declares the top-level checkCondition function, which takes a single Boolean argument.
 */
package app.counting

fun checkCondition(condition: Boolean) {
}
