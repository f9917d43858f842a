/*
 * Singleton whose a gives 0 for an equal argument, null for v1_2.b_2.c, 1 when v1_2.a.b accepts
 * it, otherwise -1.
 */
package app.visibility

import ae1.v1_2
import ae1.w1_2

object ProtectedAndPackageVisibility : w1_2("protected_and_package", true) {

    override fun a(visibility: w1_2): Int? = when {
        this == visibility -> 0

        // not comparable with this visibility
        visibility === v1_2.b_2.c -> null

        v1_2.a.b(visibility) -> 1

        else -> -1
    }

    override fun d(): w1_2 = v1_2.g_2.c

    override fun b(): String = "protected/*protected and package*/"
}
