/*
 * Collects the optional fields for updating a group channel, where null means the field is left
 * out. The cover and the operators each live in one internal Either pair with two public views, so
 * setting one form replaces the other and the last assignment wins. copy builds a fresh instance,
 * sets the plain fields directly and settles each pair through resolveOverride before assigning
 * through the same setters.
 */
package app.channel.query2

import com.sendbird.android.auth.internal.utils.Either
import com.sendbird.android.auth.internal.utils.resolveOverride
import com.sendbird.android.user.User
import java.io.File

class GroupChannelUpdateParams {
    /**
     * Cover image of a group channel, held either as a URL string or as an image file.
     */
    internal var coverPair: Either<String, File>? = null

    var coverImage: File?
        get() = coverPair?.right
        set(value) {
            // Assigning null clears the whole pair, so setting coverImage to null also drops a
            // coverUrl set earlier.
            coverPair =
                value?.let { Either.Right(it) }
        }

    var coverUrl: String?
        get() = coverPair?.left
        set(value) {
            coverPair = value?.let { Either.Left(it) }
        }

    /**
     * Operators of a group channel, held either as user IDs or as users.
     */
    internal var operatorPair: Either<List<String>, List<User>>? =
        null
    var operators: List<User>?
        get() = operatorPair?.right
        set(users) {
            // Users with an empty userId are dropped, and the filtered list becomes the Right side
            // even if it ends up empty; a null list clears the pair, including any
            // operatorUserIds.
            operatorPair = users
                ?.filter { it.userId.isNotEmpty() }
                ?.let { Either.Right(it) }
        }

    var operatorUserIds: List<String>?
        get() = operatorPair?.left
        set(ids) {
            // Empty IDs are dropped, so listOf("a", "") stores Left(["a"]); a null list clears the
            // pair, including any operators.
            operatorPair = ids
                ?.filter { it.isNotEmpty() }
                ?.let { Either.Left(it) }
        }

    var isPublic: Boolean? = null
    var isDistinct: Boolean? = null
    var isDiscoverable: Boolean? = null
    var name: String? = null
    var data: String? = null
    var customType: String? = null
    var accessCode: String? = null

    var messageSurvivalSeconds: Int? = null

    fun copy(
        coverUrl: String? = this.coverUrl,
        coverImage: File? = this.coverImage,
        operatorUserIds: List<String>? = this.operatorUserIds,
        operators: List<User>? = this.operators,
        isPublic: Boolean? = this.isPublic,
        isDistinct: Boolean? = this.isDistinct,
        isDiscoverable: Boolean? = this.isDiscoverable,
        name: String? = this.name,
        data: String? = this.data,
        customType: String? = this.customType,
        accessCode: String? = this.accessCode,
        messageSurvivalSeconds: Int? = this.messageSurvivalSeconds
    ): GroupChannelUpdateParams {
        // Each plain field on the copy takes its argument, which defaults to this instance's
        // current value.
        val params = GroupChannelUpdateParams()
        params.isPublic = isPublic
        params.isDistinct = isDistinct
        params.isDiscoverable = isDiscoverable
        params.name = name
        params.data = data
        params.customType = customType
        params.accessCode = accessCode
        params.messageSurvivalSeconds = messageSurvivalSeconds
        // Old and new values of both cover forms go to resolveOverride. A null result leaves that form unset
        // on the copy.
        val (imageFile, imageUrl) = resolveOverride(this.coverImage, coverImage, this.coverUrl, coverUrl)
        // If resolveOverride yields both forms, coverUrl is assigned after coverImage and replaces
        // it in the shared pair, so the URL wins on the copy.
        if (imageFile != null) {
            params.coverImage = imageFile
        }
        if (imageUrl != null) {
            params.coverUrl = imageUrl
        }
        val (newOperators, operatorIds) = resolveOverride(
            this.operators,
            operators,
            this.operatorUserIds,
            operatorUserIds
        )
        // Both results go through the public setters, so operators with empty IDs are filtered
        // again, and operatorUserIds, set last, wins when both are present.
        if (newOperators != null) {
            params.operators = newOperators.toList()
        }
        if (operatorIds != null) {
            params.operatorUserIds = operatorIds.toList()
        }
        return params
    }

    override fun toString(): String {
        return "GroupChannelUpdateParams(" +
            "coverUrl=$coverUrl, " +
            "coverImage=$coverImage, " +
            "operatorUserIds=$operatorUserIds, " +
            "operatorUsers=$operators, " +
            "isPublic=$isPublic, " +
            "isDistinct=$isDistinct, " +
            "isDiscoverable=$isDiscoverable, " +
            "name=$name, " +
            "data=$data, " +
            "customType=$customType, " +
            "accessCode=$accessCode, " +
            "messageSurvivalSeconds=$messageSurvivalSeconds)"
    }

}
