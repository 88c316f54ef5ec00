package atd.exception

/** A message that could not be read (the one kind is [InvalidMessageException]). */
open class MessageParseException(message: String) : RuntimeException(message)
