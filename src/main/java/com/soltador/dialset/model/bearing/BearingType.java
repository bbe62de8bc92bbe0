/*
 * Read-only view of one node in the bearing-type tree: descriptive Info, numeric Data, optional
 * subtypes, and choose to make the node the current selection.
 */
package com.soltador.dialset.model.bearing;

public interface BearingType {
    interface Info {

        /**
         * Image id used for an Info built without one.
         */
        int NO_IMAGE_ID = -1;

        String getName();

        String getDesc();

        int getImageId();
    }

    interface Data {
        double getBearingFactor();

        int getLoadLimLow();

        int getLoadLimModerate();

        int getLoadLimHigh();

        int getSpeedLimVeryLow();

        int getSpeedLimLow();

        int getSpeedLimMedium();

        int getSpeedLimHigh();

        int getSpeedLimMax();

        boolean getFullCompNoCage();

        boolean getOilLubWarn();

        boolean getCRBHalfFactor();
    }

    Info getInfo();

    Data getData();

    BearingType[] getSubCollection();

    void choose();
}
