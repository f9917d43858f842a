/*
 * Brand flavor for the Nl scope, whose string form is "Nl".
 */
package app.config2

data object NlScope : AppFlavor.Brand {
    override fun toString() = "Nl"
}
