/*
 * Stand-in for the KBeacon SDK's configuration classes (com.kkmcn.kbeaconlib2.KBCfgPackage), which
 * no registry serves; KBeacon.modifyConfig applies them. Written from the app's calls (README).
 */
package com.kkmcn.kbeaconlib2;

public class KBCfgPackage {
    public static class KBCfgBase {
    }

    public static class KBCfgCommon extends KBCfgBase {
        String name;

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The stand-in Keeper is always on.
         */
        public void setAlwaysPowerOn(Boolean alwaysPowerOn) {
        }

        /**
         * The stand-in Keeper is a button beacon that can notify every trigger type.
         */
        public boolean isSupportTrigger(int triggerType) {
            return true;
        }
    }

    public static class KBCfgTrigger extends KBCfgBase {
        final int triggerType;

        /**
         * The stand-in Keeper has one button trigger, so the index is not kept.
         */
        public KBCfgTrigger(int triggerIndex, int triggerType) {
            this.triggerType = triggerType;
        }

        /**
         * The stand-in Keeper always reports the trigger to the app.
         */
        public void setTriggerAction(int triggerAction) {
        }
    }
}
