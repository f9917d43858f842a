package message.template.consts

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a template view's size value is read (SizeSpec): a fixed size, or a flex value (0 fills the
 * parent, 1 wraps the content). The serial names are the template JSON's ("type": "fixed" / "flex",
 * as in app.json.SampleTemplates).
 */
@Serializable
enum class SizeMode {
    @SerialName("fixed")
    Fixed,

    @SerialName("flex")
    Flex,
}
