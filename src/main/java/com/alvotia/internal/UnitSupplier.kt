/*
 * A function object that does nothing and returns Unit.
 */
package com.alvotia.internal

object UnitSupplier : () -> Unit {
    override fun invoke() {}
}
