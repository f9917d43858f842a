/*
 * Each call builds a fresh mutable list holding the same five shared instances in the order added,
 * so their positions stay fixed from call to call.
 */
package com.alvotia.internal

object CollectorRegistry : () -> List<Any?> {
    override fun invoke(): List<Any?> {
        val result = ArrayList<Any?>()
        result.add(NoOpObject.INSTANCE)
        result.add(StateOne.INSTANCE)
        result.add(StateTwo.instance)
        result.add(DefaultRetryPolicy.instance)
        result.add(DefaultPolicy.instance)
        return result
    }
}
