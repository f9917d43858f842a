/*
 * Renders JetAppBar in three variants that share the title "Title" and a defaultUpButton with an
 * empty click handler; they differ only in actions, which hold a search icon button, nothing, or a
 * full-width outlined text field.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import drawables.PieIconIds
import app.theme3.AppTheme

@Composable
fun jetAppBarPreview() {
  JetAppBar(title = "Title", navigationIcon = defaultUpButton({}), actions = {
    IconButton(onClick = {}) {
      // The null contentDescription leaves this icon without an accessibility label.
      Icon(
        painterResource(PieIconIds.ic_pie_functionality_search), null, tint = AppTheme.colors.iconDefault
      )
    }
  })
}

@Composable
fun jetAppBarWithTitle() {
  JetAppBar(
    title = "Title", navigationIcon = defaultUpButton({})
  )
}

@Composable
fun jetAppBarWithSearchBar() {
  // The empty onValueChange drops all typing, so the field keeps showing its fixed text.
  JetAppBar(title = "Title", navigationIcon = defaultUpButton({}), actions = {
    OutlinedTextField(value = "Search whatever",
      onValueChange = {},
      modifier = Modifier.fillMaxWidth()
    )
  })
}
