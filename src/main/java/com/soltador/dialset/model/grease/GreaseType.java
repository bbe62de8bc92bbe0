package com.soltador.dialset.model.grease;

/**
 * The Interface GreaseType represents the model for properties of one type of 
 * grease in a DialSet application, and is created by the GreaseType Manager.
 * Currently implemented by the internal 'generic' greases.
 */
public interface GreaseType {
	
	/**
	 * Grease type info interface allows Dialset model to get info about type.
	 */
	public interface Info {

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Base Oil Viscosity String of the selected grease  in conditions of use
		 */
		public String getBaseOilVisc();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return Description of  selected grease 
		 */
		public String getDescription();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Load String of  selected grease in App Mode
		 */
		public String getLoad();

		/**
		 * Returns the active status of the type.
		 * 
		 * @return True if Type is active, false if not active.
		 */
		public boolean isActive();

		/**
		 * Interface Method to control active status.
		 * 
		 * @param active
		 *            Set the type's active status.
		 */
		public void setActive(boolean active);

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return Name of selected grease 
		 */
		public String getName();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Oscillation Movement String of selected grease 
		 */
		public String getOscMove();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Outer Ring Rotation String of selected grease 
		 */
		public String getOuterRingRot();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Rust Inhibition String of selected grease 
		 */
		public String getRustInhibiting();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Severe Vibration String of selected grease
		 */
		public String getSevereVib();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Shock Load String of selected grease
		 */
		public String getShockLoad();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return String for Ball Speed of selected grease 
		 */
		public String getSpeedBall();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return String for Cylindrical Roller Speed of selected grease
		 */
		public String getSpeedRollerCRB();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return String for Spherical Roller Speed of selected grease
		 */
		public String getSpeedRollerSRB();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Temperature Range String of selected grease in conditions of use
		 */
		public String getTempRange();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Thickener String of selected grease 
		 */
		public String getThickener();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return (Optional type-specific) Vertical Shaft String of selected grease
		 */
		public String getVertShaft();

		/**
		 * Retrieves information from the Info Model.
		 *
		 * @return InfoUrl
		 */
		public String getInfoUrl();

	}

	/**
	 * Grease type data interface allows Dialset model to get data about type.
	 */
	public interface Data {
		
		/**
		 * Integer.MAX_VALUE (2147483647) marks an unspecified value. The two constants are equal,
		 * so a comparison against one also matches the other, and adding anything to the marker
		 * overflows to a negative int instead of staying at it.
		 */
		public final static int BASE_OIL_VISC_UNSPECIFIED = Integer.MAX_VALUE;
		/**
		 * Fields of an interface are implicitly public static final, so the modifiers change
		 * nothing; both are compile-time constants inlined into the classes that use them, so
		 * changing one needs those classes rebuilt.
		 */
		public final static int TEMP_RANGE_UNSPECIFIED = Integer.MAX_VALUE;

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if speed is limited in high range of   selected grease , false if it is not
		 */
		public boolean getSpeedHigh();

		/**
		 * Returns information from the Data Model.
		 *
		 * @return True if Load is limited in high range, false if it is not
		 */
		public boolean getLoadHigh();

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if temperature is limited in high range of  selected grease , false if it is not
		 */
		public boolean getTempHigh();

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if speed is limited in Low range of   selected grease , false if it is not
		 */
		public boolean getSpeedLow();

		/**
		 * Returns information from the Data Model.
		 *
		 * @return True if Load is limited in Low range, false if it is not
		 */
		public boolean getLoadLow();

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if temperature is limited in Low range of  selected grease , false if it is not
		 */
		public boolean getTempLow();

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if speed is limited in Maximum range of selected grease , false if it is not
		 */
		public boolean getSpeedMax();

		/**
		 * Returns information from the Data Model.
		 *
		 * @return True if Load is limited in Very High range, false if it is not
		 */
		public boolean getLoadVeryHigh();

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if temperature is limited in Very High range of selected grease , false if it is not
		 */
		public boolean getTempVeryHigh();

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if speed is limited in Moderate range of  selected grease , false if it is not
		 */
		public boolean getSpeedModerate();

		/**
		 * Returns information from the Data Model.
		 *
		 * @return True if Load is limited in Moderate range, false if it is not
		 */
		public boolean getLoadModerate();

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if temperature is limited in Moderate range of   selected grease , false if it is not
		 */
		public boolean getTempModerate();

		/**
		 * Retrieves information from the Data Model.
		 *
		 * @return True if speed is limited in Very Low range of  selected grease , false if it is not
		 */
		public boolean getSpeedVeryLow();
	}

	/**
	 * Interface method that allows to choose this grease type use in
	 * subsequent calls. Creates a new grease type choice.
	 */
	public void choose();

	/**
	 * Returns information from the Data Model.
	 * 
	 * @return Grease Type Data Model.
	 */
	public Data getData();

	/**
	 * Retrieves information from the GreaseType Model.
	 * 
	 * @return Grease Type Info Model.
	 */
	public Info getInfo();

}
