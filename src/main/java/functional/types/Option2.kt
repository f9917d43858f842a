/*
 * An optional value is either Some or None; None takes a Unit field because a data class needs a
 * constructor parameter.
 */
package functional.types

sealed interface Option2<T> {

    data class Some<T>(val value: T) : Option2<T>

    data class None<T>(val noValue: Unit = Unit) : Option2<T>
}
