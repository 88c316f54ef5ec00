package atd.protocol

/**
 * A message field as read (the readers of atd.json.JsonFields give an atd.fields.FieldResult): its value, or, when
 * the field is missing or wrong, the exception that reports it, thrown when the value is asked for.
 */
interface ParseResult<out T> {
    val value: T

    fun getOrThrow(): T = value

    /** A field that was read. */
    interface Success<out T> : ParseResult<T>
}
