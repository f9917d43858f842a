/*
 * Builds a fixed sample of a collapsing header above a one-column lazy grid for
 * VerticalGridWithCollapsableHeader. The header is an 80dp box with centered text. The grid is
 * built from the LazyGridState passed to it and filled by configureGrid with six rows, each
 * labelled by itemContent from its index. Only gridWithHeaderContent is public, and it wires these
 * private pieces into the wrapper.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme3.ThemeValues

/**
 * Sample header and grid content for [VerticalGridWithCollapsableHeader].
 */
internal object ScrollableWithCollapsableHeaderSingletons {

  /**
   * The box aligns to TopStart, but the text's own align(Center) modifier overrides this, so the
   * label sits in the middle of the 80dp strip.
   */
  private val collapsingHeaderContent = @Composable {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(80.dp)
        .background(color = ThemeValues.colors.background),
      contentAlignment = Alignment.TopStart,
    ) {
      Text(
        modifier = Modifier.align(alignment = Alignment.Center),
        text = "Collapsing header",
      )
    }
  }

  /**
   * index is the row's 0-based position supplied by items, so rows read "Item 0" to "Item 5".
   */
  private val itemContent: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .background(color = ThemeValues.colors.background),
      text = "Item $index",
    )
  }

  /**
   * configureGrid is declared later, but this lambda reads it only when it runs, not when the
   * object is set up, so the order of declarations causes no problem.
   */
  private val gridContent = @Composable { lazyGridState: LazyGridState ->
    LazyVerticalGrid(
      columns = GridCells.Fixed(1),
      state = lazyGridState,
      content = configureGrid,
    )
  }

  /**
   * A count of 6 gives six single-column rows, one per line.
   */
  private val configureGrid: LazyGridScope.() -> Unit = {
    items(
      count = 6,
      itemContent = itemContent,
    )
  }

  /**
   * This is the entry point that hands the header and grid lambdas to the wrapper, which then
   * supplies the grid state.
   */
  val gridWithHeaderContent = @Composable {
    VerticalGridWithCollapsableHeader(
      header = collapsingHeaderContent,
      grid = gridContent,
      false,
    )
  }
}
