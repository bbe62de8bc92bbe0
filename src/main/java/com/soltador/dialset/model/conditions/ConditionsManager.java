/*
 * Keeps, in static state shared by every caller, the operating-condition options and the two
 * numeric settings, operating speed and ambient temperature. A static initializer builds minimum,
 * default and maximum limits for both settings and seeds their current values with the defaults.
 * Each EnumCondition constant maps to a fixed array of options and one shared choice object that
 * records which option is selected. Building an option with the default flag makes it the choice's
 * first selection. The setters clip an incoming value into its limits, changing the object itself,
 * and then store it.
 */
package com.soltador.dialset.model.conditions;

import com.soltador.dialset.model.UnitSystem;

public class ConditionsManager {

	// storage of user setup
	private static ConditionsLimitsValues mConditions = new ConditionsLimitsValues();
	static {
		// This runs after mConditions is created, because static initializers run top to bottom.
		// The defaults are not passed through the limiters: speed starts at 1800 within [0, 50000]
		// and temperature at 25 within [-100, 500].
		DimensionLimit opSpeedLimit 			= new DimensionLimit();
		opSpeedLimit.minimumValue = 0;
		opSpeedLimit.defaultValue = 1800d;
		opSpeedLimit.maximumValue = 50000d;
		
		DimensionLimit ambientTemperatureLimit 	= new DimensionLimit();
		ambientTemperatureLimit.minimumValue = -100d;
		ambientTemperatureLimit.defaultValue = 25d;
		ambientTemperatureLimit.maximumValue = 500d;
		ConditionsLimits limits = new ConditionsLimits();
		limits.opSpeedLimit = opSpeedLimit;
		limits.ambientTemperatureLimit = ambientTemperatureLimit;
		mConditions.limits = limits;
		// Seeding from the defaults means getConditionsValues returns 1800 and 25 before any
		// setter is called.
		OpSpeedValue opSpeedValue = new OpSpeedValue(opSpeedLimit.defaultValue);
		AmbientTemperatureValue ambientTemperatureValue = new AmbientTemperatureValue( ambientTemperatureLimit.defaultValue );
		ConditionsValues values = new ConditionsValues();
		values.opSpeedValue = opSpeedValue;
		values.ambientTemperatureValue = ambientTemperatureValue;
		mConditions.values = values ;
	}
	
	/**
	 * The limiters keep no state, and only the two setters below use them.
	 */
	private static Limiter ambientTemperatureLimiter = new AmbientTemperatureClipper();
	private static Limiter opSpeedLimiter = new OpSpeedClipper();

	
	
	/**
	 * isValueRestricted reports whether a value lies outside its limit without changing it, while
	 * restrictValue also clips it to the nearer bound. Both return true only when the value was
	 * out of range.
	 */
	public static interface Limiter {
		boolean isValueRestricted(Value value, Limit limit);
		boolean restrictValue(Value value, Limit limit);
	}

	/**
	 * Subclasses implement only applyRestriction. The two interface methods differ only in the
	 * inplace flag they pass.
	 */
	public static abstract class AbstractLimiter implements Limiter {
		public abstract boolean applyRestriction( Value value, Limit limit, boolean inplace );

		@Override
		public boolean isValueRestricted(Value value, Limit limit) {
			return applyRestriction( value, limit, false );
		}

		@Override
		public boolean restrictValue(Value value, Limit limit) {
			return applyRestriction( value, limit, true );
		}	
	}

	/**
	 * getConditionsValues returns this same object rather than a copy, so callers read and can
	 * replace the live values.
	 */
	public static class ConditionsValues {
		public OpSpeedValue opSpeedValue;
		public AmbientTemperatureValue ambientTemperatureValue;
	}

	/**
	 * The stored number is metric: getMetricValue and getValue return it unchanged.
	 */
	public static class AmbientTemperatureValue extends Value {
		private double value;
		public AmbientTemperatureValue( double value ) {
			this.value = value;
		}
		
		/**
		 * The conversion runs on every call, and nothing is cached.
		 */
		public double getImperialValue() {
			return (UnitSystem.MetricToImperial.convertTemperature(value));
		}
		
		public double getMetricValue() {
			return value;
		}
		
		public double getValue() {
			return value;
		}
	}
	
	/**
	 * Value and Limit are empty bases so a Limiter can accept any setting. The clippers cast to
	 * the concrete types, so a mismatched value and limit pair throws ClassCastException.
	 */
	public static class Value {	}
	
	public static class Limit {	}
	
	/**
	 * The bounds are public and mutable. defaultValue is read only once, by the static
	 * initializer.
	 */
	public static class DimensionLimit extends Limit {
		public double minimumValue;
		public double maximumValue;
		public double defaultValue;
	}
	
	public static class ConditionsLimits {
		public DimensionLimit opSpeedLimit;
		public DimensionLimit ambientTemperatureLimit;
	}

	/**
	 * value is private, but the clippers nested in the same outer class write it directly when
	 * clipping.
	 */
	public static class OpSpeedValue extends Value {
		private double value;
		public OpSpeedValue( double value ) {
			this.value = value;
		}

		public double getValue() {
			return value;
		}
	}
	
	/**
	 * This is not a compile-time constant, so it must be declared above the temperature
	 * descriptions that concatenate it. Otherwise those strings would be built while it still held
	 * its zero default.
	 */
	private static char degree = (char) 176;

/**
 * Each choice must be created before its option array. An option built with the default flag
 * writes itself into choice.value, and the constructor skips a null choice, which would leave the
 * group with no selection.
 */
static InternalConditionValueChoice opHoursDayValueChoice = new InternalConditionValueChoice();
/**
 * The element at index i holds i + 1 hours, from 1 to 24. Only the last entry carries the default
 * flag, so 24 hours is selected at start.
 */
private static InternalConditionValue[] opHoursDayValueCollection = new InternalConditionValue[] {
	new InternalConditionValue( new InternalConditionValue.Info("1", null), new OpHoursDayData(1), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("2", null), new OpHoursDayData(2), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("3", null), new OpHoursDayData(3), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("4", null), new OpHoursDayData(4), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("5", null), new OpHoursDayData(5), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("6", null), new OpHoursDayData(6), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("7", null), new OpHoursDayData(7), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("8", null), new OpHoursDayData(8), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("9", null), new OpHoursDayData(9), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("10", null), new OpHoursDayData(10), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("11", null), new OpHoursDayData(11), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("12", null), new OpHoursDayData(12), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("13", null), new OpHoursDayData(13), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("14", null), new OpHoursDayData(14), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("15", null), new OpHoursDayData(15), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("16", null), new OpHoursDayData(16), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("17", null), new OpHoursDayData(17), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("18", null), new OpHoursDayData(18), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("19", null), new OpHoursDayData(19), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("20", null), new OpHoursDayData(20), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("21", null), new OpHoursDayData(21), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("22", null), new OpHoursDayData(22), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("23", null), new OpHoursDayData(23), opHoursDayValueChoice),
	new InternalConditionValue( new InternalConditionValue.Info("24", null), new OpHoursDayData(24), opHoursDayValueChoice, true)
};

/**
 * OpTemperatureData has no fields, so the four options differ only by which static instance each
 * holds. Moderate is the default.
 */
static InternalConditionValueChoice opTemperatureValueChoice = new InternalConditionValueChoice();
private static InternalConditionValue[] opTemperatureValueCollection = new InternalConditionValue[] {
	new InternalConditionValue( new InternalConditionValue.Info(
		"Low",
		"47-63" + degree + "C (117-145" + degree + "F)\n" +
		"The relubrication quantity may be reduced by half at low bearing operating temperatures because of reduced ageing of the grease."
	), OpTemperatureData.low, opTemperatureValueChoice ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"Moderate",
		"63-78" + degree + "C (145-172" + degree + "F)\n" +
		"63-78" + degree + "C is the normal bearing running temperature."
	), OpTemperatureData.moderate, opTemperatureValueChoice, true ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"High",
		"78-93" + degree + "C (172-199" + degree + "F)\n" +
		"Accelerated ageing of the grease with increasing temperature requires double the grease amount for this temperature range."
	), OpTemperatureData.high, opTemperatureValueChoice ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"Very high",
		"93-107" + degree + "C (199-225" + degree + "F)\n" +
		"Accelerated ageing of the grease with increasing temperature requires four times the grease amount for this temperature range."
	), OpTemperatureData.veryHigh, opTemperatureValueChoice )
};

/**
 * The factor falls as contamination rises: 1.0 for Low, 0.5 for Moderate and 0.2 for High.
 * Moderate is the default, not the first entry.
 */
static InternalConditionValueChoice contaminationMoistureValueChoice = new InternalConditionValueChoice();
private static InternalConditionValue[] contaminationMoistureValueCollection = new InternalConditionValue[] {
	new InternalConditionValue( new InternalConditionValue.Info(
		"Low",
		"Normal situation."
	), new ContaminationMoistureData(1.0), contaminationMoistureValueChoice ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"Moderate",
		"Application requires more lubricant to keep contaminants out."
	), new ContaminationMoistureData(0.5), contaminationMoistureValueChoice, true ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"High",
		"Application requires more lubricant to keep contaminants out."
	), new ContaminationMoistureData(0.2), contaminationMoistureValueChoice )
};

/**
 * Like the temperature options, these carry field-less LoadData instances. Low is the default.
 */
static InternalConditionValueChoice loadValueChoice = new InternalConditionValueChoice();
private static InternalConditionValue[] loadValueCollection = new InternalConditionValue[] {
	new InternalConditionValue( new InternalConditionValue.Info(
		"Low",
		"For loads C/P > 15."
	), LoadData.low, loadValueChoice, true ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"Moderate",
		"For loads C/P = 8-15, grease life is reduced. Increase flow rate."
	), LoadData.moderate, loadValueChoice ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"High",
		"For loads C/P = 4-8, grease life is severly reduced."
	), LoadData.high, loadValueChoice ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"Very high",
		"For loads C/P < 4, grease life is further reduced."
	), LoadData.veryHigh, loadValueChoice )
};

/**
 * Yes is listed first, but No carries the default flag, so getValue starts as No.
 */
static InternalConditionValueChoice shockLoadValueChoice = new InternalConditionValueChoice();
private static InternalConditionValue[] shockLoadValueCollection = new InternalConditionValue[] {
	new InternalConditionValue( new InternalConditionValue.Info(
		"Yes",
		"At high shock levels, such as experienced in vibrating screen applications, the grease is subjected to churning. This requires double the grease amount."
	), new ShockLoadData(true), shockLoadValueChoice ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"No",
		"Normal situation."
	), new ShockLoadData(false), shockLoadValueChoice, true )
};

/**
 * Horizontal, with factor 1.0, is the default, and Vertical halves the factor to 0.5.
 */
static InternalConditionValueChoice shaftOrientationValueChoice = new InternalConditionValueChoice();
private static InternalConditionValue[] shaftOrientationValueCollection = new InternalConditionValue[] {
	new InternalConditionValue( new InternalConditionValue.Info(
		"Horizontal",
		"Normal situation."
	), new ShaftOrientData(1.0), shaftOrientationValueChoice, true ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"Vertical",
		"Vertical shafts cause increased grease leakage and a poorer distribution of the grease. This together leads to an increase in the required amount of grease."
	), new ShaftOrientData(0.5), shaftOrientationValueChoice )
};

/**
 * The side option, 0.005, is the default, and the groove option uses 0.002.
 */
static InternalConditionValueChoice replenishmentValueChoice = new InternalConditionValueChoice();
private static InternalConditionValue[] replenishmentValueCollection = new InternalConditionValue[] {
	new InternalConditionValue( new InternalConditionValue.Info(
		"From the side",
		"Normal situation."
	), new ReplenishmentData( 0.005 ), replenishmentValueChoice, true ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"Through W33 groove",
		"Relubrication through the W33 groove and holes is very efficient. A lower amount of grease is needed."
	), new ReplenishmentData( 0.002 ), replenishmentValueChoice )
};

/**
 * No is the default.
 */
static InternalConditionValueChoice rotatingOuterRingValueChoice = new InternalConditionValueChoice();
private static InternalConditionValue[] rotatingOuterRingValueCollection = new InternalConditionValue[] {
	new InternalConditionValue( new InternalConditionValue.Info(
		"Yes",
		"Outer diameter instead of average diameter is considered for the calculation of the relubrication interval."
	), new RotatingOuterRingData(true), rotatingOuterRingValueChoice ),
	new InternalConditionValue( new InternalConditionValue.Info(
		"No",
		"Normal situation."
	), new RotatingOuterRingData(false), rotatingOuterRingValueChoice, true )
};




/**
 * Keeps limits and current values together so each setter can find the limit for the same setting.
 */
public static class ConditionsLimitsValues {
	public ConditionsLimits limits;
	public ConditionsValues values;
}


	/**
	 * The bounds are inclusive. For example, with limits [0, 50000], a value of 50000 is not
	 * restricted, while 60000 returns true and becomes 50000 only when inplace is set. A null
	 * value or limit returns false without throwing. A NaN value fails both comparisons, so it
	 * returns false and is kept.
	 */
	public static class OpSpeedClipper extends AbstractLimiter {
		@Override
		public boolean applyRestriction(Value value, Limit limit, boolean inplace) {
			if (null != value && null != limit) {
				OpSpeedValue opSpeedValue = (OpSpeedValue) value;
				DimensionLimit dimension = (DimensionLimit) limit;
				if (opSpeedValue.value < dimension.minimumValue) {
					if (inplace) {
					  opSpeedValue.value = dimension.minimumValue;
					} 
					return true;	
				} else if (opSpeedValue.value > dimension.maximumValue) {
					if (inplace) {
					  opSpeedValue.value = dimension.maximumValue;	
					}	
					return true;	
				}
			}
			return false;
		}
	}
	
	/**
	 * This follows the same rule as the speed clipper. With limits [-100, 500], -150 returns true
	 * and, when inplace is set, becomes -100. A value between the bounds, such as 25, returns
	 * false and is left unchanged.
	 */
	public static class AmbientTemperatureClipper extends AbstractLimiter {
		@Override
		public boolean applyRestriction(Value value, Limit limit, boolean inplace) {
			if (null!=value && null!=limit) {
				AmbientTemperatureValue temperatureValue = (AmbientTemperatureValue) value;
				DimensionLimit dimension = (DimensionLimit) limit;
				
				double minTemp = dimension.minimumValue;
				double maxTemp = dimension.maximumValue;
				
				if (temperatureValue.value < minTemp ) {
					if (inplace) {
					  temperatureValue.value = minTemp;
					} 
					return true;	
				} else if (temperatureValue.value > maxTemp) {
					if (inplace) {
					  temperatureValue.value = maxTemp;	
					}	
					return true;	
				}
				
			}
			return false;
		}	
	}

    /**
     * Each constant needs a case in both lookup methods below. A constant without one falls to the
     * default branch and gets null.
     */
    static public enum EnumCondition {
		OpHoursDay,
		OpTemperature,
        ContaminationMoisture,
		Load,
		ShockLoad,
		ShaftOrientation,
		Replenishment,
		RotatingOuterRing
    };

	/**
	 * The constructor is package-private, so only this package can create hour options.
	 */
	public static class OpHoursDayData implements ConditionValue.Data {
		int opHoursDay;
		
		OpHoursDayData( int opHoursDay ) {
			this.opHoursDay = opHoursDay;
		}

		public int getOpHoursDay() {
			return opHoursDay;
		}
	};

	public static class OpTemperatureData implements ConditionValue.Data {
		public static OpTemperatureData low = new OpTemperatureData();
		public static OpTemperatureData moderate = new OpTemperatureData();
		public static OpTemperatureData high = new OpTemperatureData();
		public static OpTemperatureData veryHigh = new OpTemperatureData();
	};

	/**
	 * A package-private constructor limits creation to this package, and getConFactor exposes the
	 * stored factor.
	 */
	public static class ContaminationMoistureData implements ConditionValue.Data {
		double con_factor;

		ContaminationMoistureData( double con_factor ) {
			this.con_factor = con_factor;
		}

		public double getConFactor() {
			return con_factor;
		}
	}

	public static class LoadData implements ConditionValue.Data {
        public static LoadData low = new LoadData();
        public static LoadData moderate = new LoadData();
        public static LoadData high = new LoadData();
        public static LoadData veryHigh = new LoadData();
	}

	public static class ShockLoadData implements ConditionValue.Data {
		boolean shockLoad;

		ShockLoadData( boolean shockLoad ) {
			this.shockLoad = shockLoad;
		}

		public boolean getShockLoad() {
			return shockLoad;
		}
    }

	public static class ShaftOrientData implements ConditionValue.Data {
		double shaft_orient;

		ShaftOrientData( double shaft_orient ) {
			this.shaft_orient = shaft_orient;
		}

		public double getShaftOrient() {
			return shaft_orient;
		}
    }

	public static class ReplenishmentData implements ConditionValue.Data {
		double replenish_fact;

		ReplenishmentData( double replenish_fact ) {
			this.replenish_fact = replenish_fact;
		}

		public double getReplenishFact() {
			return replenish_fact;
		}
	}

	public static class RotatingOuterRingData implements ConditionValue.Data {
		boolean out_ring_rot;

		RotatingOuterRingData( boolean out_ring_rot ) {
			this.out_ring_rot = out_ring_rot;
		}

		public boolean getOutRingRot() {
			return out_ring_rot;
		}
	}

	/**
	 * The returned choice is the shared object, so its getValue reflects the latest choose call on
	 * any option in that group. A null condition throws NullPointerException from the switch.
	 */
	public static ConditionValueChoice getConditionValueChoice( EnumCondition condition ) {
		switch (condition) {
			case OpHoursDay:
                return opHoursDayValueChoice;
			case OpTemperature:
				return opTemperatureValueChoice;
			case ContaminationMoisture:
				return contaminationMoistureValueChoice;
			case Load:
				return loadValueChoice;
			case ShockLoad:
				return shockLoadValueChoice;
			case ShaftOrientation:
				return shaftOrientationValueChoice;
			case Replenishment:
				return replenishmentValueChoice;
			case RotatingOuterRing:
				return rotatingOuterRingValueChoice;
			default:
				return null;
		}
	}

	/**
	 * The internal array is returned directly, so changing its elements changes the options every
	 * caller sees. Each element points back at the choice returned for the same condition.
	 */
	public static ConditionValue[] getConditionValueCollection( EnumCondition condition ) {
		switch (condition) {
			case OpHoursDay:
				return opHoursDayValueCollection;
			case OpTemperature:
				return opTemperatureValueCollection;
			case ContaminationMoisture:
				return contaminationMoistureValueCollection;
			case Load:
				return loadValueCollection;
			case ShockLoad:
				return shockLoadValueCollection;
			case ShaftOrientation:
				return shaftOrientationValueCollection;
			case Replenishment:
				return replenishmentValueCollection;
			case RotatingOuterRing:
				return rotatingOuterRingValueCollection;
			default:
				return null;
		}
	}
	
	/**
	 * This returns the live object, so later setter calls show up through a reference obtained
	 * earlier.
	 */
	public static ConditionsValues getConditionsValues() {
		return mConditions.values;
	}

	/**
	 * The caller's object is clipped in place and then stored, so the caller's reference and the
	 * stored value are the same object. For example, 600 becomes 500 before storing. The limiter's
	 * result is ignored, and a null argument passes the limiter unchanged and is stored as null.
	 */
	public static void setAmbientTemperatureValue(AmbientTemperatureValue ambientTemperatureValue) {
		ambientTemperatureLimiter.restrictValue(ambientTemperatureValue, mConditions.limits.ambientTemperatureLimit);
		mConditions.values.ambientTemperatureValue = ambientTemperatureValue;
	}

	/**
	 * This works the same way for speed. For example, -5 becomes 0 and 60000 becomes 50000 before
	 * the object replaces the stored speed.
	 */
	public static void setOpSpeedValue(OpSpeedValue opSpeedValue) {
		opSpeedLimiter.restrictValue(opSpeedValue, mConditions.limits.opSpeedLimit);
		mConditions.values.opSpeedValue = opSpeedValue;
	}
	
}
