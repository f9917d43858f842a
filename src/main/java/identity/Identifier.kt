/*
 * Identifies something by an integer id, optionally carrying a string parameter.
 */
package identity

sealed class Identifier(open val id: Int) {

    data class Id(override val id: Int): Identifier(id)

    data class WithStringParam(override val id: Int, val param: String): Identifier(id)
}
