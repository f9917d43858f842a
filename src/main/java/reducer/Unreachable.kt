/*
 * Reduction subclass whose getValue always throws NullPointerException when called.
 */
package reducer

class Unreachable<S> protected constructor() : Reduction<S>() {
    fun getValue(): S {
        throw NullPointerException()
    }
}
