package com.privomex.pie2.components

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.y_2

/**
 * Applies divider constraints: places the divider at the parent's bottom, reaching to the
 * parent's end.
 *
 * Branches on [isLeadingContentEmpty] to decide whether to start at the parent edge
 * or at the start of [dividerRef].
 */
internal class DividerConstraints(
    private val leadingContent: LeadingContent,
    private val variant: LineMode2,
    private val dividerRef: h_2,
) : (g_2) -> Unit {

    override fun invoke(constrainAs: g_2) = applyDividerConstraints(constrainAs)

    private fun applyDividerConstraints(constrainAs: g_2) {
        // This is the same emptiness test TextConstraints uses, so divider and text switch their
        // start anchor together. The start is constrainAs.h() when leading content is empty,
        // otherwise dividerRef.
        if (isLeadingContentEmpty(leadingContent, variant)) {
            f1.b(
                constrainAs.i(),
                constrainAs.h().d(),
                0f,
                0f,
                6,
                null
            )
        } else {
            f1.b(
                constrainAs.i(),
                dividerRef.d(),
                0f,
                0f,
                6,
                null
            )
        }
        // Only this one vertical link is set, whereas the text and box blocks link both j() and
        // e().
        c0_2.a(
            constrainAs.e(),
            constrainAs.h().b(),
            0f,
            0f,
            6,
            null
        )
        f1.b(
            constrainAs.g(),
            constrainAs.h().c(),
            0f,
            0f,
            6,
            null
        )
        constrainAs.u(y_2.a.a())
    }
}
