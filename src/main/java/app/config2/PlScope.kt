/*
 * Brand flavor for the Pl scope, whose string form is "Pl".
 */
package app.config2

data object PlScope : AppFlavor.Brand {
    override fun toString() = "Pl"
}
