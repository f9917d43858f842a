/*
 * Places an element 34dp from the parent's start, with its bottom 9dp above the given title's
 * bottom. It has no top or end link, so it keeps its wrap-content size.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class IconTitleConstraints(private val title: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

    override fun invoke(ref: ConstrainScope) = with(ref) {
        start.linkTo(parent.start, 34.dp)
        bottom.linkTo(title.bottom, 9.dp)
    }
}
