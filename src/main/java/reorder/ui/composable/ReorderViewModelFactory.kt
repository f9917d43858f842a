/*
 * Builds a ReorderViewModel from the reorder params for ReorderScreen's Hilt lookup.
 */
package reorder.ui.composable

import app.reorder4.ReorderValidation
import com.renvalio.reorder.ReorderViewModel

interface ReorderViewModelFactory {
    fun create(params: ReorderValidation): ReorderViewModel
}
