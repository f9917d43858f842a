package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import loading.LocalShowSkeleton

/**
 * The card's parts draw a skeleton of [shape] while the list shows its placeholders
 * ([LocalShowSkeleton]), and themselves otherwise.
 */
@Composable
fun Modifier.possibleSkeleton(shape: BadgeShape): Modifier =
    if (LocalShowSkeleton.current) skeleton(shape, true) else this
