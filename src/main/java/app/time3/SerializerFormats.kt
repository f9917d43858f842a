/*
 * Wraps a p_2 in a d_2 and exposes the format that p_2.b_2.b() returns.
 */
package app.time3

import app.time3.d_2
import app.time3.p_2
import wg1.n_2

fun p_2.wrapSerializer(): d_2 {
    return d_2(this)
}

fun serializerFormat(): n_2<p_2> {
    return p_2.b_2.b()
}
