/*
 * Describes one interval of lazy-layout content as a key function and composable item content,
 * both taking an index.
 */
package app.lazylist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composable

internal class LazyItem(
    override val key: (Int) -> Any,
    val item: @Composable LazyItemScope.(Int) -> Unit
) : LazyLayoutIntervalContent.Interval
