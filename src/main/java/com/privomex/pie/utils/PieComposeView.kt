/*
 * Abstract Android view that hosts Compose content for a bound model. Subclasses supply Component
 * and callers pass the model through bindModel. Content renders Component inside JetTheme only
 * once a model has been bound.
 */
package com.privomex.pie.utils

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.ui.ElementMarker as CardContent
import theme.JetTheme

/**
 * Base class for all Pie [AbstractComposeView]s
 */
public abstract class PieComposeView<M : CardContent> @JvmOverloads public constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {
  /**
   * Held as Compose state so that a later bindModel call recomposes the view with the new model.
   */
  private var model: M? by mutableStateOf(null)

  @Composable
  public abstract fun Component(model: M)

  @Composable
  override fun Content(): Unit = 
    model?.let { 
      JetTheme {
        Component(it)
      }
    } ?: Unit

  public fun bindModel(model: M) {
    this.model = model
  }
}
