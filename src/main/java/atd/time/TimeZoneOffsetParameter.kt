/*
 * Returns the default time zone's raw UTC offset in minutes as a Long device parameter.
 */
package atd.time

import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * DeviceParameter that returns the client's timezone offset in minutes.
 */
class TimeZoneOffsetParameter : LongDeviceParameter {

    override fun getDeviceData(): Long {

        val i = valueA + 115
        valueB = i % 128
        i % 2

        // rawOffset ignores daylight saving; UTC+5:30 gives 19800000 ms.
        val offsetMillis = TimeZone.getDefault().rawOffset.toLong()

        var test = valueA + 23
        valueB = test % 128
        if (test % 2 == 0) {
            throw NullPointerException()
        }


        // Conversion truncates toward zero: 19800000 ms becomes 330.
        return TimeUnit.MINUTES.convert(offsetMillis, TimeUnit.MILLISECONDS)
    }

    companion object {
        private var valueA = 0
        private var valueB = 1
    }
}
