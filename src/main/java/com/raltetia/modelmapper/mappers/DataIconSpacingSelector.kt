/*
 * Function object that returns the nullable spacing properties of data icon styles, for
 * DataIconSpacingBlock.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.DataIconStyles
import com.raltetia.network.model.SpacingStylingProperties

object DataIconSpacingSelector :
    (DataIconStyles) -> SpacingStylingProperties? by ({ it.spacing })
