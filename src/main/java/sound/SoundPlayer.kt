/*
 * Plays short named UI sounds through one SoundPool, which init must create first; until then
 * every play returns false. Each name maps to one or more loaded variants, picked at random, and
 * aliases or a pop prefix redirect other names to them. Per-key cooldowns, a 0.6 volume cap, pan
 * splitting and slight pitch jitter shape each playback.
 */
package sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.SystemClock
import app.assistant4.SdkResources

object SoundPlayer {

    private const val MAX_STREAMS = 8

    private var soundPool: SoundPool? = null
    private var loaded = false

    /**
     * Keys are normalized names, and a list holds several variants: startup has four and pop has
     * three.
     */
    private val soundIdsByName = mutableMapOf<String, MutableList<Int>>()
    /**
     * Maps an alias to its target, both normalized; lookups follow one step only and do not chain.
     */
    private val aliases = mutableMapOf<String, String>()
    /**
     * Keyed by the resolved name, so tap, click and shot share the cooldown of pop.
     */
    private val lastPlayedMillis = mutableMapOf<String, Long>()

    fun init(context: Context) {
        // Later calls return here, leaving the first pool and its registrations in place.
        if (loaded) return

        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setMaxStreams(MAX_STREAMS)
            .setAudioAttributes(audioAttributes)
            .build()

        // The !! holds because soundPool was assigned just above; priority 1 is passed to
        // SoundPool.load.
        fun loadSound(res: Int) = soundPool!!.load(context, res, 1)
        fun register(name: String, soundId: Int) {
            val key = name.normalizeName()
            soundIdsByName.getOrPut(key) { mutableListOf() }.add(soundId)
        }

        register("startup", loadSound(SdkResources.beeps_1))
        register("startup", loadSound(SdkResources.beeps_2))
        register("startup", loadSound(SdkResources.beeps_3))
        register("startup", loadSound(SdkResources.beeps_4))

        register("error", loadSound(SdkResources.error))
        register("smile", loadSound(SdkResources.smile))
        register("frown", loadSound(SdkResources.frown))
        register("recommendation", loadSound(SdkResources.recommendation))
        register("basket_add", loadSound(SdkResources.basket_item_add))
        register("basket_remove", loadSound(SdkResources.basket_item_remove))
        register("basket_update", loadSound(SdkResources.basket_updated))
        register("configure_item", loadSound(SdkResources.configure_item))

        register("pop", loadSound(SdkResources.pop_1))
        register("pop", loadSound(SdkResources.pop_2))
        register("pop", loadSound(SdkResources.pop_3))
        register("trash", loadSound(SdkResources.trash))

        addAlias("basket_item_add", "basket_add")
        addAlias("basket_item_removed", "basket_remove")
        addAlias("basket_item_updated", "basket_update")
        addAlias("success", "recommendation")
        addAlias("tap", "pop")
        addAlias("click", "pop")
        addAlias("feeding", "basket_add")
        addAlias("shot", "pop")

        loaded = true
    }

    fun playStartup(): Boolean =
        play("startup")

    fun playError(): Boolean =
        play("error")

    fun playPop(): Boolean =
        play("pop")

    fun playRecommendation(): Boolean =
        play("recommendation")

    fun playStartupDefault(): Boolean =
        play("startup")

    fun playConfigureItem(): Boolean =
        play("configure_item")

    fun playFeeding(): Boolean =
        play("feeding")

    fun playShot(): Boolean =
        play("shot")

    fun playTrash(): Boolean =
        play("trash")

    fun playSmile(): Boolean =
        play("smile")

    fun playFrown(): Boolean =
        play("frown")

    fun play(
        name: String,
        volume: Float? = null,
        pan: Float? = null,
        rate: Float? = null,
        cooldownMs: Long? = null
    ): Boolean {
        val pool = soundPool ?: return false
        val now = SystemClock.uptimeMillis()
        // The name is normalized and then resolved; an unknown name returns false without touching
        // the cooldown.
        val normalizedName = resolveSoundKey(name.normalizeName()) ?: return false

        val last = lastPlayedMillis[normalizedName] ?: 0L
        // The default cooldown is 80 ms and negative values become 0, so a second pop 50 ms after
        // the first is rejected.
        if (now - last < (cooldownMs ?: 80L).coerceAtLeast(0L)) return false

        val variants = soundIdsByName[normalizedName].orEmpty()
        if (variants.isEmpty()) return false

        val soundId = variants.random()
        // Volume is clamped to 0..1 and then scaled by 0.6, so no channel gain exceeds 0.6.
        val baseVolume = (volume ?: 1.0f).coerceIn(0f, 1f) * 0.6f
        val clampedPan = (pan ?: 0.0f).coerceIn(-1f, 1f)

        // Panning only lowers the opposite side: pan 0.5 with volume 0.5 gives left 0.15 and right
        // 0.3.
        val left = if (clampedPan <= 0f) 1.0f else 1.0f - clampedPan
        val right = if (clampedPan >= 0f) 1.0f else 1.0f + clampedPan
        val leftVol = baseVolume * left
        val rightVol = baseVolume * right

        // Without an explicit rate, vary the pitch slightly around 1.0
        val humanizedRate = rate ?: (1f + (Math.random().toFloat() - 0.5f) * 2f * 0.02f)
        // Plays at priority 1 with no loop; the jitter above keeps the rate from 0.98 up to 1.02,
        // and any rate is clamped to 0.5..2.
        pool.play(soundId, leftVol, rightVol, 1, 0, humanizedRate.coerceIn(0.5f, 2f))
        // The cooldown timestamp is written only after a play request has been issued.
        lastPlayedMillis[normalizedName] = now
        return true
    }

    private fun String.normalizeName(): String {
        // For example, " Basket-Item Add " becomes basket_item_add.
        return trim().lowercase().replace(' ', '_').replace('-', '_')
    }

    private fun addAlias(alias: String, existing: String) {
        aliases[alias.normalizeName()] = existing.normalizeName()
    }

    private fun resolveSoundKey(key: String): String? {
        if (soundIdsByName.containsKey(key)) return key
        val alias = aliases[key]
        if (alias != null && soundIdsByName.containsKey(alias)) return alias
        // As a fallback, any unmatched key starting with pop, such as pop_2 or popup, plays the
        // pop variants.
        if (key.startsWith("pop") && soundIdsByName.containsKey("pop")) return "pop"
        return null
    }
}
