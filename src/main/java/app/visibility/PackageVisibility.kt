/*
 * Singleton whose a gives 0 for itself, 1 when v1_2.a.b accepts the argument, otherwise -1.
 */
package app.visibility

import ae1.v1_2
import ae1.w1_2

object PackageVisibility : w1_2("package", false) {

    override fun a(visibility: w1_2): Int? = when {
        this === visibility -> 0

        v1_2.a.b(visibility) -> 1

        else -> -1
    }

    override fun d(): w1_2 = v1_2.g_2.c

    override fun b(): String = "public/*package*/"
}
