/*
 * Models the help-centre actions as one polymorphic JSON type decoded with kotlinx.serialization.
 * Each variant's SerialName is the value matched in the class discriminator, so the decoder picks
 * the subclass from that value before reading the other keys. Every variant shares id, title,
 * optional pre and post text, a button type and a button event. They differ in whether they carry
 * an action string and a few extra fields. A discriminator value that matches no variant makes
 * decoding throw.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Being sealed, the plugin builds a polymorphic serializer over exactly the subclasses nested
 * here, and when expressions over this type must cover each of them.
 */
@Serializable
public sealed class ApiHelpAction {

    /**
     * preText and postText default to an empty list when their key is absent but stay null when
     * the JSON sends null, so readers must handle both cases. buttonEvent has no default, so its
     * key is required even though its value may be null.
     */
    @Serializable
    @SerialName("Call")
    public data class ApiHelpCall(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        public val action: String,
    ) : ApiHelpAction()

    /**
     * This variant has the same fields as Call, so only the discriminator value tells the two
     * apart, and action is required here too.
     */
    @Serializable
    @SerialName("ValnorenGet")
    public data class ApiHelpValnorenGet(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        public val action: String,
    ) : ApiHelpAction()

    /**
     * data holds any JSON value as an unparsed tree, so its structure is not checked here and is
     * passed along as received.
     */
    @Serializable
    @SerialName("ValnorenPost")
    public data class ApiHelpValnorenPost(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        public val action: String,
        public val data: JsonElement,
    ) : ApiHelpAction()

    /**
     * This variant carries no action string, and an action key in the payload is rejected unless
     * the Json instance ignores unknown keys.
     */
    @Serializable
    @SerialName("CloseModal")
    public data class ApiHelpCloseModal(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    @Serializable
    @SerialName("Deferred")
    public data class ApiHelpDeferred(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        public val action: String,
    ) : ApiHelpAction()

    /**
     * The payload key is queryTypes while the property is queries, and a missing key gives an
     * empty list rather than null.
     */
    @Serializable
    @SerialName("Email")
    public data class ApiHelpEmail(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        @SerialName("queryTypes")
        public val queries: List<ApiHelpQueryType> = emptyList(),
    ) : ApiHelpAction()

    /**
     * Like CloseModal, this variant holds only the shared fields.
     */
    @Serializable
    @SerialName("EndFlow")
    public data class ApiHelpEndFlow(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    @Serializable
    @SerialName("Faq")
    public data class ApiHelpFaq(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    @Serializable
    @SerialName("HelpArticleLink")
    public data class ApiHelpHelpArticleLink(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        public val action: String,
    ) : ApiHelpAction()

    @Serializable
    @SerialName("Link")
    public data class ApiHelpLink(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        public val action: String,
    ) : ApiHelpAction()

    /**
     * Unlike the other variants that have an action, action here may be absent and then becomes
     * null. tags and metadata default to empty lists and, unlike preText, cannot be null.
     */
    @Serializable
    @SerialName("LiveChat")
    public data class ApiHelpLiveChat(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        public val action: String? = null,
        public val department: String? = null,
        public val notes: String? = null,
        public val tags: List<String> = emptyList(),
        public val metadata: List<ApiMetadata> = emptyList(),
    ) : ApiHelpAction()

    /**
     * This variant has no action string or extra data, only the shared button fields.
     */
    @Serializable
    @SerialName("LogIn")
    public data class ApiHelpLogIn(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    @Serializable
    @SerialName("NoAction")
    public data class ApiHelpNoAction(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
    ) : ApiHelpAction()

    /**
     * action is required, so a payload without it fails to decode.
     */
    @Serializable
    @SerialName("OpenModal")
    public data class ApiHelpOpenModal(
        public val id: String,
        public val title: String,
        public val preText: List<String>? = emptyList(),
        public val postText: List<String>? = emptyList(),
        public val buttonType: ApiButtonType,
        public val buttonEvent: ApiButtonEvent?,
        public val action: String,
    ) : ApiHelpAction()
}
