package atd.time

/**
 * A source of one whole-number device value.
 */
interface LongDeviceParameter {
    fun getDeviceData(): Long
}
