/*
 * Holds the empty parameter type passed to the explore-all carousel layout preview.
 */
package com.renvalio.serp.exploreall.ui.composable

internal class ExploreAllCarouselPreviewParameter
