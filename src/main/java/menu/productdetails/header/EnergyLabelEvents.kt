/*
 * Turns a Coil image painter state into an energy-label render event and hands it to the caller's
 * logging callback. Loading, success and error each produce one event that carries the item id,
 * display component, label URL and label type. An error also carries the throwable's text. The
 * empty state logs nothing.
 */
package menu.productdetails.header

import app.energylabel.EnergyLabelEvent
import app.energylabel.EnergyLabelEvent.DisplayComponent
import app.energylabel.EnergyLabelEvent.LabelType
import coil3.compose.AsyncImagePainter

fun logEnergyLabelEvent(
    energyLabelImagePainterState: AsyncImagePainter.State,
    itemId: String,
    smallLabelUrl: String,
    displayComponent: DisplayComponent,
    labelType: LabelType,
    onLogEvent: (EnergyLabelEvent) -> Unit
) {
    // There is no deduplication here: each call emits one event, so repeated calls with the same
    // state log repeatedly.
    when (energyLabelImagePainterState) {
        is AsyncImagePainter.State.Loading -> onLogEvent(
            EnergyLabelEvent.ImageRenderEvent.ImageRenderLoading(
                itemId, displayComponent, smallLabelUrl, labelType
            )
        )

        is AsyncImagePainter.State.Success -> onLogEvent(
            EnergyLabelEvent.ImageRenderEvent.ImageRenderSuccess(
                itemId, displayComponent, smallLabelUrl, labelType
            )
        )

        is AsyncImagePainter.State.Error -> onLogEvent(
            EnergyLabelEvent.ImageRenderEvent.ImageRenderFailure(
                itemId,
                displayComponent,
                smallLabelUrl,
                labelType,
                energyLabelImagePainterState.result.throwable.toString()
            )
        )

        is AsyncImagePainter.State.Empty -> {
            // no-op
        }
    }
}
