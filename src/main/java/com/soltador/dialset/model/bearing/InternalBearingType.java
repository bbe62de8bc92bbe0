/*
 * Implements the bearing-type tree used by BearingManager. Each node holds display Info, optional
 * Data and an optional subtype array, and each subtype keeps a pointer back to its parent.
 * Attaching subtypes, through the constructor or through setSubtypesCollection, sets those back
 * pointers. choose then walks them upward to build the selection chain from the root down and
 * stores that chain in the manager.
 */
package com.soltador.dialset.model.bearing;

class InternalBearingType implements BearingType {

    /**
     * Info() leaves imageId at 0 rather than NO_IMAGE_ID. Only the three-argument form sets desc;
     * the other constructors leave it null.
     */
    static class Info implements BearingType.Info {
        String name;
        String desc;
        int imageId;

        Info() {
        }

        Info(String name) {
            this.name = name;
            this.imageId = NO_IMAGE_ID;
        }

        Info(String name, int imageId) {
            this.name = name;
            this.imageId = imageId;
        }

        Info(String name, String desc, int imageId) {
            this.name = name;
            this.desc = desc;
            this.imageId = imageId;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getImageId() {
            return imageId;
        }
    }

    static class Data implements BearingType.Data {
        double Bearing_factor;
        int load_lim_low;
        int load_lim_moderate;
        int load_lim_high;
        int speed_lim_veryLow;
        int speed_lim_low;
        int speed_lim_medium;
        int speed_lim_high;
        int speed_lim_max;
        boolean Full_comp_no_cage;
        boolean oil_lub_warn;
        boolean CRB_half_factor;

        /**
         * The three flags come between the load limits and the speed limits here, unlike the order
         * of the fields and getters, so positional arguments must follow this signature.
         */
        Data(double Bearing_factor,
             int load_lim_low, int load_lim_moderate, int load_lim_high,
             boolean Full_comp_no_cage,
             boolean oil_lub_warn,
             boolean CRB_half_factor,
             int speed_lim_veryLow, int speed_lim_low, int speed_lim_medium
                , int speed_lim_high, int speed_lim_max) {
            this.Bearing_factor = Bearing_factor;
            this.load_lim_low = load_lim_low;
            this.load_lim_moderate = load_lim_moderate;
            this.load_lim_high = load_lim_high;
            this.Full_comp_no_cage = Full_comp_no_cage;
            this.oil_lub_warn = oil_lub_warn;
            this.CRB_half_factor = CRB_half_factor;
            this.speed_lim_veryLow = speed_lim_veryLow;
            this.speed_lim_low = speed_lim_low;
            this.speed_lim_medium = speed_lim_medium;
            this.speed_lim_high = speed_lim_high;
            this.speed_lim_max = speed_lim_max;
        }

        public double getBearingFactor() {
            return Bearing_factor;
        }

        public int getLoadLimLow() {
            return load_lim_low;
        }

        public int getLoadLimModerate() {
            return load_lim_moderate;
        }

        public int getLoadLimHigh() {
            return load_lim_high;
        }

        public int getSpeedLimVeryLow() {
            return speed_lim_veryLow;
        }

        public int getSpeedLimLow() {
            return speed_lim_low;
        }

        public int getSpeedLimMedium() {
            return speed_lim_medium;
        }

        public int getSpeedLimHigh() {
            return speed_lim_high;
        }

        public int getSpeedLimMax() {
            return speed_lim_max;
        }

        public boolean getFullCompNoCage() {
            return Full_comp_no_cage;
        }

        public boolean getOilLubWarn() {
            return oil_lub_warn;
        }

        public boolean getCRBHalfFactor() {
            return CRB_half_factor;
        }
    }

    /**
     * Null for nodes that only group subtypes.
     */
    InternalBearingType.Data data;
    InternalBearingType.Info info;
    /**
     * Null for a leaf; getSubCollection returns this array itself.
     */
    private InternalBearingType[] subtypesCollection;
    /**
     * Set by the parent's configCollection. It is null for top-level types, which ends the upward
     * walk in choose.
     */
    private InternalBearingType supertype;

    InternalBearingType() {
    }

    InternalBearingType(InternalBearingType.Info info) {
        this(info, null, null);
    }

    InternalBearingType(InternalBearingType.Info info, InternalBearingType.Data data) {
        this(info, data, null);
    }

    InternalBearingType(InternalBearingType.Info info, InternalBearingType.Data data,
                        InternalBearingType[] subtypes) {
        this.info = info;
        this.data = data;
        this.subtypesCollection = subtypes;
        configCollection();
    }

    // Links every subtype back to this type
    private void configCollection() {
        // Null entries are skipped. Replacing a collection does not clear supertype on the
        // subtypes it replaces.
        if (subtypesCollection != null) {
            for (int i = 0; i < subtypesCollection.length; ++i) {
                if (subtypesCollection[i] != null) {
                    subtypesCollection[i].supertype = this;
                }
            }
        }
    }

    // Builds the choice chain from the root type down to this one
    public void choose() {
        // Example: choosing the "Non-locating" leaf under the first cage variant of crbCollection
        // produces the chain crbCollection, then that variant, then the leaf, because each
        // ancestor is given the chain built so far.
        InternalBearingTypeChoice choice = new InternalBearingTypeChoice(this, null);
        InternalBearingType type = supertype;
        while (type != null) {
            choice = new InternalBearingTypeChoice(type, choice);
            type = type.supertype;
        }
        // The manager's selection is replaced for any node, whether or not the node has data.
        BearingManager.bearingTypeChoice = choice;
    }

    public BearingType.Data getData() {
        return data;
    }

    public BearingType.Info getInfo() {
        return info;
    }

    public BearingType[] getSubCollection() {
        return subtypesCollection;
    }

    void setSubtypesCollection(InternalBearingType[] subtypes) {
        // configCollection has to run after the assignment so that the new subtypes point back to
        // this node.
        subtypesCollection = subtypes;
        configCollection();
    }
}
