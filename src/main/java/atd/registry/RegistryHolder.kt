package atd.registry

/**
 * The holder whose field a runtime check of the SDK reads reflectively; its value is hidden, so it holds none.
 */
object RegistryHolder
