/*
 * Shared composable lambdas for the order details screen. Most are no-op slots that draw nothing;
 * one draws a pull-tab icon at the top centre of a box.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.resources.orders.ImageResources
import app.theme3.JetThemeValues
import evtevex.PostOrderTrackingContext

internal object OrderDetailsComposableSingletons {
    /**
     * Ignores the tracking context it receives, so it can fill a slot that expects that parameter.
     */
    val emptyScopeLambda: @Composable() (PostOrderTrackingContext) -> Unit =
        @Composable { _: PostOrderTrackingContext ->
        }
    val emptyLambda: @Composable() () -> Unit =
        @Composable {
        }
    val emptyCompositionLambda: @Composable () -> Unit =
        @Composable {
        }
    val pullTabLambda: @Composable() (BoxScope.() -> Unit) =
        @Composable {
            // Modifier.align resolves only because the lambda runs with BoxScope as receiver; the
            // null content description marks the icon as decorative.
            Icon(
                imageVector = ImageVector.vectorResource(ImageResources.ic_content_pull_tab),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter),
                tint = JetThemeValues.colors.icon,
            )
        }
    val emptyBoxScopeLambda: @Composable() (BoxScope.() -> Unit) =
        @Composable {
        }
}
