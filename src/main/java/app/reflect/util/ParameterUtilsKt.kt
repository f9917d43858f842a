package app.reflect.util

import kotlin.reflect.KCallable
import kotlin.reflect.KParameter

/**
 * Keeps context parameters in declaration order and excludes receivers and value parameters.
 */
fun KCallable<*>.filterContextParameters(): List<KParameter> =
    parameters.filter { it.kind == KParameter.Kind.CONTEXT }

/**
 * Returns the single extension receiver parameter, or `null` if there is none or more than one
 */
fun KCallable<*>.findExtensionReceiverParameter(): KParameter? =
    parameters.singleOrNull { it.kind == KParameter.Kind.EXTENSION_RECEIVER }

/**
 * Receivers and context parameters are excluded, so a position in this list can differ from
 * KParameter.index.
 */
fun KCallable<*>.filterValueParameters(): List<KParameter> =
    parameters.filter { it.kind == KParameter.Kind.VALUE }
