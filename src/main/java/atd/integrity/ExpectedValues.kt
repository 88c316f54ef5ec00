package atd.integrity

/**
 * The holder of the values a runtime check of the SDK looks for, read reflectively; the values are hidden, so it
 * holds none.
 */
object ExpectedValues
