/*
 * Stretches an element across the gap between two given references, keeping 10dp from each, and
 * across the parent's full height.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class IconTitleCaptionChainConstraints(
    private val leading: ConstrainedLayoutReference,
    private val trailing: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) = with(ref) {
        start.linkTo(leading.end, 10.dp)
        end.linkTo(trailing.start, 10.dp)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)

        // With fillToConstraints the width is whatever span the margins leave. If the leading
        // reference ends at 40dp and the trailing one starts at 300dp, the width is 240dp.
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
