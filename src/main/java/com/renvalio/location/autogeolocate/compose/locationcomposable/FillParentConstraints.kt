package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.constraintlayout.compose.c0_2
import androidx.constraintlayout.compose.f1
import androidx.constraintlayout.compose.g_2
import androidx.constraintlayout.compose.y_2

/**
 * Same links as ConstrainStartToParent plus u(y_2.a.a()); unlike ConstrainTopToAnchor, q is not
 * set.
 */
private object FillParentConstraints : (g_2) -> Unit {
    override fun invoke(constrainAs: g_2) {
        c0_2.a(constrainAs.e(), constrainAs.h().b(), 0f, 0f, 6, null)
        f1.b(constrainAs.i(), constrainAs.h().d(), 0f, 0f, 6, null)
        f1.b(constrainAs.g(), constrainAs.h().c(), 0f, 0f, 6, null)
        constrainAs.u(y_2.a.a())
    }
}
