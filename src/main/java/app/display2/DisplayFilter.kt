/*
 * A filter in display form: its id, title and image name, plus its selection state taken from the
 * placement Filter type.
 */
package app.display2

import app.placement.Filter
import app.placement.FilterId
import app.placement.FilterImageName
import app.placement.FilterTitle

data class DisplayFilter(
  val id: FilterId,
  val title: FilterTitle,
  val imageName: FilterImageName,
  val selection: Filter.FilterSelection
)
