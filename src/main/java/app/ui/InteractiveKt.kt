package app.ui

import a0.m_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * remember has no key, so the first non-null receiver is kept across recompositions.
 */
@Composable
fun m_2?.getRemembered(): m_2? = this?.let { remember { it } }
