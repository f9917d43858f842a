package com.raltetia.roktsdk

import xc1.e_2

/*
 *  Callback notified when the height or the margins of a legacy view (Widget) change.
 * */
@e_2
interface RoktWidgetLegacyDimensionCallBack {

    @e_2
    fun onHeightChanged(height: Int)

    /**
     * Margin order is start, top, end, bottom.
     */
    @e_2
    fun onMarginChanged(start: Int, top: Int, end: Int, bottom: Int)
}
