/*
 * Smooths indirect pointer positions by averaging up to three recent changes. Each smoothPosition
 * call updates the stored changes and sampleIndex, so the result depends on the order of earlier
 * calls.
 */
package app.layout

import androidx.collection.MutableObjectList
import androidx.collection.ObjectList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.indirect.IndirectPointerInputChange

class IndirectPointerTracker {

    /**
     * Slot to overwrite once the list is full; it stays 0 while the list is still filling.
     */
    private var sampleIndex = 0
    private var changes = MutableObjectList<IndirectPointerInputChange>()

    // Smooths the position by averaging the last BufferSize changes kept in a ring buffer.
    fun smoothPosition(change: IndirectPointerInputChange): Offset {
        var smoothX = change.position.x
        var smoothY = change.position.y

        // A reset change empties the history and returns its own raw position.
        if (change.isReset()) {
            this.sampleIndex = 0
            this.changes.clear()
        }

        if (!change.isIgnored() && !change.isReset()) {
            if (this.changes.size == BufferSize) {
                // Example: with three stored, the fourth change replaces slot 0 and sampleIndex
                // becomes 1.
                this.changes[this.sampleIndex++] = change
            } else {
                this.changes += change
            }

            if (this.sampleIndex == BufferSize) {
                this.sampleIndex = 0
            }

            smoothX = this.changes.averageOf { it.position.x }
            smoothY = this.changes.averageOf { it.position.y }
        }

        return Offset(smoothX, smoothY)
    }

    companion object {
        private const val BufferSize = 3

        private fun <T> ObjectList<T>.averageOf(
            selector: (T) -> Float
        ): Float {
            var sum = 0f
            forEach {
                sum += selector(it)
            }
            // Size is never zero here, because a change was added just before.
            return sum / size
        }
    }
}
