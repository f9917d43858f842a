package com.privomex.pie2.components

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.y_2

/**
 * Applies background/border box constraints: fills the parent horizontally and ends its
 * bottom edge at the divider (or at the parent bottom when no divider is shown).
 */
internal class BoxConstraints(
    private val showDivider: Boolean,
    private val dividerRef: h_2,
) : (g_2) -> Unit {

    override fun invoke(constrainAs: g_2) = applyBoxConstraints(constrainAs)

    private fun applyBoxConstraints(constrainAs: g_2) {
        // Horizontal and top links are unconditional and do not depend on the slots or on
        // showDivider.
        f1.b(
            constrainAs.i(),
            constrainAs.h().d(),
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
        c0_2.a(
            constrainAs.j(),
            constrainAs.h().e(),
            0f,
            0f,
            6,
            null
        )
        // dividerRef is used only when showDivider is true. Otherwise the bottom edge links
        // through constrainAs.h() like the other three edges.
        if (showDivider) {
            c0_2.a(
                constrainAs.e(),
                dividerRef.e(),
                0f,
                0f,
                6,
                null
            )
        } else {
            c0_2.a(
                constrainAs.e(),
                constrainAs.h().b(),
                0f,
                0f,
                6,
                null
            )
        }
        // u and q both receive y_2.a.a(), the value TextConstraints and DividerConstraints pass to
        // u.
        constrainAs.u(y_2.a.a())
        constrainAs.q(y_2.a.a())
    }
}
