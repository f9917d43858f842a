/*
 * Builds an annotation descriptor whose allValueArguments map holds at most one entry, keyed by
 * d_2.d(), built from the argument that this.c() returns.
 */
package app.annotation.lazy

import kotlin.reflect.jvm.internal.impl.builtins.o_2.a_2.H
import app.annotation.lazy.c_2
import app.annotation.lazy.d_2
import app.annotation.lazy.f_2

class LazyAnnotationDescriptor(
    annotation : ue1.a_2,
    c: qe1.k_2
) : c_2(c, annotation, H) {
    override val allValueArguments: Map<df1.f_2, hf1.g_2<Any>> by c.e().e {
        val argument = this.c()
        // An argument of neither type gives null, and the map below then comes out empty.
        val values = when (argument) {
            is ue1.e_2 -> f_2.d((this.c() as ue1.e_2).elements)
            is ue1.m_2 -> f_2.d(listOf(this.c()))
            else -> null
        }

        values?.let {
            mapOf(d_2.d() to values)
        } ?: emptyMap()
    }
}
