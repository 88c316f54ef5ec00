package atd.ap

/**
 * The holder whose field a runtime check of the SDK reads reflectively; the field's name is hidden, so it holds none.
 */
object getDeviceData
