/*
 * Two singleton environments, Production and Beta, forming a closed set.
 */
package app.config2

sealed class Environment2 {
    data object Production : Environment2()
    data object Beta : Environment2()
}
