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
        Boolean alwaysPowerOn;

        public void setName(String name) {
            this.name = name;
        }

        public void setAlwaysPowerOn(Boolean alwaysPowerOn) {
            this.alwaysPowerOn = alwaysPowerOn;
        }

        /**
         * The stand-in Keeper is a button beacon that can notify every trigger type.
         */
        public boolean isSupportTrigger(int triggerType) {
            return true;
        }
    }

    public static class KBCfgTrigger extends KBCfgBase {
        final int triggerIndex;
        final int triggerType;
        int triggerAction;

        public KBCfgTrigger(int triggerIndex, int triggerType) {
            this.triggerIndex = triggerIndex;
            this.triggerType = triggerType;
        }

        public void setTriggerAction(int triggerAction) {
            this.triggerAction = triggerAction;
        }
    }
}
