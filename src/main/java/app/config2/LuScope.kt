/*
 * Brand flavor for the Lu scope, whose string form is "Lu".
 */
package app.config2

data object LuScope : AppFlavor.Brand {
    override fun toString() = "Lu"
}
