package com.privomex.tellenia.ui.composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.clickable as foundationClickable

/**
 * Makes a text act as a link: a click runs [onClick], and accessibility services read it as a
 * button. Unlike this package's [clickable], it stays enabled while a skeleton shows.
 */
internal fun Modifier.linkClickable(onClick: () -> Unit): Modifier =
    foundationClickable(role = Role.Button, onClick = onClick)
