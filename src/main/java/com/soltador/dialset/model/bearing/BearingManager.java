/*
 * Keeps the app-wide bearing state in static fields: the dimension limits, the current dimension
 * values, the catalog of bearing types and the currently chosen type. The static initializer
 * builds the type tree, makes its first entry the default choice and installs a clipping limiter.
 * Dimension limits and values stay null until loadData reads them from an asset, so loadData must
 * succeed before any dimension setter is called. Each setter runs the incoming value through the
 * limiter, which rewrites an out-of-range value in place, and then stores that same object.
 * Choosing a type in InternalBearingType.choose replaces bearingTypeChoice.
 */
package com.soltador.dialset.model.bearing;

import android.content.Context;

import com.soltador.analytics.SKFAnalytics;
import com.soltador.dialset.global.R;
import com.soltador.dialset.model.UnitSystem;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BearingManager {

    // Used just to group bearings parameters for the Clipper class
    public static class BearingDimensionLimits {
        /**
         * Filled from the first row of the limits asset; the outer diameter limit comes from the
         * second row and the width limit from the third.
         */
        public DimensionLimit innerDiameterLimit;
        public DimensionLimit outerDiameterLimit;
        public DimensionLimit widthLimit;
    }

    // Used just to group bearings default parameters for the Clipper class
    public static class BearingDimensionValues {
        /**
         * Each starts as the default of the matching limit when loadDimensions runs, and the
         * setters replace it later.
         */
        public DimensionValue innerDiameterValue;
        public DimensionValue outerDiameterValue;
        public DimensionValue widthValue;
    }

    // The class containing current limits and values
    public static class BearingDimension {
        /**
         * Both stay null until loadDimensions succeeds. A reload assigns fresh holder objects
         * rather than updating these, so a holder fetched earlier keeps the old numbers.
         */
        public BearingDimensionLimits limits;
        public BearingDimensionValues values;
    }

    /**
     * Empty base so that Limiter can accept any limit; both limiters cast it to DimensionLimit, so
     * any other subclass passed to them throws ClassCastException.
     */
    public static class Limit {
    } // just a stub

    public static class DimensionLimit extends Limit {
        /**
         * loadDimensions does not check that minimum, default and maximum are in order; they are
         * used exactly as read.
         */
        public double minimumValue;
        public double defaultValue;
        public double maximumValue;
    }

    /**
     * Empty base mirroring Limit; both limiters cast it to DimensionValue.
     */
    public static class Value {
    } // just a stub

    public static class DimensionValue extends Value {
        /**
         * There is no setter, so after construction only the limiters in the enclosing class write
         * this field, which Java allows because they are nested in the same top-level class.
         */
        private double value;

        public DimensionValue(double value) {
            this.value = value;
        }

        /**
         * The conversion depends on the global unit system at call time, so the same object can
         * return different numbers before and after the unit system is switched.
         */
        public double getValue() {
            if (UnitSystem.getUnitSystem() == UnitSystem.Type.Imperial) {
                return UnitSystem.MetricToImperial.convertLength(value);
            } else {
                return value;
            }
        }

        /**
         * These two accessors ignore the global setting: the first returns the stored number and
         * the second always converts it.
         */
        public double getMetricValue() {
            return value;
        }

        public double getImperialValue() {
            return UnitSystem.MetricToImperial.convertLength(value);
        }
    }

    /**
     * Created in the static initializer so that loadDimensions always has a holder to write into.
     */
    private static BearingDimension mBearingDimension;


    /**
     * In both limiters below, isValueRestricted only reports whether a value breaks its limit,
     * while restrictValue also rewrites it; both return true exactly when the value was outside
     * the limit.
     */
    public interface Limiter {
        boolean isValueRestricted(Value value, Limit limit);

        boolean restrictValue(Value value, Limit limit);
    }

    public static abstract class AbstractLimiter implements Limiter {
        /**
         * Holds the whole range logic in one place: needFix false means check only, and true means
         * also mutate the value. The two Limiter methods differ only in this flag.
         */
        public abstract boolean applyRestriction(Value value, Limit limit,
                                                 boolean needFix);

        @Override
        public boolean isValueRestricted(Value value, Limit limit) {
            return applyRestriction(value, limit, false);
        }

        @Override
        public boolean restrictValue(Value value, Limit limit) {
            return applyRestriction(value, limit, true);
        }
    }

    // Resets out-of-range values to the default
    public static class DimensionIgnorer extends AbstractLimiter {
        @Override
        public boolean applyRestriction(Value value, Limit limit, boolean needFix) {
            // A null value or limit counts as not restricted, so a setter then stores the value
            // unchanged, null included.
            if (value == null || limit == null) {
                return false;
            }
            DimensionValue val = (DimensionValue) value;
            DimensionLimit lim = (DimensionLimit) limit;
            // Values are stored metric, so the bounds are used unscaled in both unit systems.
            // The negated range test makes NaN count as out of range, so it is reset to the
            // default.
            if (!(val.value >= lim.minimumValue && val.value <= lim.maximumValue)) {
                if (needFix) {
                    // Example with limits 10;50;100: both 5 and 120 become 50, the default, not
                    // the nearer bound.
                    val.value = lim.defaultValue;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    // Clips out-of-range values to the nearest bound
    public static class DimensionClipper extends AbstractLimiter {
        @Override
        public boolean applyRestriction(Value value, Limit limit, boolean needFix) {
            // Same null handling as DimensionIgnorer.
            if (value == null || limit == null) {
                return false;
            }
            DimensionValue val = (DimensionValue) value;
            DimensionLimit lim = (DimensionLimit) limit;
            // Bounds are used unscaled in both unit systems.
            if (val.value < lim.minimumValue) {
                // Example with limits 10;50;100: 5 becomes 10 here, 120 becomes 100 in the next
                // branch, and 70 is left alone.
                if (needFix) {
                    val.value = lim.minimumValue;
                }
                return true;
            } else if (!(val.value <= lim.maximumValue)) {
                // The negated test also sends NaN here, because every comparison with NaN is
                // false, so NaN is clipped to the maximum.
                if (needFix) {
                    val.value = lim.maximumValue;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Set once in the static initializer to a DimensionClipper, so the setters clip to the nearest
     * bound rather than resetting to defaults.
     */
    private static Limiter limiter;

    // -------------------------------- Public API --------------------------------------------

    public static void setBearingInnerDiameterValue(DimensionValue value) {
        // The limits holder is null until loadData succeeds, and reading innerDiameterLimit from
        // it before then throws. The passed object itself is clipped and then stored, so the
        // caller's reference shows the clipped value too.
        limiter.restrictValue(value, mBearingDimension.limits.innerDiameterLimit);
        mBearingDimension.values.innerDiameterValue = value;
    }

    public static void setBearingOuterDiameterValue(DimensionValue value) {
        // Same steps as the inner diameter setter, checked against the outer diameter limit.
        limiter.restrictValue(value, mBearingDimension.limits.outerDiameterLimit);
        mBearingDimension.values.outerDiameterValue = value;
    }

    public static void setBearingWidthValue(DimensionValue value) {
        // Same steps again, checked against the width limit.
        limiter.restrictValue(value, mBearingDimension.limits.widthLimit);
        mBearingDimension.values.widthValue = value;
    }

    public static BearingDimensionValues getBearingDimensionValues() {
        // Null until loadDimensions has succeeded.
        return mBearingDimension.values;
    }

    // Reads three "min;default;max" rows: inner diameter, outer diameter, width
    private static boolean loadDimensions(Context context, String fileName) {
        // Every line read becomes a row, blank lines included; a blank line splits to a single
        // empty field and so makes the load fail.
        ArrayList<String[]> table = new ArrayList<String[]>();
        // The asset must have exactly three rows. Fields after the third column of a row are
        // ignored.
        int columnsNum = 3, rowsNum = 3;
        // try-with-resources closes the asset stream both at the end of the file and when reading
        // throws.
        try (DataInputStream data_file = new DataInputStream(context.getAssets().open(fileName))) {
            String str;
            while ((str = data_file.readLine()) != null) {
                table.add(str.split(";"));
            }
        } catch (IOException e) {
            // A read error is reported to the analytics service and ends the load with false
            // before any shared state has changed.
            SKFAnalytics.Service.INSTANCE.trackHandledError(e);
            return false;
        }
        ArrayList<ArrayList<Double>> limits = new ArrayList<ArrayList<Double>>();
        if (table.size() != rowsNum)
            return false;
        for (int i = 0; i < rowsNum; i++) {
            String[] row = table.get(i);
            // String.split drops trailing empty fields, so a row such as "1;5;" has only two
            // entries and is rejected.
            if (row.length < columnsNum)
                return false;
            ArrayList<Double> insertingRow = new ArrayList<Double>();
            for (int j = 0; j < columnsNum; j++) {
                try {
                    // Any unparsable field aborts with false. mBearingDimension is written only
                    // after all nine numbers have parsed, so a failed load leaves the previous
                    // limits and values untouched.
                    insertingRow.add(Double.parseDouble(row[j]));
                } catch (NumberFormatException ex) {
                    return false;
                }
            }
            limits.add(insertingRow);
        }
        DimensionLimit InnerDiameter = new DimensionLimit();
        // Example: rows "10;50;100", "20;80;200" and "5;15;40" give inner diameter 10 to 100 with
        // default 50, outer diameter 20 to 200 with default 80, and width 5 to 40 with default 15.
        InnerDiameter.minimumValue = limits.get(0).get(0);
        InnerDiameter.defaultValue = limits.get(0).get(1);
        InnerDiameter.maximumValue = limits.get(0).get(2);
        DimensionLimit OuterDiameter = new DimensionLimit();
        OuterDiameter.minimumValue = limits.get(1).get(0);
        OuterDiameter.defaultValue = limits.get(1).get(1);
        OuterDiameter.maximumValue = limits.get(1).get(2);
        DimensionLimit Width = new DimensionLimit();
        Width.minimumValue = limits.get(2).get(0);
        Width.defaultValue = limits.get(2).get(1);
        Width.maximumValue = limits.get(2).get(2);
        BearingDimensionLimits newBearingLimits = new BearingDimensionLimits();
        newBearingLimits.innerDiameterLimit = InnerDiameter;
        newBearingLimits.outerDiameterLimit = OuterDiameter;
        newBearingLimits.widthLimit = Width;
        mBearingDimension.limits = newBearingLimits;
        // The new values are the defaults and are not passed through the limiter, so a default
        // outside its own range is kept as read.
        DimensionValue InnerDiameterValue = new DimensionValue(InnerDiameter.defaultValue);
        DimensionValue OuterDiameterValue = new DimensionValue(OuterDiameter.defaultValue);
        DimensionValue WidthValue = new DimensionValue(Width.defaultValue);
        BearingDimensionValues newBearingValues = new BearingDimensionValues();
        newBearingValues.innerDiameterValue = InnerDiameterValue;
        newBearingValues.outerDiameterValue = OuterDiameterValue;
        newBearingValues.widthValue = WidthValue;
        mBearingDimension.values = newBearingValues;
        return true;
    }

    /**
     * Top-level types in the order callers receive them. The array is typed as the internal class
     * so the static initializer can attach subtypes, and it is handed out as BearingType[].
     */
    private static InternalBearingType[] bearingTypeCollection;

    private static InternalBearingType dgbbCollection;
    private static InternalBearingType acbbCollection;
    private static InternalBearingType saabCollection;
    private static InternalBearingType crbCollection;
    private static InternalBearingType trbCollection;
    private static InternalBearingType srbCollection;
    private static InternalBearingType carbCollection;
    private static InternalBearingType tbbCollection;
    private static InternalBearingType crtbCollection;
    private static InternalBearingType srtbCollection;

    /**
     * Package-private so that InternalBearingType.choose can replace it.
     */
    static InternalBearingTypeChoice bearingTypeChoice;

    public static BearingType[] getBearingTypeCollection() {
        // Returns the array itself, not a copy.
        return bearingTypeCollection;
    }

    public static BearingTypeChoice getBearingTypeChoice() {
        return bearingTypeChoice;
    }

    public static void loadData(Context context) {
        // Reads the limits from this asset path; on success every dimension value is reset to its
        // default.
        loadDimensions(context, "data/bearing/limits");
    }

    static {
        // Data arguments follow the constructor order: bearing factor, three load limits, then the
        // flags Full_comp_no_cage, oil_lub_warn and CRB_half_factor, then five speed limits.
        acbbCollection = new InternalBearingType(
                new InternalBearingType.Info("Angular contact ball bearings",
                        R.drawable.acbb),
                new InternalBearingType.Data(1.0, 500000, 400000, 300000, false, false, false,
                        0, 100000, 300000, 500000, 700000));

        // A type built with Info only has null data; its numbers live in the subtypes attached
        // further down.
        carbCollection = new InternalBearingType(
                new InternalBearingType.Info("CARB toroidal roller bearings"));
        crbCollection = new InternalBearingType(
                new InternalBearingType.Info("Cylindrical roller bearings"));
        crtbCollection = new InternalBearingType(
                new InternalBearingType.Info("Cylindrical roller thrust bearing"),
                new InternalBearingType.Data(10.0, 100000, 60000, 30000, false, false, false,
                        30000, 75000, 210000, 700000, 700000));
        dgbbCollection = new InternalBearingType(
                new InternalBearingType.Info("Deep groove ball bearings",
                        R.drawable.dgbb),
                new InternalBearingType.Data(1.0, 500000, 400000, 300000, false, false, false,
                        0, 100000, 300000, 500000, 700000));
        limiter = new DimensionClipper();
        // Because this runs during static initialization, the holder exists before any call to
        // loadData can write limits and values into it.
        mBearingDimension = new BearingDimension();
        saabCollection = new InternalBearingType(
                new InternalBearingType.Info("Self-aligning ball bearings"),
                new InternalBearingType.Data(1.0, 500000, 400000, 300000, false, false, false,
                        0, 100000, 300000, 500000, 700000));
        srbCollection = new InternalBearingType(
                new InternalBearingType.Info("Spherical roller bearing",
                        R.drawable.srb));
        srtbCollection = new InternalBearingType(
                new InternalBearingType.Info("Spherical roller thrust bearing",
                        "Rotating shaft washer", R.drawable.srtb),
                new InternalBearingType.Data(4.0, 200000, 170000, 150000, false, false, false,
                        30000, 75000, 210000, 700000, 700000));
        tbbCollection = new InternalBearingType(
                new InternalBearingType.Info("Thrust ball bearing"),
                new InternalBearingType.Data(2.0, 200000, 150000, 100000, false, false, false,
                        30000, 75000, 210000, 700000, 700000));
        trbCollection = new InternalBearingType(
                new InternalBearingType.Info("Tapered roller bearings",
                        R.drawable.trb),
                new InternalBearingType.Data(2.0, 350000, 300000, 200000, false, false, false,
                        30000, 75000, 210000, 700000, 700000));

        // This order fixes the indices callers see, and index 0 becomes the default choice just
        // below.
        bearingTypeCollection = new InternalBearingType[]{
                dgbbCollection,
                acbbCollection,
                saabCollection,
                crbCollection,
                trbCollection,
                srbCollection,
                carbCollection,
                tbbCollection,
                crtbCollection,
                srtbCollection};

        // The first entry already has data and no subtypes, so it is a complete choice without a
        // subchoice.
        bearingTypeChoice = new InternalBearingTypeChoice(bearingTypeCollection[0], null);


        // Both entries carry only descriptive Info and get their own subtypes below.
        // setSubtypesCollection links each of them back to crbCollection as its supertype.
        crbCollection.setSubtypesCollection(new InternalBearingType[]{
                new InternalBearingType(
                        new InternalBearingType.Info("Fitted with: An injection moulded cage of glass fibre reinforced polyamide 66 cage, roller centred, designation suffix P. Or a two-piece machined brass cage, roller centred, designation suffix M.")),
                new InternalBearingType(
                        new InternalBearingType.Info("Fitted with: A pressed steel cage, roller centred, no designation suffix or suffix J.Or a centred, designation suffixes MA, MB, ML or MP.")),


        });

        // The cast holds because the array just attached is an InternalBearingType[]; indices 0
        // and 1 address the two entries in the order given above.
        InternalBearingType typeForSubtypes = (InternalBearingType) crbCollection.getSubCollection()[0];
        typeForSubtypes.setSubtypesCollection(
                new InternalBearingType[]{
                        new InternalBearingType(
                                new InternalBearingType.Info("Non-locating"),
                                new InternalBearingType.Data(1.5, 450000, 300000, 150000, false, false, false,
                                        30000, 75000, 270000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Locating bearing, without external axial loads or with light but alternating axial load"),
                                new InternalBearingType.Data(2.0, 300000, 200000, 100000, false, false, false,
                                        30000, 75000, 270000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Locating bearing, with constantly acting light axial load"),
                                new InternalBearingType.Data(4.0, 200000, 120000, 60000, false, false, false,
                                        30000, 75000, 270000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Without cage, full complement"),
                                new InternalBearingType.Data(4.0, 0, 0, 20000, true, false, false,
                                        30000, 75000, 270000, 700000, 700000)),

                });

        // The second cage variant repeats the first one's four rows and differs only in
        // CRB_half_factor, which is true here.
        typeForSubtypes = (InternalBearingType) crbCollection.getSubCollection()[1];
        typeForSubtypes.setSubtypesCollection(
                new InternalBearingType[]{
                        new InternalBearingType(
                                new InternalBearingType.Info("Non-locating"),
                                new InternalBearingType.Data(1.5, 450000, 300000, 150000, false, false, true,
                                        30000, 75000, 270000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Locating bearing, without external axial loads or with light but alternating axial load"),
                                new InternalBearingType.Data(2.0, 300000, 200000, 100000, false, false, true,
                                        30000, 75000, 270000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Locating bearing, with constantly acting light axial load"),
                                new InternalBearingType.Data(4.0, 200000, 120000, 60000, false, false, true,
                                        30000, 75000, 270000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Without cage, full complement"),
                                new InternalBearingType.Data(4.0, 0, 0, 20000, true, false, true,
                                        30000, 75000, 270000, 700000, 700000)),

                });


        // Only the third entry carries data directly and has no subtypes; the first two get series
        // tables below.
        srbCollection.setSubtypesCollection(
                new InternalBearingType[]{
                        new InternalBearingType(
                                new InternalBearingType.Info("Load ratio Fa/Fr < e and dm <=800mm")),
                        new InternalBearingType(
                                new InternalBearingType.Info("Load ratio Fa/Fr < e and dm >=800mm")),
                        new InternalBearingType(
                                new InternalBearingType.Info("Load ratio Fa/Fr > e"),
                                new InternalBearingType.Data(6.0, 150000, 50000, 30000, false, true, false,
                                        30000, 75000, 210000, 700000, 700000))
                });


        // Within the series table, only the "Series 241" row sets oil_lub_warn.
        typeForSubtypes = (InternalBearingType) srbCollection.getSubCollection()[0];
        typeForSubtypes.setSubtypesCollection(
                new InternalBearingType[]{
                        new InternalBearingType(
                                new InternalBearingType.Info("Series 213, 222, 238, 239"),
                                new InternalBearingType.Data(2.0, 350000, 200000, 100000, false, false, false,
                                        30000, 75000, 210000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Series 223, 230, 231, 232, 240, 248, 249"),
                                new InternalBearingType.Data(2.0, 250000, 150000, 80000, false, false, false,
                                        30000, 75000, 210000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Series 241"),
                                new InternalBearingType.Data(2.0, 150000, 80000, 50000, false, true, false,
                                        30000, 75000, 210000, 700000, 700000))
                });
        // Same three series as above but with lower load limits, for example 230000, 130000 and
        // 65000 instead of 350000, 200000 and 100000 in the first row.
        typeForSubtypes = (InternalBearingType) srbCollection.getSubCollection()[1];
        typeForSubtypes.setSubtypesCollection(
                new InternalBearingType[]{
                        new InternalBearingType(
                                new InternalBearingType.Info("Series 213, 222, 238, 239"),
                                new InternalBearingType.Data(2.0, 230000, 130000, 65000, false, false, false,
                                        30000, 75000, 210000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Series 223, 230, 231, 232, 240, 248, 249"),
                                new InternalBearingType.Data(2.0, 170000, 100000, 50000, false, false, false,
                                        30000, 75000, 210000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Series 241"),
                                new InternalBearingType.Data(2.0, 100000, 50000, 30000, false, true, false,
                                        30000, 75000, 210000, 700000, 700000))
                });


        // Two leaf subtypes. The full-complement entry sets Full_comp_no_cage and has zero low and
        // moderate load limits, like the matching entries under crbCollection.
        carbCollection.setSubtypesCollection(
                new InternalBearingType[]{
                        new InternalBearingType(
                                new InternalBearingType.Info("With cage"),
                                new InternalBearingType.Data(2.0, 350000, 200000, 100000, false, false, false,
                                        30000, 75000, 210000, 700000, 700000)),
                        new InternalBearingType(
                                new InternalBearingType.Info("Without cage, full complement"),
                                new InternalBearingType.Data(4.0, 0, 0, 20000, true, false, false,
                                        30000, 75000, 210000, 700000, 700000))
                });

    }
}
