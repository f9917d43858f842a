package com.raltetia.roktsdk


/*
 *  Callback notified when the height or the margins of a legacy view (Widget) change.
 * */
@Deprecated("")
interface RoktWidgetLegacyDimensionCallBack {

    @Deprecated("")
    fun onHeightChanged(height: Int)

    /**
     * Margin order is start, top, end, bottom.
     */
    @Deprecated("")
    fun onMarginChanged(start: Int, top: Int, end: Int, bottom: Int)
}
