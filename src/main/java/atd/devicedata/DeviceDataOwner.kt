package atd.devicedata

/** Who a [DeviceDataHolder]'s device data is gathered for; its id goes into the device data. */
interface DeviceDataOwner {
    fun getId(): String
}
