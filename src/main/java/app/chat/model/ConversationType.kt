/*
 * Defines the two conversation kinds, which kotlinx serialization encodes as their @SerialName
 * strings.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.ConversationType")
enum class ConversationType(){

    @SerialName("personal")
    PERSONAL,

    /**
     * GROUP is written and read as "sdkGroup", not as its constant name.
     */
    @SerialName("sdkGroup")
    GROUP

}
