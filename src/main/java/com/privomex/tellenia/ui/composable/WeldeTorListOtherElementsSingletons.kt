/*
 * Keeps three composable lambdas as single shared instances, rendering a "Section A" header, the
 * open-serp prompt and the terms block, with click handlers that do nothing.
 */
package com.privomex.tellenia.ui.composable

import androidx.compose.runtime.Composable

object WeldeTorListOtherElementsSingletons {
  val sectionHeaderLambda: @Composable () -> Unit = {
    SectionHeader("Section A")
  }

  val openSerpLambda: @Composable () -> Unit = {
    OpenSerpToSeeAllTelleNiaRestaurants(
      onClick = ::noOpOpenSerp
    )
  }

  val termsLambda: @Composable () -> Unit = {
    TermsAndConditions(
      onClick = ::noOpTerms
    )
  }

  private fun noOpOpenSerp() = Unit
  private fun noOpTerms() = Unit
}
