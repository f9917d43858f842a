/*
 * Holds seven ShaderBrush gradients for the theme, each in its own Compose snapshot state, so
 * composables that read one recompose when it is replaced. The brushes come in through the
 * constructor and afterwards change only through copyFrom, because every setter is private. copy
 * reads the current values into a new, separate instance. The last four getters are read-only
 * aliases: three forward to brirotixBrand01 and one to brirotixSupport01, so replacing those
 * brushes changes the aliases as well.
 */
package app.theme3

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ShaderBrush

@Stable
class BrushState(
    brirotixBrand01: ShaderBrush,
    brirotixBrand02: ShaderBrush,
    brirotixBrand03: ShaderBrush,
    brirotixSupport01: ShaderBrush,
    brirotixSupport02: ShaderBrush,
    aiContainerDefault: ShaderBrush,
    aiBorderDefault: ShaderBrush,
) {
    /**
     * One MutableState per brush, seeded from the matching constructor parameter; the parameters
     * are not kept as fields, so these holders are the only storage. Under mutableStateOf's
     * default structural policy, writing a value equal to the current one does not invalidate
     * readers.
     */
    private val _aiBorderDefault = mutableStateOf(aiBorderDefault)

    private val _aiContainerDefault = mutableStateOf(aiContainerDefault)
    private val _brirotixBrand01 = mutableStateOf(brirotixBrand01)
    private val _brirotixBrand02 = mutableStateOf(brirotixBrand02)
    private val _brirotixBrand03 = mutableStateOf(brirotixBrand03)
    private val _brirotixSupport01 = mutableStateOf(brirotixSupport01)
    private val _brirotixSupport02 = mutableStateOf(brirotixSupport02)

    /**
     * The right-hand names resolve to the properties, because constructor parameters are not
     * visible in member functions, so the copy takes the current brushes. A later copyFrom on
     * either object leaves the other unchanged, though both still reference the same ShaderBrush
     * instances.
     */
    fun copy() = BrushState(
        brirotixBrand01 = brirotixBrand01,
        brirotixBrand02 = brirotixBrand02,
        brirotixBrand03 = brirotixBrand03,
        brirotixSupport01 = brirotixSupport01,
        brirotixSupport02 = brirotixSupport02,
        aiContainerDefault = aiContainerDefault,
        aiBorderDefault = aiBorderDefault
    )

    /**
     * Writes all seven brushes one by one through the private setters, so the instance callers
     * already hold keeps its identity while its values become other's; other is only read.
     */
    fun copyFrom(other: BrushState) {
        brirotixBrand01 = other.brirotixBrand01
        brirotixBrand02 = other.brirotixBrand02
        brirotixBrand03 = other.brirotixBrand03
        brirotixSupport01 = other.brirotixSupport01
        brirotixSupport02 = other.brirotixSupport02
        aiContainerDefault = other.aiContainerDefault
        aiBorderDefault = other.aiBorderDefault
    }

    var aiBorderDefault: ShaderBrush
        get() = _aiBorderDefault.value
        /**
         * Private, like every setter here, so outside code can replace brushes only through
         * copyFrom.
         */
        private set(value) {
            _aiBorderDefault.value = value
        }

    var aiContainerDefault: ShaderBrush
        get() = _aiContainerDefault.value
        private set(value) {
            _aiContainerDefault.value = value
        }

    var brirotixBrand01: ShaderBrush
        get() = _brirotixBrand01.value
        private set(value) {
            _brirotixBrand01.value = value
        }

    var brirotixBrand02: ShaderBrush
        get() = _brirotixBrand02.value
        private set(value) {
            _brirotixBrand02.value = value
        }

    var brirotixBrand03: ShaderBrush
        get() = _brirotixBrand03.value
        private set(value) {
            _brirotixBrand03.value = value
        }

    var brirotixSupport01: ShaderBrush
        get() = _brirotixSupport01.value
        private set(value) {
            _brirotixSupport01.value = value
        }

    var brirotixSupport02: ShaderBrush
        get() = _brirotixSupport02.value
        private set(value) {
            _brirotixSupport02.value = value
        }

    // the BriroTix icon badge's gradient (the first brand gradient)
    val secondaryLinearGradient45: ShaderBrush get() = brirotixBrand01

    // the checkout credit offer's disabled card (highlight) and its backdrop
    val highlight: ShaderBrush get() = brirotixSupport01
    /**
     * backdrop, secondaryLinearGradient45 and cardBackground all forward to brirotixBrand01, so
     * replacing that brush changes all three together.
     */
    val backdrop: ShaderBrush get() = brirotixBrand01

    // the rewards exclusive-offers card's background (the first brand gradient)
    val cardBackground: ShaderBrush get() = brirotixBrand01
}
