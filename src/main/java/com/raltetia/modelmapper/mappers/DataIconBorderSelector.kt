/*
 * Function object that returns the nullable border properties of data icon styles, usable as a
 * per-state selector.
 */
package com.raltetia.modelmapper.mappers

import com.raltetia.network.model.BorderStylingProperties
import com.raltetia.network.model.DataIconStyles

object DataIconBorderSelector :
    (DataIconStyles) -> BorderStylingProperties? by ({ it.border })
