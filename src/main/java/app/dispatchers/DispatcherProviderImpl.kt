/*
 * Implements DispatcherProvider as a singleton returning the standard kotlinx Dispatchers.Main,
 * Default and IO, each read once into a private field.
 */
package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object DispatcherProviderImpl : DispatcherProvider {
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main

    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun defaultDispatcher() = defaultDispatcher

    override fun mainDispatcher() = mainDispatcher

    override fun ioDispatcher() = ioDispatcher
}
