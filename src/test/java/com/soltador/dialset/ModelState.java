/*
 * Test helpers that set the app's static model to a known starting point and choose conditions,
 * greases, lubricators and bearing types by name or position. Tests call reset first and then
 * change single inputs with the other helpers. Choosing goes through each model object's own
 * choose method, so it changes the same shared state the screens use.
 */
package com.soltador.dialset;

import com.soltador.dialset.model.UnitSystem;
import com.soltador.dialset.model.bearing.BearingManager;
import com.soltador.dialset.model.bearing.BearingType;
import com.soltador.dialset.model.conditions.ConditionValue;
import com.soltador.dialset.model.conditions.ConditionsManager;
import com.soltador.dialset.model.conditions.ConditionsManager.EnumCondition;
import com.soltador.dialset.model.grease.GreaseManager;
import com.soltador.dialset.model.grease.GreaseType;
import com.soltador.dialset.model.lubricator.LubricatorManager;
import com.soltador.dialset.model.lubricator.LubricatorType;

import org.robolectric.RuntimeEnvironment;

/**
 * The model's state is static and outlives a test: this puts back the app's defaults and picks
 * choices by name.
 */
public final class ModelState {
    private ModelState() {
    }

    public static void reset() {
        UnitSystem.setUnitSystem(UnitSystem.Type.Metric);
        // Bearing data is loaded before the first top-level type is chosen from it.
        BearingManager.loadData(RuntimeEnvironment.getApplication());
        BearingManager.getBearingTypeCollection()[0].choose();
        speed(1800);
        ambient(25);
        condition(EnumCondition.OpHoursDay, "24");
        condition(EnumCondition.OpTemperature, "Moderate");
        condition(EnumCondition.ContaminationMoisture, "Moderate");
        condition(EnumCondition.Load, "Low");
        condition(EnumCondition.ShockLoad, "No");
        condition(EnumCondition.ShaftOrientation, "Horizontal");
        condition(EnumCondition.Replenishment, "From the side");
        condition(EnumCondition.RotatingOuterRing, "No");
        grease("Unspecified").choose();
        lubricator("LAGD 60").choose();
    }

    public static void speed(double value) {
        ConditionsManager.setOpSpeedValue(new ConditionsManager.OpSpeedValue(value));
    }

    public static void ambient(double value) {
        ConditionsManager.setAmbientTemperatureValue(new ConditionsManager.AmbientTemperatureValue(value));
    }

    public static void condition(EnumCondition condition, String name) {
        // Names must match exactly, and the first equal name is chosen. Any unknown name throws
        // IllegalArgumentException carrying that name, so a renamed value fails the test at once.
        for (ConditionValue value : ConditionsManager.getConditionValueCollection(condition)) {
            if (value.getInfo().getName().equals(name)) {
                value.choose();
                return;
            }
        }
        throw new IllegalArgumentException(name);
    }

    public static GreaseType grease(String name) {
        for (GreaseType type : GreaseManager.getGreaseTypeCollection()) {
            // Returns the type without choosing it, so a test can either choose it or read its
            // state.
            if (type.getInfo().getName().equals(name)) return type;
        }
        throw new IllegalArgumentException(name);
    }

    public static LubricatorType lubricator(String name) {
        for (LubricatorType type : LubricatorManager.getLubricatorTypeCollection()) {
            if (type.getInfo().getName().equals(name)) return type;
        }
        throw new IllegalArgumentException(name);
    }

    /** Chooses the bearing type at the end of the path of indexes. */
    public static void bearing(int... path) {
        // Each index steps one level down: bearing(3, 0, 0) takes top-level type 3, then its
        // subtype 0, then that one's subtype 0. An index past a leaf, or an empty path, throws
        // before anything is chosen.
        BearingType[] level = BearingManager.getBearingTypeCollection();
        BearingType type = null;
        for (int index : path) {
            type = level[index];
            level = type.getSubCollection();
        }
        type.choose();
    }
}
