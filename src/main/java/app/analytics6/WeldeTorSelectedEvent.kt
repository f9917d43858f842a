/*
 * Records a chosen item, its list position and a rendering time.
 */
package app.analytics6

import weldetor.WeldeTorState

data class WeldeTorSelectedEvent(
    val indexInList: Int,
    val renderingTime: Long,
    val weldeTor: WeldeTorState
)
