/*
 * Selects the container part of a close button's styles as a function object that can be passed as
 * a mapper.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.CloseButtonStyles
import com.raltetia.network.model.ContainerStylingProperties

internal object CloseButtonContainerStyle :
    Function1<CloseButtonStyles, ContainerStylingProperties?> {

    /**
     * Returns the field unchanged, null when absent.
     */
    override fun invoke(style: CloseButtonStyles): ContainerStylingProperties? =
        style.container
}
