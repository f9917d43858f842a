/*
 * Builds a sample accordion composition. A plain text body is fed into an accordion with a gift
 * icon and secondary text, which is wrapped in a Surface and exposed through surfaceLambda.
 */
package com.privomex.pie2.components

import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import drawables.PieIconIds

object AccordionComposables {
    
    /**
     * These lambdas are properties of the object, so each is created once and reused.
     */
    private val accordionContentLambda: @Composable () -> Unit = {
        Text(
            text = "Accordion content",
        )
    }
    
    private val accordionLambda: @Composable () -> Unit = {
        PieAccordion(
            primaryText = "Accordion",
            icon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_benefits_gift)),
            secondaryText = "Optional secondary text",
            content = accordionContentLambda,
        )
    }
    
    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            content = accordionLambda
        )
    }
}
