/*
 * Gives link handlers delegated properties that read path segments and query parameters from uri,
 * and a coroutine scope on the main dispatcher tied to supervisor. Delegates read uri at each
 * access, so they see its current value.
 */
package com.privomex.android.links

import android.content.Context
import android.net.Uri
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class DeepLinkRouter : CoroutineScope {

  protected fun pathSegment(index: Int) = PathSegment(index)

  /**
   * An empty name falls back to the property's own name, so val id by queryParam() reads the id
   * parameter.
   */
  protected fun queryParam(name: String = "") = QueryParam(name)

  protected fun namedQueryParam(name: String) = QueryParam(name)

  inner class PathSegment(private val index: Int) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
      // Index 2 on path /a/b returns null rather than throwing.
      if (index >= uri.pathSegments.size) return null
      return uri.pathSegments[index]
    }
  }

  inner class QueryParam(private val name: String) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String? {
      return uri.getQueryParameter(
        if (name.isNotEmpty()) name else property.name
      )
    }
  }

  abstract fun handleLink()

  internal lateinit var supervisor: Job
  internal lateinit var controller: LinkController

  /**
   * Built on first use, and reading it before supervisor is assigned throws.
   */
  override val coroutineContext: CoroutineContext by lazy {
    supervisor + Dispatchers.Main
  }

  internal var uri: Uri = Uri.EMPTY

  // Action run with a Context once the link is opened; does nothing until set via setHandler().
  internal var handler: (Context) -> Unit = {}
    private set

  fun setHandler(block: (Context) -> Unit) {
    handler = block
  }
}
