/*
 * Holds one shared Gson instance with custom adapters for files, message meta arrays and the user
 * types. Those classes are read and written through their own adapters instead of Gson's default
 * field-by-field handling.
 */
package app.serializer

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sendbird.android.internal.serializer.FileAdapter
import com.sendbird.android.message.MessageMetaArray
import com.sendbird.android.user.Member
import com.sendbird.android.user.Participant
import com.sendbird.android.user.RestrictedUser
import com.sendbird.android.user.Sender
import com.sendbird.android.user.User
import java.io.File
import session.SessionState

object GsonHolder {

    /**
     * registerTypeAdapter binds each adapter to its exact class only, so a subclass that is not
     * listed here does not use its parent's adapter.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            File::class.java,
            FileAdapter()
        )
        .registerTypeAdapter(
            MessageMetaArray::class.java,
            MessageMetaArray.MessageMetaArrayAdapter()
        )
        .registerTypeAdapter(User::class.java, User.UserAdapter())
        .registerTypeAdapter(Member::class.java, Member.MemberAdapter())
        .registerTypeAdapter(
            RestrictedUser::class.java,
            RestrictedUser.RestrictedUserAdapter()
        )
        .registerTypeAdapter(Sender::class.java, Sender.SenderAdapter())
        .registerTypeAdapter(
            Participant::class.java,
            Participant.ParticipantAdapter()
        )
        .setExclusionStrategies(object : ExclusionStrategy {
            override fun shouldSkipField(f: FieldAttributes): Boolean {
                return false
            }

            // Any value whose declared class is SessionState is left out of both serialization and
            // deserialization, while no field is ever skipped by its attributes.
            override fun shouldSkipClass(clazz: Class<*>): Boolean {
                return clazz == SessionState::class.java
            }
        })
        .create()
}
