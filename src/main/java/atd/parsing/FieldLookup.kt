package atd.parsing

/** What looking up a key in a JSON object found: a value of the right kind, nothing, an empty value, or the wrong kind. */
sealed class FieldLookup<out T> {
    class Found<out T>(val value: T) : FieldLookup<T>()

    object Missing : FieldLookup<Nothing>()

    object Empty : FieldLookup<Nothing>()

    object InvalidFormat : FieldLookup<Nothing>()
}
