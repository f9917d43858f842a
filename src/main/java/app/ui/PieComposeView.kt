/*
 * Hosts Compose content inside a classic Android View and renders it from a model held in Compose
 * state. Until updateModel is first called the model is null and nothing is shown. Each later call
 * replaces the model, which triggers recomposition, and the subclass's Component then draws it
 * inside JetTheme.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.theme3.JetTheme

abstract class PieComposeView<M : ElementMarker>(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * Two-argument form used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Snapshot state, so writing it from updateModel schedules recomposition of Content.
     */
    private var model by mutableStateOf<M?>(null)

    @Composable
    override fun Content() {
        model?.let {
            JetTheme {
                Component(it)
            }
        }
    }

    @Composable
    abstract fun Component(model: M)

    fun updateModel(model: M) {
        this.model = model
    }
}
