/*
 * Turns a JSON text of interaction rules into TriggerDefinition objects, each pairing one trigger
 * with a list of actions. parseRules parses the text and passes each object entry to parseRule.
 * parseRule reads the rule's source through parseTrigger and each action through parseAction.
 * Actions resolve targets with parseTarget and signal values with parseValue, which in turn uses
 * parseColor and parseEnumMetadata. Missing required keys or unknown kinds make a helper return
 * null, and callers drop those nulls, so one bad rule or action is skipped while the rest still
 * load.
 */
package app.effects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import eldator.signal.SignalEnumMetadata
import eldator.signal.SignalValue
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object InteractionParser {
    
    /**
     * Only parseToJsonElement is called on this instance, so all key handling happens in the
     * manual lookups below.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    fun parseRules(raw: String): List<TriggerDefinition> {
        // Text that is not valid JSON yields an empty list rather than an exception.
        val root = runCatching { json.parseToJsonElement(raw) }.getOrNull() ?: return emptyList()
        val array = root as? JsonArray ?: return emptyList()
        // Non-object entries and rules that parseRule rejects are skipped, and the surviving rules
        // keep their input order.
        return array.mapNotNull { entry -> (entry as? JsonObject)?.let { parseRule(it) } }
    }

    private fun parseRule(obj: JsonObject): TriggerDefinition? {
        // The id must be a valid UUID string; a missing or malformed id drops the whole rule.
        val id = obj["id"]?.jsonPrimitive?.contentOrNull?.let {
            runCatching { UUID.fromString(it) }.getOrNull()
        } ?: return null
        val source = obj["source"]?.jsonObject?.let { parseTrigger(it) } ?: return null
        val cooldown = obj["cooldownMs"]?.jsonPrimitive?.doubleOrNull
        // A missing actions array gives an empty list, and unrecognised actions are dropped, so a
        // rule can be kept with zero actions.
        val actions = obj["actions"]?.jsonArray?.mapNotNull { entry -> parseAction(entry.jsonObject) }.orEmpty()
        val label = obj["label"]?.jsonPrimitive?.contentOrNull
        return TriggerDefinition(
            id = id,
            label = label,
            source = source,
            cooldownMs = cooldown,
            actions = actions
        )
    }

    private fun parseTrigger(obj: JsonObject): Trigger? {
        val kind = obj["kind"]?.jsonPrimitive?.contentOrNull ?: return null
        // A missing payload becomes an empty object, so every field falls back to its default; a
        // tap with no payload gets hitSlop 0 and debounceMs 0.
        val payload = obj["payload"]?.jsonObject ?: JsonObject(emptyMap())
        // Kinds are matched case-insensitively, so "Tap" and "TAP" both match "tap". A `return
        // null` inside a branch, as for an externalpulse with no name, exits parseTrigger
        // entirely.
        return when (kind.lowercase()) {
            "tap" -> Trigger.Tap(
                hitSlop = payload["hitSlop"]?.jsonPrimitive?.doubleOrNull?.toFloat() ?: 0f,
                debounceMs = payload["debounceMs"]?.jsonPrimitive?.doubleOrNull ?: 0.0
            )
            "externalpulse" -> Trigger.ExternalPulse(name = payload["name"]?.jsonPrimitive?.contentOrNull ?: return null)
            "timer" -> Trigger.Timer(
                delayMs = payload["delayMs"]?.jsonPrimitive?.doubleOrNull ?: 0.0,
                intervalMs = payload["intervalMs"]?.jsonPrimitive?.doubleOrNull,
                repeats = payload["repeats"]?.jsonPrimitive?.booleanOrNull ?: false,
                jitterMs = payload["jitterMs"]?.jsonPrimitive?.doubleOrNull ?: 0.0
            )
            "signalthreshold" -> {
                val signalKey = payload["signalKey"]?.jsonPrimitive?.contentOrNull ?: return null
                val minimum = payload["minimum"]?.jsonPrimitive?.doubleOrNull
                val maximum = payload["maximum"]?.jsonPrimitive?.doubleOrNull
                val direction = payload["direction"]?.jsonPrimitive?.contentOrNull?.lowercase()
                // Any direction other than rising or falling, including an absent one, becomes
                // ANY.
                val edgeMode = when (direction) {
                    "rising" -> Trigger.EdgeMode.RISING
                    "falling" -> Trigger.EdgeMode.FALLING
                    else -> Trigger.EdgeMode.ANY
                }
                Trigger.SignalThreshold(
                    signalKey = signalKey,
                    minimum = minimum,
                    maximum = maximum,
                    direction = edgeMode
                )
            }
            "sceneready" -> Trigger.SceneReady(
                fireWhenReady = payload["fireWhenReady"]?.jsonPrimitive?.booleanOrNull ?: true
            )
            else -> null
        }
    }

    private fun parseAction(obj: JsonObject): Action2? {
        val kind = obj["kind"]?.jsonPrimitive?.contentOrNull?.lowercase() ?: return null
        val payload = obj["payload"]?.jsonObject ?: JsonObject(emptyMap())
        // Of these kinds, only playsound turns an absent or unrecognised target into
        // StateKey.EmptyKey; destroynode and emit pass a null target on. Emit's burstCount falls
        // back to 1 when it is missing or not an int. Raiseevent requires a name and maps its
        // inner payload values to their string content, with a JSON null becoming an empty string.
        return when (kind) {
            "setsignal" -> {
                // A setsignal needs both a parseable value and a signalKey. Any mode other than
                // "add" means SET.
                val value = payload["value"]?.jsonObject?.let { parseValue(it) } ?: return null
                val mode = when (payload["mode"]?.jsonPrimitive?.contentOrNull?.lowercase()) {
                    "add" -> UpdateMode.ADD
                    else -> UpdateMode.SET
                }
                val signalKey = payload["signalKey"]?.jsonPrimitive?.contentOrNull ?: return null
                Action2.SetSignal(signalKey, value, mode)
            }
            "destroynode" -> Action2.DestroyNode(
                target = parseTarget(payload["target"]),
                fadeMs = payload["fadeMs"]?.jsonPrimitive?.doubleOrNull
            )
            "emit" -> Action2.Emit(
                target = parseTarget(payload["target"]),
                burstCount = payload["burstCount"]?.jsonPrimitive?.intOrNull?.let { it.clampAtLeast(1) } ?: 1
            )
            "playsound" -> Action2.PlaySound(
                target = parseTarget(payload["target"]) ?: StateKey.EmptyKey,
                delayMs = payload["delayMs"]?.jsonPrimitive?.doubleOrNull
            )
            "raiseevent" -> Action2.RaiseEvent(
                name = payload["name"]?.jsonPrimitive?.contentOrNull ?: return null,
                payload = payload["payload"]?.jsonObject?.entries?.associate { (key, value) ->
                    key to (value.jsonPrimitive.contentOrNull ?: "")
                }
            )
            else -> null
        }
    }

    private fun parseTarget(element: JsonElement?): StateKey? {
        element ?: return null
        val obj = element.jsonObject
        // "current" maps to StateKey.EmptyKey, and "persistentkey" requires a key string; any
        // other kind gives null.
        val kind = obj["kind"]?.jsonPrimitive?.contentOrNull?.lowercase() ?: return null
        return when (kind) {
            "current" -> StateKey.EmptyKey
            "persistentkey" -> obj["key"]?.jsonPrimitive?.contentOrNull?.let { StateKey.PersistentKey(it) }
            else -> null
        }
    }

    private fun parseValue(obj: JsonObject): SignalValue? {
        val kind = obj["kind"]?.jsonPrimitive?.contentOrNull ?: return null
        // Each kind reads its data from a key named like the kind, so {"kind":"int","int":3} gives
        // IntValue(3). Enumcase reads "enumCase", and "event" carries no data and maps to
        // EmptyValue.
        return when (kind.lowercase()) {
            "bool" -> obj["bool"]?.jsonPrimitive?.booleanOrNull?.let { SignalValue.BoolValue(it) }
            "int" -> obj["int"]?.jsonPrimitive?.intOrNull?.let { SignalValue.IntValue(it) }
            "float" -> obj["float"]?.jsonPrimitive?.doubleOrNull?.let { SignalValue.FloatValue(it.toFloat()) }
            "string" -> obj["string"]?.jsonPrimitive?.contentOrNull?.let { SignalValue.StringValue(it) }
            "vector" -> {
                // The vector object itself is required, but a missing x or y becomes 0.
                val vector = obj["vector"]?.jsonObject ?: return null
                val x = vector["x"]?.jsonPrimitive?.doubleOrNull?.toFloat() ?: 0f
                val y = vector["y"]?.jsonPrimitive?.doubleOrNull?.toFloat() ?: 0f
                SignalValue.Vector2Value(Offset(x, y))
            }
            "color" -> obj["color"]?.jsonObject?.let { value -> parseColor(value)?.let { SignalValue.ColorValue(it) } }
            "gradient" -> {
                // Invalid colour entries are dropped, and the gradient is rejected only when no
                // colour survives.
                val colors = obj["gradient"]?.jsonArray?.mapNotNull { entry ->
                    parseColor(entry.jsonObject)
                }.orEmpty()
                if (colors.isEmpty()) null else SignalValue.GradientValue(colors)
            }
            "enumcase" -> {
                val enumCase = obj["enumCase"]?.jsonPrimitive?.contentOrNull ?: return null
                // Missing or invalid metadata falls back to identifier "enum" with no cases.
                val metadata = obj["enumMetadata"]?.jsonObject?.let { parseEnumMetadata(it) } ?: SignalEnumMetadata("enum", emptyList())
                SignalValue.EnumValue(enumCase, metadata)
            }
            "event" -> SignalValue.EmptyValue
            else -> null
        }
    }

    private fun parseEnumMetadata(obj: JsonObject): SignalEnumMetadata? {
        val identifier = obj["identifier"]?.jsonPrimitive?.contentOrNull ?: return null
        // Array entries that are JSON null are dropped, while numbers are kept as their text.
        val cases = obj["cases"]?.jsonArray?.mapNotNull { entry ->
            entry.jsonPrimitive.contentOrNull
        }.orEmpty()
        return SignalEnumMetadata(identifier, cases)
    }

    private fun parseColor(obj: JsonObject): Color? {
        // Red, green and blue are required, and alpha defaults to 1.0.
        val r = obj["red"]?.jsonPrimitive?.doubleOrNull ?: return null
        val g = obj["green"]?.jsonPrimitive?.doubleOrNull ?: return null
        val b = obj["blue"]?.jsonPrimitive?.doubleOrNull ?: return null
        val a = obj["alpha"]?.jsonPrimitive?.doubleOrNull ?: 1.0
        // Components are on a 0..1 scale and clamped. A red of 1.4 becomes 1.0, a red of 255 also
        // becomes 1.0, and an alpha of -0.2 becomes 0.
        return Color(r.toFloat().coerceIn(0f, 1f), g.toFloat().coerceIn(0f, 1f), b.toFloat().coerceIn(0f, 1f), a.toFloat().coerceIn(0f, 1f))
    }
}
