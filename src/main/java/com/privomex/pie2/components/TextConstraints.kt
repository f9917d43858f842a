package com.privomex.pie2.components

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.y_2

/**
 * Applies primary/secondary text constraints.
 *
 * Anchors the text block between leading and trailing content, linking to the parent edges
 * instead when the leading or trailing slot is empty.
 */
internal class TextConstraints(
    private val leadingContent: LeadingContent,
    private val variant: LineMode2,
    private val leadingRef: h_2,
    private val trailingContent: TextFieldAccessory,
    private val trailingRef: h_2,
) : (g_2) -> Unit {

    override fun invoke(constrainAs: g_2) = applyTextConstraints(constrainAs)

    private fun applyTextConstraints(constrainAs: g_2) {
        // When the leading slot is empty, the start goes through constrainAs.h() instead of
        // leadingRef, so the text never links to an element that is not shown.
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
                leadingRef.c(),
                0f,
                0f,
                6,
                null
            )
        }
        // A trailing slot equal to TextFieldAccessory.None falls back the same way, from
        // trailingRef to constrainAs.h().
        if (trailingContent.equals(TextFieldAccessory.None)) {
            f1.b(
                constrainAs.g(),
                constrainAs.h().c(),
                0f,
                0f,
                6,
                null
            )
        } else {
            f1.b(
                constrainAs.g(),
                trailingRef.d(),
                0f,
                0f,
                6,
                null
            )
        }
        // Both vertical links are unconditional, unlike the horizontal ones, which depend on the
        // slots.
        c0_2.a(
            constrainAs.j(),
            constrainAs.h().e(),
            0f,
            0f,
            6,
            null
        )
        c0_2.a(
            constrainAs.e(),
            constrainAs.h().b(),
            0f,
            0f,
            6,
            null
        )
        // Only MultiLine gets s(0f); other variants keep whatever default applies.
        if (variant.equals(LineMode2.MultiLine)) {
            constrainAs.s(0f)
        }
        constrainAs.u(y_2.a.a())
    }
}
