package com.cyberfend.cyfsecurity;

/** The collector's state: the DCI status and the cached sensor data. */
public class CYFManager {
    private int dciStatus;
    private String sensorDataCache = "";

    public synchronized int getDciStatus() {
        return dciStatus;
    }

    public synchronized void setDciStatus(int status) {
        this.dciStatus = status;
    }

    /** Takes a new snapshot of the sensor readings collected so far. */
    public void updateSensorDataCache() {
        String snapshot = CYFMonitor.sensorData();
        synchronized (this) {
            sensorDataCache = snapshot;
        }
    }

    synchronized String getSensorDataCache() {
        return sensorDataCache;
    }
}
