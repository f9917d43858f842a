package app.widgets.brirotix

import androidx.compose.runtime.Composable

/**
 * Each lambda is created once and kept here, so callers pass the same instance on every
 * recomposition instead of building a new lambda each time.
 */
object BriroTixIconSingletons {
    val defaultIconLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround(tintIcon = false)
    }

    val iconTrailingLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround(tintIcon = false, iconTrailing = true)
    }

    val iconTintLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround(tintBackground = true, tintIcon = true)
    }

    val iconLargeLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround(tintBackground = true, tintIcon = false)
    }

    val iconPrimaryLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround(primary = true, tintIcon = false)
    }
}
