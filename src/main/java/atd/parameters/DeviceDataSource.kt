package atd.parameters

/**
 * Describes device data.
 */
interface DeviceDataSource {

    fun getDeviceData(): Long
}
