// Stand-ins for the Zendesk conversation kit's REST models that the project's mappers name (the SDK
// is not served): the read fields only.
package rest.model

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantDto(
    val id: String,
    val userId: String,
    val unreadCount: Int?,
    val lastRead: Double?,
)

@Serializable
data class UserMergeDto(val mergedUsers: MergedUsersDto, val reason: String)

@Serializable
data class MergedUsersDto(val survivingAppUserId: String, val userId: String)

/** A form field as the API sends it; the limits it leaves out are null. */
@Serializable
data class Field(
    val id: String,
    val type: String,
    val name: String,
    val label: String,
    val placeholder: String? = null,
    val minLength: Int? = null,
    val maxLength: Int? = null,
    val pattern: String? = null,
    val emailPattern: String? = null,
    val options: List<FieldOptionData>? = null,
    val minSelections: Int? = null,
    val extraOptions: List<FieldOptionData>? = null,
)

@Serializable
data class FieldOptionData(val name: String, val label: String)

/** A form field's answer as the API takes it. */
@Serializable
sealed class FieldData {
    @Serializable
    data class Text(val id: String, val name: String, val label: String, val value: String) : FieldData()

    @Serializable
    data class Email(val id: String, val name: String, val label: String, val value: String) : FieldData()

    @Serializable
    data class Select(val id: String, val name: String, val label: String, val options: List<FieldOptionData>) : FieldData()
}

/** The author of a message or postback a request sends. */
@Serializable
class Author

/** A postback (the payload of a tapped action) that a conversation request carries. */
@Serializable
class Postback

/** The client (the device and app) a conversation request comes from. */
@Serializable
class Client

/** A user of the conversation kit's app as the API gives it. */
@Serializable
class AppUser

/** The conversation kit's settings as a page of conversations gives them. */
@Serializable
class Settings2

/** An action of a message or message item as the API gives it. */
@Serializable
class Action2

/** The metadata of an uploaded file: values by key. */
typealias Metadata2 = Map<String, Any>
