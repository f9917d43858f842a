package app.chips

import androidx.compose.runtime.Immutable

/**
 * A read-only set that Compose treats as stable, so a composable taking it skips recomposition
 * while the same set is passed. It is the wrapped set itself (every Set member hands on to it).
 * Used by `wrapSet`.
 */
@Immutable
class SetWrapper<T>(private val set: Set<T>) : Set<T> by set {
    override fun equals(other: Any?): Boolean = set == other
    override fun hashCode(): Int = set.hashCode()
    override fun toString(): String = set.toString()
}
