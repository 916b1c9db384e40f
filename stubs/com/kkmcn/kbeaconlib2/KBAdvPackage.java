/*
 * Stand-in for the KBeacon SDK's advertisement packets (com.kkmcn.kbeaconlib2.KBAdvPackage), which
 * no registry serves: the getters the app logs, nothing more. The stand-in KBeacon decodes no
 * packets, so none is made (README).
 */
package com.kkmcn.kbeaconlib2;

/**
 * Nothing here assigns these fields, so every object getter gives null. In the SDK, a packet's
 * getters return the values read from the beacon's advertisement.
 */
public class KBAdvPackage {
    public abstract static class KBAdvPacketBase {
        public abstract int getAdvType();
    }

    public static class KBAdvPacketIBeacon extends KBAdvPacketBase {
        String uuid;
        Integer majorID;
        Integer minorID;

        public int getAdvType() {
            return 5;
        }

        public String getUuid() {
            return uuid;
        }

        public Integer getMajorID() {
            return majorID;
        }

        public Integer getMinorID() {
            return minorID;
        }
    }

    public static class KBAccSensorValue {
        Short xAis;
        Short yAis;
        Short zAis;

        public Short getXAis() {
            return xAis;
        }

        public Short getYAis() {
            return yAis;
        }

        public Short getZAis() {
            return zAis;
        }
    }

    public static class KBAdvPacketSensor extends KBAdvPacketBase {
        Integer batteryLevel;
        Float temperature;
        Float humidity;
        KBAccSensorValue accSensor;
        Boolean watchCutoff;
        Boolean pirIndication;

        public int getAdvType() {
            return 1;
        }

        public Integer getBatteryLevel() {
            return batteryLevel;
        }

        public Float getTemperature() {
            return temperature;
        }

        public Float getHumidity() {
            return humidity;
        }

        public KBAccSensorValue getAccSensor() {
            return accSensor;
        }

        public Boolean getWatchCutoff() {
            return watchCutoff;
        }

        public Boolean getPirIndication() {
            return pirIndication;
        }
    }

    public static class KBAdvPacketSystem extends KBAdvPacketBase {
        String macAddress;
        Integer model;
        Integer batteryPercent;
        String version;

        public int getAdvType() {
            return 6;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public Integer getModel() {
            return model;
        }

        public Integer getBatteryPercent() {
            return batteryPercent;
        }

        public String getVersion() {
            return version;
        }
    }

    public static class KBAdvPacketEddyUID extends KBAdvPacketBase {
        String nid;
        String sid;

        public int getAdvType() {
            return 2;
        }

        public String getNid() {
            return nid;
        }

        public String getSid() {
            return sid;
        }
    }

    public static class KBAdvPacketEddyURL extends KBAdvPacketBase {
        String url;

        public int getAdvType() {
            return 4;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class KBAdvPacketEddyTLM extends KBAdvPacketBase {
        Integer batteryLevel;
        Float temperature;
        Long advCount;

        public int getAdvType() {
            return 3;
        }

        public Integer getBatteryLevel() {
            return batteryLevel;
        }

        public Float getTemperature() {
            return temperature;
        }

        public Long getAdvCount() {
            return advCount;
        }
    }
}
