/*
 * Collects the settings for creating a group channel and produces modified copies of them. Cover,
 * members and operators are each held in a single Either, so their two forms exclude each other:
 * setting one form replaces the other, and the public getters read whichever side is present.
 * Flags and strings are stored directly, most with private setters, so outside code can change
 * those only through build. build copies every value into a new instance, lets named arguments
 * override selected ones, and writes only to the instance it returns.
 */
package app.channel.query2

import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.resolveOverride
import com.sendbird.android.user.User
import java.io.File

class GroupChannelCreateParams {

    /**
     * Left holds a cover URL and right holds a cover file; null means no cover.
     */
    private var cover: Either<String, out File>? = null
    /**
     * Left holds raw user ids and right holds User objects; both setters drop entries with an
     * empty id before storing them.
     */
    private var members: Either<out List<String>, out List<User>>? = null
    private var operatorIdsOrUsers: Either<out List<String>, out List<User>>? = null

    val coverImage: File? get() = cover?.right
    val coverUrl: String? get() = cover?.left

    val coverPair: Either<String, File>? get() = cover
    /**
     * Falls back to the ids of stored users, so after setUsers with users "a" and "b" this returns
     * ["a", "b"], while users is empty after setUserIds(["a", ""]) and this returns ["a"].
     */
    val userIds: List<String> get() = members?.left ?: members?.right?.map { it.userId } ?: emptyList()
    /**
     * Returns an empty list, never null, when members hold ids or are unset.
     */
    val users: List<User> get() = members?.right ?: emptyList()
    /**
     * Unlike the member getters, these return null rather than an empty list when operators are
     * unset or held in the other form, and operatorUserIds is not derived from operators.
     */
    val operatorUserIds: List<String>? get() = operatorIdsOrUsers?.left
    val operators: List<User>? get() = operatorIdsOrUsers?.right

    val operatorsPair: Either<List<String>, List<User>>? get() = operatorIdsOrUsers

    val membersPair: Either<List<String>, List<User>>? get() = members

    // ================= Properties =================
    var superChannel: Boolean? = null
    var broadcast: Boolean? = null
    var exclusive: Boolean? = null
        private set
    var publicChannel: Boolean? = null
        private set
    var ephemeral: Boolean? = null
        private set
    var distinct: Boolean? = null
    var discoverable: Boolean? = null
        private set

    var channelUrl: String? = null
        private set
    var name: String? = null
    var data: String? = null
        private set
    var customType: String? = null
        private set
    var accessCode: String? = null
        private set
    var strict: Boolean? = null
        private set
    var messageSurvivalSeconds: Int? = null
        private set


    fun setCoverUrl(value: String?) {
        // A null argument clears the whole cover, so it also drops an image set earlier, not only
        // the URL.
        cover = value?.let { Either.Left(it) }
    }


    fun setCoverImage(value: File?) {
        cover = value?.let { Either.Right(it) }
    }


    // Empty ids and users with an empty id are dropped.
    fun setUserIds(value: List<String>) {
        // Replaces any users stored by setUsers, because both setters share members.
        members = Either.Left(value.filter { it.isNotEmpty() })

    }

    fun setUsers(value: List<User>) {
        members = Either.Right(value.filter { it.userId.isNotEmpty() })
    }


    fun setOperatorUserIds(value: List<String>?) {
        // Null clears operators of either form, while an empty list stores an empty left side.
        operatorIdsOrUsers = value?.let { ids -> Either.Left(ids.filter { it.isNotEmpty() }) }
    }

    fun setOperators(value: List<User>?) {
        operatorIdsOrUsers = value?.let { list -> Either.Right(list.filter { it.userId.isNotEmpty() }) }
    }


    fun build(
        coverUrl: String? = this.coverUrl,
        coverImage: File? = this.coverImage,
        userIds: List<String> = this.userIds,
        users: List<User> = this.users,
        operatorUserIds: List<String>? = this.operatorUserIds,
        operators: List<User>? = this.operators,

        isSuper: Boolean? = this.superChannel,
        isBroadcast: Boolean? = this.broadcast,
        isExclusive: Boolean? = this.exclusive,
        isPublic: Boolean? = this.publicChannel,
        isEphemeral: Boolean? = this.ephemeral,
        isDistinct: Boolean? = this.distinct,
        isDiscoverable: Boolean? = this.discoverable,

        channelUrl: String? = this.channelUrl,
        name: String? = this.name,
        data: String? = this.data,
        customType: String? = this.customType,
        accessCode: String? = this.accessCode,
        strict: Boolean? = this.strict,
        messageSurvivalSeconds: Int? = this.messageSurvivalSeconds

    ): GroupChannelCreateParams {

        // Flags and strings are copied first; cover, members and operators are then written
        // through the setters, so the copy gets the same empty-id filtering.
        return GroupChannelCreateParams().apply {
            this.superChannel = isSuper
            this.broadcast = isBroadcast
            this.exclusive = isExclusive
            this.publicChannel = isPublic
            this.ephemeral = isEphemeral
            this.distinct = isDistinct
            this.discoverable = isDiscoverable

            this.channelUrl = channelUrl
            this.name = name
            this.data = data
            this.customType = customType
            this.accessCode = accessCode
            this.strict = strict
            this.messageSurvivalSeconds = messageSurvivalSeconds

            // ==========  cover ==========
            resolveOverride(
                this@GroupChannelCreateParams.coverImage, coverImage,
                this@GroupChannelCreateParams.coverUrl, coverUrl
            ).let { (imageFile, url) ->
                // =========== merge ============
                imageFile?.let { this@apply.setCoverImage(it) }
                // Runs after setCoverImage, so when both parts are non-null the URL replaces the
                // image in the copy.
                url?.let { this@apply.setCoverUrl(it) }
            }

            // ==========  users ==========
            resolveOverride(
                this@GroupChannelCreateParams.users.takeIf { it.isNotEmpty() },
                users.takeIf { it.isNotEmpty() },
                this@GroupChannelCreateParams.userIds.takeIf { it.isNotEmpty() },
                userIds.takeIf { it.isNotEmpty() }
            ).let { (userList, userIdList) ->
                // =========== merge ============

                userList?.let {
                    this@apply.setUsers(it.toList())
                }
                userIdList?.let {
                    // Runs after setUsers, so ids win when both parts are non-null; takeIf above
                    // turns empty member lists into null before they are passed on.
                    this@apply.setUserIds(it.toList())
                }
            }

            // ==========  operators ==========
            resolveOverride(
                this@GroupChannelCreateParams.operators, operators,
                this@GroupChannelCreateParams.operatorUserIds, operatorUserIds
            ).let { (operatorsList, operatorUserIdsList) ->
                // =========== merge ============
                operatorsList?.let {
                    // Operator lists skip the takeIf step, so an empty list reaches
                    // resolveOverride as a list, not as null.
                    this@apply.setOperators(it.toList())
                }
                operatorUserIdsList?.let {
                    // Applied last, so operator ids replace operator users when both parts are
                    // non-null.
                    this@apply.setOperatorUserIds(it.toList())
                }

            }

        }
    }


    /**
     * Prints the derived getters rather than the raw Either fields, so userIds shows ids taken
     * from users when members hold User objects.
     */
    override fun toString(): String {
        return "GroupChannelCreateParams(" +
                "coverUrl=$coverUrl, coverImage=$coverImage, userIds=$userIds, users=$users, " +
                "operatorUserIds=$operatorUserIds, operatorUsers=$operators, " +
                "isSuper=$superChannel, isBroadcast=$broadcast, isExclusive=$exclusive, " +
                "isPublic=$publicChannel, isEphemeral=$ephemeral, isDistinct=$distinct, " +
                "isDiscoverable=$discoverable, channelUrl=$channelUrl, name=$name, " +
                "data=$data, customType=$customType, accessCode=$accessCode, " +
                "strict=$strict, messageSurvivalSeconds=$messageSurvivalSeconds)"
    }
}
