package app.menu.pricing2

import app.basket.display.DisplayMenu
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.flags.FeatureFlag
import app.menu.EnergyDisplayMode
import app.resources4.StringResources2
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import result.Result
import result.error
import result.success

/**
 * The type argument makes each country member a function from EnergyDisplayMode to Result, with
 * Unit as the error and a string resource id as the success value.
 */
class EnergyIntakeMessageRule(countryCode: CountryCode, private val featureFlagManager: FeatureFlagResolver) :
    CountryCodeProvider<(EnergyDisplayMode) -> Result<Unit, Int>>(countryCode) {
    /**
     * Each lambda is built once when the instance is created, so the matching override returns the
     * same function object on every read.
     */
    private val energyMessageAt: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageAt(it) }
    private val energyMessageBe: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageBe(it) }
    private val energyMessageBg: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageBg(it) }
    private val energyMessageCh: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageCh(it) }
    private val energyMessageDe: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageDe(it) }
    private val energyMessageDk: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageDk(it) }
    private val energyMessageEs: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageEs(it) }
    private val energyMessageIe: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageIe(it) }
    private val energyMessageIt: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageIt(it) }
    private val energyMessageLu: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageLu(it) }
    private val energyMessageNl: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageNl(it) }
    private val energyMessagePl: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessagePl(it) }
    private val energyMessageSk: (EnergyDisplayMode) -> Result<Unit, Int> = { noEnergyMessageSk(it) }
    /**
     * Passes this rule explicitly, so the UK lambda reads the feature flag each time it is
     * invoked, not once at construction.
     */
    private val energyMessageUk: (EnergyDisplayMode) -> Result<Unit, Int> = { energyMessageForUk(this, it) }

    fun resolveIntakeMessageId(data: DisplayMenu): Int? {
        // get() is called on every invocation and its function is applied to the menu's energy
        // units. If it yields the UK function, the flag is on and the mode is KCAL, the result is
        // the kcal-only id. With the flag off the function returns error, so this returns null.
        return when (val result = get()(data.caloriesAndServings.energyUnits)) {
            is Result.Error -> null
            is Result.Success -> result.value
        }
    }

    override val at: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageAt

    override val be: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageBe

    override val bg: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageBg

    override val ca: (EnergyDisplayMode) -> Result<Unit, Int> get() = todoCa(de)

    override val ch: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageCh

    override val de: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageDe

    override val dk: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageDk

    override val es: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageEs

    override val ie: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageIe

    override val it: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageIt

    override val lu: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageLu

    override val nl: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageNl

    override val pl: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessagePl

    override val sk: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageSk

    override val uk: (EnergyDisplayMode) -> Result<Unit, Int> get() = energyMessageUk

    /**
     * The mode argument is unused: this function and the twelve like it below return error for
     * every mode, which resolveIntakeMessageId turns into null.
     */
    private fun noEnergyMessageAt(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageBe(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageBg(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageCh(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageDe(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageDk(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageEs(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageIe(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageIt(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageLu(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageNl(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessagePl(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    private fun noEnergyMessageSk(it: EnergyDisplayMode): Result<Unit, Int> {
        return error(Unit)
    }

    /**
     * Forwards to energyMessageFor on the given rule; the UK lambda always passes this, so the
     * call runs on the same instance.
     */
    private fun energyMessageForUk(
        rule: EnergyIntakeMessageRule,
        it: EnergyDisplayMode
    ): Result<Unit, Int> {
        return rule.energyMessageFor(it)
    }

    /**
     * Applies the hidden check first, then picks a message id by unit: KJ and KCALANDKJ share the
     * kcal-and-kj message, and KCAL gets the kcal-only one.
     */
    private fun energyMessageFor(energyUnits: EnergyDisplayMode): Result<Unit, Int> {
        if (isEnergyMessageHidden(energyUnits)) return error(Unit)
        return when (energyUnits) {
            EnergyDisplayMode.KJ, EnergyDisplayMode.KCALANDKJ -> {
                stringResource(StringResources2.calorie_intake_kcal_and_kj_message_uk)
            }

            EnergyDisplayMode.KCAL -> {
                stringResource(StringResources2.calorie_intake_kcal_only_message_uk)
            }

            // Never reached, because the hidden check already rejects NONE, but the when
            // expression must cover every value.
            EnergyDisplayMode.NONE -> error(Unit)
        }
    }

    /**
     * Hidden when no energy units are shown or the intake-message flag is off; the NONE test comes
     * first and || short-circuits, so the flag is not queried for NONE.
     */
    private fun isEnergyMessageHidden(energyUnits: EnergyDisplayMode): Boolean {
        return energyUnits == EnergyDisplayMode.NONE
                || !featureFlagManager.isEnabled(FeatureFlag.MENU_DISPLAY_INTAKE_MESSAGE)
    }

    /**
     * Wraps the resource id in a success result through the success() extension.
     */
    private fun stringResource(stringId: Int): Result.Success<Int> =
        stringId.success()
}
