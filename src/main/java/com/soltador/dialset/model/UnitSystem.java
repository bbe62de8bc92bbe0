/*
 * Holds the app-wide choice between metric and imperial units, converts values between them, and
 * formats lengths for display. The choice lives in a static field that the static initializer
 * fills from shared preferences on first use, and setUnitSystem updates both the field and the
 * stored value. Type ordinals double as indexes into the units string array.
 */
package com.soltador.dialset.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltador.analytics.SKFAnalytics;
import com.soltador.dialset.SkfApplication;
import com.soltador.dialset.global.R;

public class UnitSystem
{
	private static final String UNIT_SYSTEM_PREFERENCES = "UNIT_SYSTEM_PREFERENCES";
	private static final String UNIT_SYSTEM_VALUE = "UNIT_SYSTEM_VALUE";

	private static Type unitSystem = Type.Metric;

	public static class ImperialToMetric
	{
		/**
		 * Millimetres per inch and grams per ounce; multiplying converts imperial to metric, e.g.
		 * 2 in becomes 50.8 mm.
		 */
		public final static double massFactor = 28.3495231d;
		public final static double lengthFactor = 25.4d;

		public static double convertLength(double lengthInImperial)
		{
			return lengthInImperial * lengthFactor;
		}

		public static double convertMass(double massInImperial)
		{
			return massInImperial * massFactor;
		}

		public static double convertTemperature(double temperatureInImperial)
		{
			// Fahrenheit to Celsius: 212 gives (212 - 32) * 5 / 9 = 100.
			return (temperatureInImperial - 32d) * 5d / 9d;
		}
	}

	public static class MetricToImperial
	{
		public final static double massFactor = 28.3495231d;
		public final static double lengthFactor = 25.4d;

		public static double convertLength(double lengthInMetric)
		{
			// Divides by the same factors that ImperialToMetric multiplies by, so the two classes
			// invert each other: 50.8 mm gives 2 in.
			return lengthInMetric / lengthFactor;
		}

		public static double convertMass(double massInMetric)
		{
			return massInMetric / massFactor;
		}

		public static double convertTemperature(double temperatureInMetric)
		{
			return (temperatureInMetric * 9d / 5d) + 32d;
		}
	}

	public enum Type
	{
		Metric, Imperial
	};

	/**
	 * Index To Unit System Name
	 * 
	 * @param unitSystemIndex
	 *            int
	 * @return String
	 */
	public static String IndexToUnitSystemName(int unitSystemIndex)
	{
		String[] names = SkfApplication.getContext().getResources()
				.getStringArray(R.array.units);
		// The units array must list names in the same order as Type's constants, since ordinals
		// are used as indexes.
		return names[unitSystemIndex];
	}

	public static void InitSettings()
	{
		SharedPreferences unitSystemPreferences = SkfApplication.getContext()
				.getSharedPreferences(UnitSystem.UNIT_SYSTEM_PREFERENCES,
						Context.MODE_PRIVATE);
		// The stored string must be exactly a Type constant name, as setUnitSystem(Type) writes
		// it; with nothing stored, Metric is used.
		unitSystem = Type.valueOf(unitSystemPreferences.getString(
				UnitSystem.UNIT_SYSTEM_VALUE, Type.Metric.name()));
	}

	/**
	 * Type To Unit System Name
	 * 
	 * @param unitSystemType
	 *            Type
	 * @return String
	 */
	public static String TypeToUnitSystemName(Type unitSystemType)
	{
		return IndexToUnitSystemName(unitSystemType.ordinal());
	}

	static
	{
		// Runs on first use of the class and reads preferences through SkfApplication's static
		// context, which must already be set.
		InitSettings();
	}

	/**
	 * Gets Current Unit System Index
	 * 
	 * @return int
	 */
	public static int getCurrentUnitSystemIndex()
	{
		return getUnitSystem().ordinal();
	}

	/**
	 * Gets Current Unit System Name
	 * 
	 * @return String
	 */
	public static String getCurrentUnitSystemName()
	{
		return TypeToUnitSystemName(getUnitSystem());
	}

	/**
	 * Gets Unit System
	 * 
	 * @return Type
	 */
	public static Type getUnitSystem()
	{
		return unitSystem;
	}

	/**
	 * Length To String
	 * 
	 * @param value
	 *            double
	 * @return String
	 */
	public static String lengthToString(double value)
	{
		if (getUnitSystem() == Type.Metric)
		{
			// Metric lengths show as whole numbers, e.g. 12.6 prints as "13"; imperial keeps two
			// decimals, e.g. 1.23456 prints as "1.23".
			return String.valueOf((int) roundMetric(value));
		}
		else
		{
			return String.valueOf(roundImperial(value));
		}
	}

	/**
	 * Round Decimal
	 * 
	 * @param value
	 *            double
	 * @param divisor
	 *            int
	 * @return double
	 */
	private static double roundDecimal(double value, int divisor)
	{
		return (double) Math.round(value * divisor) / divisor;
	}

	/**
	 * Round Imperial
	 * 
	 * @param value
	 *            double
	 * @return double
	 */
	private static double roundImperial(double value)
	{
		return roundDecimal(value, 100);
	}

	/**
	 * Round Metric
	 * 
	 * @param value
	 *            double
	 * @return double
	 */
	private static double roundMetric(double value)
	{
		return roundDecimal(value, 1);
	}

	/**
	 * Set Unit System
	 * 
	 * @param unitSystemIndex
	 *            int
	 */
	public static void setUnitSystem(int unitSystemIndex)
	{
		// The index must be 0 or 1, matching the Type ordinals.
		setUnitSystem(Type.values()[unitSystemIndex]);
	}

	/**
	 * Set Unit System
	 * 
	 * @param unitSystem
	 *            Type
	 */
	public static void setUnitSystem(Type unitSystem)
	{
		try
		{
			// The field is set before persisting, so if the preference write throws, the in-memory
			// choice still changes while the stored value stays as before.
			UnitSystem.unitSystem = unitSystem;

			SharedPreferences unitSystemPreferences = SkfApplication
					.getContext().getSharedPreferences(
							UnitSystem.UNIT_SYSTEM_PREFERENCES,
							Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = unitSystemPreferences.edit();
			editor.putString(UnitSystem.UNIT_SYSTEM_VALUE,
					UnitSystem.unitSystem.name());
			editor.commit();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			SKFAnalytics.Service.INSTANCE.trackHandledError(exception);
		}
	}
}
