/*
 * Function object that returns the background of a StaticIconStyles by delegating invoke to the
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.StaticIconStyles

internal object StaticIconBackgroundStyle : (StaticIconStyles) -> BackgroundStylingProperties by StaticIconStyles::background
