/*
 * Builds a lazy delegate that runs block on the receiver once, at first access.
 */
package com.renvalio.di

fun <T, R> T.managedComponent(block: T.() -> R) = lazy { block() }
