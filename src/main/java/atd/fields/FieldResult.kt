package atd.fields

import atd.protocol.ParseResult

/** What a JSON field reader of atd.parsing gives: the field's value, or the error and the exception for it. */
sealed class FieldResult<out T> : ParseResult<T> {
    class Success<out T>(override val value: T) : FieldResult<T>(), ParseResult.Success<T>

    class Failure(val error: FieldError, val exception: Throwable, val field: MessageField? = null) :
        FieldResult<Nothing>() {
        override val value: Nothing
            get() = throw exception
    }
}
