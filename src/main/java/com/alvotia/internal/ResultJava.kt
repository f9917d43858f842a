@file:JvmName("ResultJava")

package com.alvotia.internal

// kotlin.Result is an inline class: its boxing and checks compile to JVM methods named box-impl,
// isFailure-impl and exceptionOrNull-impl, which Java source cannot call. The Java classes of this
// package call these instead. A raw result value is either the value itself or a Result.Failure.

/** The boxed kotlin.Result for a raw result value, as Kotlin callbacks taking a Result expect it. */
fun box(value: Any?): Any = Result.success(value)

/** True when the raw result value holds a failure. */
fun isFailure(value: Any?): Boolean = Result.success(value).isFailure

/** The failure's exception, or null when the raw result value holds a success. */
fun exceptionOrNull(value: Any?): Throwable? = Result.success(value).exceptionOrNull()
