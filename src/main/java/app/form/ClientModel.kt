/*
 * Holds client behaviour data as a JSON object parsed once from a string, merges updates received
 * over the event bus into it, and exposes it as a request payload. The expected order is publish
 * to subscribe to CLIENT_BEHAVIOR events, then onEvent merges each payload into the live JSON,
 * then refresh unsubscribes and writes that JSON back into the string. Equality, hashing, toString
 * and parceling read only the string, so merged changes reach them only after refresh.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import app.bus.EventBus
import app.bus.EventSubscriber
import app.bus.EventType
import org.json.JSONException
import org.json.JSONObject

// Todo REFACTOR THIS MESS

/**
 * Custom data required to by the client
 *
 */
class ClientModel(private var jsonString: String = "{}") : EventSubscriber, Parcelable {

    private val json: JSONObject = JSONObject(jsonString)
    private val clientKey = "client"
    private val behaviourKey = "behaviour"

    @Throws(JSONException::class)
    private fun copyJson(srcJson: JSONObject, destJson: JSONObject) {
        val keys = srcJson.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = srcJson[key]
            destJson.put(key, value)
        }
    }

    /**
     * Merges only when both values are JSON objects: incoming keys overwrite matching keys in the
     * existing object, which is stored back under the key; returns false otherwise so the caller
     * replaces the value outright.
     */
    @Throws(JSONException::class)
    private fun mergeField(key: String, valueFromPayload: Any, valueFromBehavior: Any): Boolean {
        if (valueFromBehavior is JSONObject && valueFromPayload is JSONObject) {
            copyJson(valueFromPayload, valueFromBehavior)
            json.put(key, valueFromBehavior)
            return true
        }
        return false
    }

    /**
     * Builds the pair ("client", {"behaviour": json}) from the live JSON, so merges not yet
     * refreshed are included.
     */
    @Throws(JSONException::class)
    fun toPayload(): Pair<String, JSONObject> {
        return clientKey to JSONObject()
            .put(behaviourKey, json)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun publish() {
        EventBus.subscribe(EventType.CLIENT_BEHAVIOR, this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientModel) return false
        if (jsonString != other.jsonString) return false
        return true
    }

    fun refresh() {
        EventBus.unsubscribe(EventType.CLIENT_BEHAVIOR)
        jsonString = json.toString()
    }

    override fun hashCode(): Int {
        return jsonString.hashCode()
    }

    override fun <T : Any?> onEvent(event: EventType, payload: T) {
        if (event == EventType.CLIENT_BEHAVIOR && payload != null) {
            payload as JSONObject
            payload.keys().forEach {
                val valueFromBehaviour = json.opt(it)
                // With json {"a":{"x":1}} and payload {"a":{"y":2},"b":3}, "a" becomes
                // {"x":1,"y":2} and "b" is added.
                if (valueFromBehaviour == null || !mergeField(it, payload.get(it), valueFromBehaviour)) {
                    json.put(it, payload.get(it))
                }
            }
        }
    }

    override fun toString(): String {
        return "ClientModel(jsonString=$jsonString)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jsonString)
    }

    companion object CREATOR :
        Parcelable.Creator<ClientModel> {

        override fun createFromParcel(parcel: Parcel): ClientModel {
            return ClientModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<ClientModel?> {
            return arrayOfNulls(size)
        }
    }

}
