/*
 * Tracks whether ASAP or a scheduled time is chosen and turns that choice into a concrete value
 * for onValueChanged. The option lives in Compose state so readers recompose. The default is
 * resolved and reported once during construction; afterwards only selectOption reports, and only
 * on an actual change. ASAP availability is read from the first day alone.
 */
package timeselection

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.renvalio.scheduledorders.ui.composable.OrderTiming

class TimeSelectionState(
    private val times: List<DateTimeUiModel>,
    private val defaultQuadaRa: String?,
    private val onValueChanged: (String) -> Unit,
) {
    val hasAsapTime: Boolean = times.firstOrNull()?.displayLocalTimes?.any {
        it is DateTimeUiModel.TimeUiModel.AsapTimeUiModel
    } ?: false
    private val asapQuadaRa = times.firstOrNull()?.displayLocalTimes?.firstOrNull {
        it is DateTimeUiModel.TimeUiModel.AsapTimeUiModel
    }?.quadaRa

    val hasScheduledTimes: Boolean = times.any {
        it.displayLocalTimes.any { it is DateTimeUiModel.TimeUiModel.QuadaRaUiModel }
    }

    private fun resolveDefaultOption(): OrderTiming {
        return when {
            // A null default never equals "asap", so it falls to SCHEDULED; with no ASAP entry
            // both sides are null, but hasAsapTime is false.
            hasAsapTime && defaultQuadaRa == asapQuadaRa -> OrderTiming.ASAP
            else -> OrderTiming.SCHEDULED
        }
    }

    private val selectedOption: MutableState<OrderTiming> = mutableStateOf(resolveDefaultOption())

    /**
     * Must follow selectedOption's declaration: initializers run in order, so moving this earlier
     * would read it before it is set.
     */
    init {
        notifyOptionChanged(getSelectedOption())
    }

    private fun notifyOptionChanged(option: OrderTiming) {
        when (option) {
            OrderTiming.ASAP -> {
                if (hasAsapTime) onValueChanged(asapQuadaRa ?: "")
            }
            OrderTiming.SCHEDULED -> {
                if (hasScheduledTimes) {
                    // A default equal to the ASAP value, or a null default with no ASAP entry, is
                    // swapped for the first scheduled slot across all days; any other default is
                    // reported even if no listed slot has it.
                    val time = if (defaultQuadaRa == asapQuadaRa) {
                        this.times.flatMap { it.displayLocalTimes }
                            .filterIsInstance<DateTimeUiModel.TimeUiModel.QuadaRaUiModel>()
                            .firstOrNull()?.quadaRa
                    } else {
                        defaultQuadaRa
                    }
                    time?.let(onValueChanged)
                } else if (hasAsapTime) {
                    onValueChanged(asapQuadaRa ?: "")
                }
            }
        }
    }

    private fun setSelectedOption(option: OrderTiming) {
        this.selectedOption.value = option
    }

    fun getSelectedOption(): OrderTiming = this.selectedOption.value

    fun selectOption(option: OrderTiming) {
        val oldOption = getSelectedOption()
        if (option != oldOption) {
            setSelectedOption(option)
            notifyOptionChanged(option)
        }
    }
}
