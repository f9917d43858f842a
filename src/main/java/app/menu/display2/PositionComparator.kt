package app.menu.display2

import app.menu.info.InfoSection

/** Orders info sections by their display position. */
class PositionComparator : Comparator<InfoSection> {
    /**
     * Sorts ascending by position. The sort is stable, so equal positions keep their input order.
     */
    override fun compare(o1: InfoSection, o2: InfoSection): Int = compareValues(o1.position, o2.position)
}
