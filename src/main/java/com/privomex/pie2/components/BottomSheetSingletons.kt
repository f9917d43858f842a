/*
 * Holds fixed composable lambdas that chain together: surfaceLambda wraps modalContentLambda in a
 * Surface, which shows a PieBottomSheetModal with a text-title header and no controls, and
 * buildSheetContent fills that modal's list.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object BottomSheetSingletons {

    val itemLambda: @Composable (LazyItemScope.() -> Unit) = { BottomSheetHeader.SheetTitle.TextTitle(
        "Hello") }

    val modalContentLambda: @Composable () -> Unit = {
        PieBottomSheetModal(
            header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.NoControls,
            title = BottomSheetHeader.SheetTitle.TextTitle("Bottom Sheet Title"),
            contents = BottomSheetHeader.SheetContents.DefaultContents
        )
        , content = ::buildSheetContent)
    }

    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = modalContentLambda)
    }

    private fun buildSheetContent(
        scope: LazyListScope
    ) {
        // Adds exactly one lazy list item, passing the shared itemLambda instead of building a new
        // lambda on each call.
        scope.item(
            content = itemLambda
        )
    }
}
