package atd.parameters

/**
 * The device's time zone offset in minutes ([atd.time.TimeZoneOffsetParameter]) as the source of [DeviceDataParameter].
 */
typealias DefaultDeviceDataSource = atd.time.TimeZoneOffsetParameter
