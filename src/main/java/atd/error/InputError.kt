package atd.error

import com.adyen.threeds2.exception.InvalidInputException

/** Inputs the SDK checks; each gives the exception that reports it as invalid. */
enum class InputError(private val inputName: String) {
    LOCALE("locale");

    fun toException(): InvalidInputException = InvalidInputException("Invalid $inputName", null)
}
