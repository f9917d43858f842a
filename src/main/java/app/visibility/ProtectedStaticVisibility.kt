/*
 * Singleton overriding only d and b; d returns v1_2.g_2.c.
 */
package app.visibility

import ae1.v1_2
import ae1.w1_2

object ProtectedStaticVisibility : w1_2("protected_static", true) {

    override fun d(): w1_2 = v1_2.g_2.c

    override fun b(): String = "protected/*protected static*/"
}
