package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.h_2
import androidx.constraintlayout.compose.y_2

/**
 * Makes exactly the same calls, in the same order, as ConstrainTopToAnchor.
 */
private class ConstrainTopAndBottomToAnchor(private val anchor: h_2) : (g_2) -> Unit {
    override fun invoke(constrainAs: g_2) {
        c0_2.a(constrainAs.e(), anchor.e(), 0f, 0f, 6, null)
        c0_2.a(constrainAs.j(), constrainAs.h().e(), 0f, 0f, 6, null)
        f1.b(constrainAs.i(), constrainAs.h().d(), 0f, 0f, 6, null)
        f1.b(constrainAs.g(), constrainAs.h().c(), 0f, 0f, 6, null)
        constrainAs.q(y_2.a.a())
        constrainAs.u(y_2.a.a())
    }
}
