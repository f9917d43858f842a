/*
 * Holds composable icon lambdas as object vals, so each read returns the same lambda instance.
 * Each one calls BriroTixIconWithBackGround with its own arguments.
 */
package app.widgets.brirotix

import androidx.compose.runtime.Composable

object BriroTixIconSingletons {
    val defaultIconLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround()
    }

    /**
     * This is the only variant that passes isFlatStart = true. Of the others, only the large icon
     * changes an argument.
     */
    val iconTrailingLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround(isFlatStart = true)
    }

    val iconTintLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround()
    }

    val iconLargeLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround(isSmall = false)
    }

    val iconPrimaryLambda: @Composable () -> Unit = {
        BriroTixIconWithBackGround()
    }
}
