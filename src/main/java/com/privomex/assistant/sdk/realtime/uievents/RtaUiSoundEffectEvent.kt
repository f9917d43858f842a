/*
 * Describes a request to play a named sound as an immutable UI event. Only the name is required;
 * volume, pan, rate and cooldown stay null when not given. Equality, hashing and the text form
 * cover all five fields.
 */
package com.privomex.assistant.sdk.realtime.uievents

class RtaUiSoundEffectEvent : RtaUiEvent {
    val soundName: String

    /**
     * These stay null when the sender gives no value; no default or range check is applied here.
     */
    val volume: Float?
    val pan: Float?
    val rate: Float?
    val cooldownMs: Long?

    constructor(
        soundName: String,
        volume: Float?,
        pan: Float?,
        rate: Float?,
        cooldownMs: Long?,
    ) {
        this.soundName = soundName
        this.volume = volume
        this.pan = pan
        this.rate = rate
        this.cooldownMs = cooldownMs
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtaUiSoundEffectEvent) return false

        if (soundName != other.soundName) return false
        if (volume != other.volume) return false
        if (pan != other.pan) return false
        if (rate != other.rate) return false
        if (cooldownMs != other.cooldownMs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = soundName.hashCode()
        // Each absent field adds 0, so an event with only a sound name hashes from the name
        // followed by four multiply-by-31 steps with zero added.
        result = 31 * result + (volume?.hashCode() ?: 0)
        result = 31 * result + (pan?.hashCode() ?: 0)
        result = 31 * result + (rate?.hashCode() ?: 0)
        result = 31 * result + (cooldownMs?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RtaUiSoundEffectEvent(" +
                "soundName=$soundName, " +
                "volume=$volume, " +
                "pan=$pan, " +
                "rate=$rate, " +
                "cooldownMs=$cooldownMs" +
                ")"
    }
}
