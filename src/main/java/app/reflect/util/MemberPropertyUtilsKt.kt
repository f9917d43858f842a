/*
 * Lists a class's member properties by reading all members from its internal data, dropping those
 * with an extension receiver and keeping only KProperty1 values. The cast fails for any KClass
 * that is not a KClassImpl.
 */
package app.reflect.util

import app.reflect.internal.KCallableImpl
import app.reflect.internal.KClassImpl
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

fun <T : Any> KClass<T>.getMemberProperties(): Collection<KProperty1<T, *>> {
    return (this as KClassImpl<T>).data.value.allMembers
        .filter { it.isNotExtension }
        .filterIsInstance<KProperty1<T, *>>()
}

private val KCallableImpl<*>.isNotExtension: Boolean get() = isExtension.not()

private val KCallableImpl<*>.isExtension: Boolean get() = descriptor.extensionReceiverParameter != null
