/*
 * Builds and consumes Option2 values: constructors lift plain values or nullables in, then map,
 * chain, combine and unwrap them, with None short-circuiting each transformation to None or a
 * supplied default.
 */
package fp

import functional.types.Option2
import function.Lambda1

fun <T> T.some(): Option2<T> = Option2.Some(this)

fun <T> none(): Option2<T> = Option2.None()

/**
 * Call form some(value), the same as value.some().
 */
@JvmName("someOf")
fun <T> some(value: T): Option2<T> = Option2.Some(value)

/**
 * Same as fromNullable: null becomes None, any other value Some.
 */
fun <A> A?.toOption(): Option2<A> = fromNullable()

/**
 * Call form fromNullable(value), the same as value.fromNullable().
 */
@JvmName("fromNullableOf")
fun <A> fromNullable(value: A?): Option2<A> = value.fromNullable()

/**
 * Only null becomes None, so values such as 0 or an empty list still become Some.
 */
fun <A> A?.fromNullable(): Option2<A> = if (this == null) none() else this.some()

fun <A> Option2<A>.orElse(optionB: Option2<A>): Option2<A> = when (this) {
    is Option2.Some -> this
    is Option2.None -> optionB
}

fun <A, B> Option2<A>.map(f: Lambda1<A, B>): Option2<B> = when (this) {
    is Option2.Some -> Option2.Some(f(this.value))
    is Option2.None -> Option2.None()
}

/**
 * Yields Some only when both options are Some; e.g. Some(1) zip None gives None, while Some(1) zip
 * Some(2) gives Some(1 to 2).
 */
fun <A, B> Option2<A>.zip(optionB: Option2<B>): Option2<Pair<A, B>> =
    if (this is Option2.Some && optionB is Option2.Some) Pair(this.value, optionB.value).some() else none()

fun <A> Option2<A>.isNone(): Boolean = when (this) {
    is Option2.Some -> false
    is Option2.None -> true
}

/**
 * The fallback is computed by the caller before the call, even when this is Some.
 */
fun <A> Option2<A>.getOrElse(o: A): A = when (this) {
    is Option2.Some -> this.value
    is Option2.None -> o
}

fun <A> Option2<A>.ifSome(f: Lambda1<A, Unit>) {
    if (this is Option2.Some) f(this.value)
}

suspend fun <A> Option2<A>.ifSomeSuspend(function: suspend (A) -> Unit) {
    if (this is Option2.Some) function(this.value)
}

/**
 * The default comes first and is computed eagerly, unlike Either's fold, which takes a function
 * for each side.
 */
fun <A, B> Option2<A>.fold(defaultValue: B, valueFunction: Lambda1<A, B>): B = when (this) {
    is Option2.Some -> valueFunction(this.value)
    is Option2.None -> defaultValue
}

/**
 * Chains a step that may itself yield None; it behaves the same as flatMap below.
 */
fun <A, B> Option2<A>.andThen(f: Lambda1<A, Option2<B>>): Option2<B> = when (this) {
    is Option2.Some -> f(this.value)
    is Option2.None -> Option2.None()
}

fun <A, B> Option2<A>.flatMap(f: Lambda1<A, Option2<B>>): Option2<B> = when (this) {
    is Option2.Some -> f(this.value)
    is Option2.None -> Option2.None()
}

/**
 * Reverses fromNullable: Some yields its value, None yields null.
 */
fun <A> Option2<A>.orNull(): A? = when (this) {
    is Option2.Some -> this.value
    is Option2.None -> null
}

/** Same as fold: the default for None, the function's result for Some. */
fun <A, B> Option2<A>.mapOrElse(defaultValue: B, valueFunction: Lambda1<A, B>): B = fold(defaultValue, valueFunction)
