/*
 * Holds a help session's customisation as mapped from JSON by Gson field names. The config can be
 * replaced after construction, while top-level actions are exposed read-only. DEFAULT gives an
 * empty instance with default config and personalisation.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class Customisation(
    @SerializedName("helpSessionId")
    val helpSessionId: String,
    @SerializedName("informationBanner")
    val informationBanner: HelpInformationBanner?,
    @SerializedName("config")
    private var _config: HelpConfig,
    @SerializedName("personalisation")
    val personalisation: Personalisation,
    @SerializedName("experimentEvents")
    private val _experimentEvents: List<Any>?,
    @SerializedName("topLevelActions")
    private var _topLevelActions: List<Action2>,
    @SerializedName("immediateAction")
    val immediateAction: ConsumeHelpApiFlowResponse?,
)
{
    /**
     * Setting config mutates this instance in place. Because _config is a constructor property, it
     * takes part in equals and hashCode, so an instance's hash changes after a set.
     */
    var config: HelpConfig
        get() = _config
        set(config) {
            _config = config
        }

    /**
     * Has no setter, so code outside the class can read the actions but cannot reassign the list.
     */
    val topLevelActions: List<Action2> get() = _topLevelActions

    companion object {
        // Empty customisation with default config and personalisation.
        @JvmStatic
        val DEFAULT = Customisation(
            helpSessionId = "",
            informationBanner = null,
            _config = HelpConfig(),
            personalisation = Personalisation(),
            _experimentEvents = emptyList(),
            _topLevelActions = emptyList(),
            immediateAction = null,
        )
    }
}
