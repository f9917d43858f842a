/*
 * Builds a component backed by one CommonModule from the context and font map.
 */
package com.raltetia.core.di

import android.content.Context

public class CommonComponent(
    val context: Context,
    val fontFilePathMap: Map<String, String>
) : Component(listOf(CommonModule(context, fontFilePathMap)))
