package tracking

/**
 * A context entity (or event data) that names its own schema; its properties are the data sent
 * under that schema.
 */
interface SelfDescribing {
    /** The schema URI, e.g. "iglu:jet/cx_producer/jsonschema/1-0-1". */
    val schema: String
}
