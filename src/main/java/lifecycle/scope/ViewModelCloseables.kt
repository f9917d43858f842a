package lifecycle.scope

import kotlinx.coroutines.CoroutineScope

/**
 * A thread-safe, resource-safe way to take multiple AutoCloseables / Closeables and close them
 * reliably when cleared, to prevent resource leaks.
 */
public class ViewModelCloseables {

	private val lock = LockObject()

	// The AutoCloseables of this ViewModel stored by key, so they can be replaced later
	private val keyedCloseables = mutableMapOf<String, AutoCloseable>()

	// The list of AutoCloseables of this ViewModel, which close when clear() is called
	private val closeables = mutableSetOf<AutoCloseable>()

	/**
	 * Set once clear() has run; AutoCloseables added afterwards are closed immediately.
	 */
	@Volatile
	@Suppress("ObjectPropertyNaming")
	private var _isClosed: Boolean = false

	/**
	 * A close() that throws is rethrown wrapped in RuntimeException.
	 */
	private fun closeResource(closeable: AutoCloseable?) {
		try {
			closeable?.close()
		} catch (exception: Exception) {
			throw RuntimeException(exception)
		}
	}

	public fun addCloseable(closeable: AutoCloseable) {
		// Once cleared, new closeables are closed right away instead of being stored.
		if (_isClosed) {
			closeResource(closeable)
			return
		}
		synchronized(lock) { closeables.add(closeable) }
	}

	@Suppress("ExpressionBodySyntax")
	public constructor() {
	}

	public constructor(vararg closeables: AutoCloseable) {
		this.closeables.addAll(closeables)
	}

	/**
	 * Stores the scope under the fixed job key, so clear() cancels it.
	 */
	public constructor(viewModelScope: CoroutineScope) {
		addKeyedCloseable(
			V1_JOB_KEY,
			viewModelScope.toCloseableScope(),
		)
	}

	public constructor(
		viewModelScope: CoroutineScope,
		vararg closeables: AutoCloseable,
	) {
		addKeyedCloseable(
			V1_JOB_KEY,
			viewModelScope.toCloseableScope(),
		)
		this.closeables.addAll(closeables)
	}

	/**
	 * Adds the AutoCloseable under the given key, closing the AutoCloseable (if any) previously
	 * added with the same key.
	 */
	public fun addKeyedCloseable(
		key: String,
		closeable: AutoCloseable,
	) {
		if (_isClosed) {
			closeResource(closeable)
			return
		}
		// put returns the previous closeable for this key, which is closed here, or null when
		// there was none.
		synchronized(lock) {
			keyedCloseables.put(key, closeable)
		}.apply(::closeResource)
	}

	/**
	 * Closes all Closeables added with addCloseable() or addKeyedCloseable(), Closeables passed
	 * in the constructor, and the viewModelScope.
	 */
	public fun clear() {
		// Repeated calls return without closing anything again.
		if (_isClosed) {
			return
		}

		// Set before locking, so closeables added from now on are closed immediately.
		_isClosed = true

		synchronized(lock) {
			// close() on every AutoCloseable that was passed to addKeyedCloseable()...
			for (anyClosable in keyedCloseables.values) {
				anyClosable.apply(::closeResource)
			}
			// close() on every AutoCloseable that were passed to addCloseable()...
			for (anyClosable in closeables) {
				anyClosable.apply(::closeResource)
			}
			// Clean up the mutableSetOf collection...
			closeables.clear()
		}
	}

	/**
	 * The cast is unchecked, so the caller must request the stored type or the failure shows where
	 * the result is used.
	 */
	public fun <T : AutoCloseable> getKeyedCloseable(key: String): T? {
		return synchronized(lock) {
			keyedCloseables.get(key)
		} as T?
	}

	public companion object {

		/**
		 * The key we pass internally to addKeyedCloseable to set the viewModelScope job.
		 */
		private const val V1_JOB_KEY = "androidx.lifecycle.viewmodel.internal" +
			".ViewModelCoroutineScope.JOB_KEY"

	}

}
