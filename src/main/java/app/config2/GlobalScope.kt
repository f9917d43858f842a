/*
 * Brand flavor for the global scope, whose string form is "Global".
 */
package app.config2

data object GlobalScope : AppFlavor.Brand {
    override fun toString() = "Global"
}
