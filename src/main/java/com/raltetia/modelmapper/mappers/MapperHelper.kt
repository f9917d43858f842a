/*
 * Maps styling blocks between element types: one extension runs a transform over the default and
 * pressed values, and the other wraps stateless blocks as state blocks.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.StatelessStylingBlock
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

typealias Lambda1<F, T> = (F) -> T

fun <T, R> BasicStateStylingBlock<T>.toBasicStateStylingBlock(
    transform: Lambda1<T, R>
): BasicStateStylingBlock<R> = BasicStateStylingBlock(
    default = transform(default),
    pressed = this.pressed?.let { transform(it) }
)

/**
 * Null input yields null, and each resulting block carries only the default, with no pressed value
 * passed.
 */
fun <E> ImmutableList<StatelessStylingBlock<E>>?.toBasicStateStylingBlock(): ImmutableList<BasicStateStylingBlock<E>>? =
    this?.map { BasicStateStylingBlock(default = it.default) }?.toImmutableList()
