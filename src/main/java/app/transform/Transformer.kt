/*
 * Turns a Binding over F into its A value, suspending while it does so.
 */
package app.transform

import app.base.Binding

interface Transformer<F> {
    suspend fun <A> Binding<F, A>.transform(): A
}
