package atd.time

/**
 * A source of one whole-number device value: [atd.parameters.DeviceDataSource] under the name these callers use.
 */
typealias LongDeviceParameter = atd.parameters.DeviceDataSource
