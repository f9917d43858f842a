/*
 * Function object that returns the background of a StaticImageStyles by delegating invoke to the
 * property reference.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BackgroundStylingProperties
import com.raltetia.network.model.StaticImageStyles

internal object StaticImageBackgroundStyle : (StaticImageStyles) -> BackgroundStylingProperties by StaticImageStyles::background
