package com.telvinor.android.base

import com.telvinor.android.util.CompletableResult
import com.telvinor.android.util.Result

/** A use case that does its work with [P] and tells only whether it completed. */
abstract class CompletableUseCase<in P> {
    abstract suspend fun execute(params: P): CompletableResult
}

/** A use case that gives a [Result] of [T] for [P]. */
abstract class ResultUseCase<in P, out T> {
    abstract suspend fun execute(params: P): Result<T>
}

/** A use case without parameters that gives a [Result] of [T]. */
abstract class NoParamsResultUseCase<out T> {
    abstract suspend fun execute(): Result<T>
}
