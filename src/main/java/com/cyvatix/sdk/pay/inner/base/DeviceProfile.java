package com.cyvatix.sdk.pay.inner.base;

/** The device's system version and model, as InitDialog reads them. */
public class DeviceProfile {
    private static final DeviceProfile instance = new DeviceProfile();
    private String osVersion;
    private String manufacturer;
    private String model;

    public static DeviceProfile getInstance() { return instance; }

    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }

    public void setModel(String model) { this.model = model; }
}
