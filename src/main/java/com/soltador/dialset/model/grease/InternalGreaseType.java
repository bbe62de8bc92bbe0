package com.soltador.dialset.model.grease;

/**
 * Implements the generic grease types that users can choose from.
 * These are "internal" in the sense that they are defined inside dialset. 
 * Each instance models one type of grease.
 */
class InternalGreaseType implements GreaseType {

	/**
	 * Class implementation of the Grease Type Info interface. Describes the
	 * type by responding to various names that are expressions of terminology
	 * found in a catalog.
	 */
	static class Info implements GreaseType.Info {

		/**
		 * Neither constructor sets this, so every type starts inactive until setActive(true) is
		 * called.
		 */
		boolean active;
		// Name of the type
		String name;
		// Optional web page with information about the type
		String infoUrl;

		/**
		 * Optional type-specific fields; these may be null.
		 */
		
		/**
		 * Application temperature range is the temperature extreme of the
		 * possible operating range.
		 */
		String temp;

		/**
		 * Speed of ball.
		 */
		String speedBall;

		/**
		 * Speed of Spherical Roller.
		 */
		String speedRollerSRB;
		/**
		 * Cylindrical roller speed, kept apart from the spherical one since their figures differ
		 * in GreaseManager's tables.
		 */
		String speedRollerCRB;
		
		/**
		 * Load ratio. 
		 */
		String load;

		/**
		 * Vertical Shafts
		 */
		String vertShaft;

		/**
		 * Outer ring rotating
		 */
		String outerRingRot;

		/**
		 * Oscillation movement
		 */
		String oscMove;

		/**
		 * Severe vibration
		 */
		String severeVib;

		/**
		 * Shock loading
		 */
		String shockLoad;

		/**
		 * Low Noise
		 */
		String lowNoise;

		/**
		 * Low friction/ power loss
		 */
		String lowFriction;

		/**
		 * Rust inhibiting characteristics
		 */
		String rustInhibiting;

		/**
		 * Description of selected grease.
		 */
		String description;

		/**
		 * Thickener of lubricant type. 
		 */
		String thickener;

		/**
		 * Base oil viscosity. 
		 */
		String baseOilVisc;
		
		/**
		 * Additional operating temperature range. 
		 */
		String tempRange;
		/**
		 * 
		 * @param name
		 *            set the name of the new Grease Type.
		 * @param infoUrl
		 *            Optional url of Web enabled information source, or null if
		 *            no web information.
		 */
		Info(String name, String infoUrl) {
			// Only name and infoUrl are set; every catalog string, description included, stays
			// null and active starts false.
			this.name = name;
			this.infoUrl = infoUrl;
		}

		/**
		 * Instantiates a new grease type info.
		 *
		 * @param name the name
		 * @param temp the temp
		 * @param speedBall the speed ball
		 * @param speedRollerSRB the speed roller srb
		 * @param speedRollerCRB the speed roller crb
		 * @param load the load
		 * @param vertShaft the vert shaft
		 * @param outerRingRot the outer ring rot
		 * @param oscMove the osc move
		 * @param severeVib the severe vib
		 * @param shockLoad the shock load
		 * @param lowNoise the low noise
		 * @param lowFriction the low friction
		 * @param rustInhibiting the rust inhibiting
		 * @param description the description
		 * @param tempRange the temp range
		 * @param thickener the thickener
		 * @param baseOilVisc the base oil visc
		 */
		Info(String name, String temp, String speedBall, String speedRollerSRB, String speedRollerCRB, String load,
				String vertShaft, String outerRingRot, String oscMove, String severeVib, String shockLoad,
				String lowNoise, String lowFriction, String rustInhibiting, String description, String tempRange, String thickener,
				String baseOilVisc) {

			// The parameter order differs from the field order: tempRange comes before thickener
			// and baseOilVisc. All are String, so a swap compiles silently. This constructor takes
			// no infoUrl, which stays null.
			this.name = name;

			// temp and tempRange are separate fields with separate getters; filling one does not
			// fill the other.
			this.temp = temp;
			this.speedBall = speedBall;
			this.speedRollerSRB = speedRollerSRB;
			this.speedRollerCRB = speedRollerCRB;
			this.load = load;
			this.vertShaft = vertShaft;
			this.outerRingRot = outerRingRot;
			this.oscMove = oscMove;
			this.severeVib = severeVib;
			this.shockLoad = shockLoad;
			this.lowNoise = lowNoise;
			this.lowFriction = lowFriction;
			this.rustInhibiting = rustInhibiting;

			this.description = description;
			this.tempRange = tempRange;
			this.thickener = thickener;
			this.baseOilVisc = baseOilVisc;

		}


		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getBaseOilVisc()
		 */
		@Override
		public String getBaseOilVisc() {
			return baseOilVisc;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getDescription()
		 */
		@Override
		public String getDescription() {
			return description;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getLoad()
		 */
		@Override
		public String getLoad() {
			return load;
		}

		/**
		 * Gets the low friction.
		 *
		 * @return the low friction
		 */
		public String getLowFriction() {
			// Like getLowNoise and getTemp, not declared in GreaseType.Info, so code holding only
			// the interface cannot call it.
			return lowFriction;
		}

		/**
		 * Gets the low noise.
		 *
		 * @return the low noise
		 */
		public String getLowNoise() {
			return lowNoise;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getName()
		 */
		@Override
		public String getName() {
			return name;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getOscMove()
		 */
		@Override
		public String getOscMove() {
			return oscMove;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getOuterRingRot()
		 */
		@Override
		public String getOuterRingRot() {
			return outerRingRot;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getRustInhibiting()
		 */
		@Override
		public String getRustInhibiting() {
			return rustInhibiting;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getSevereVib()
		 */
		@Override
		public String getSevereVib() {
			return severeVib;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getShockLoad()
		 */
		@Override
		public String getShockLoad() {
			return shockLoad;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getSpeedBall()
		 */
		@Override
		public String getSpeedBall() {
			// May be null although the interface does not mark it optional: neither constructor
			// call in GreaseManager supplies it. The two roller speeds below are the same.
			return speedBall;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getSpeedRollerCRB()
		 */
		@Override
		public String getSpeedRollerCRB() {
			return speedRollerCRB;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getSpeedRollerSRB()
		 */
		@Override
		public String getSpeedRollerSRB() {
			return speedRollerSRB;
		}

		/**
		 * Gets the temp.
		 *
		 * @return the temp
		 */
		public String getTemp() {
			return temp;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getTempRange()
		 */
		@Override
		public String getTempRange() {
			return tempRange;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getThickener()
		 */
		@Override
		public String getThickener() {
			return thickener;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getVertShaft()
		 */
		@Override
		public String getVertShaft() {
			return vertShaft;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#getInfoUrl()
		 */
		@Override
		public String getInfoUrl() {
			// Null for the Unspecified type, since the full constructor never sets it.
			return infoUrl;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#isActive()
		 */
		@Override
		public boolean isActive() {
			return active;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Info#setActive(boolean)
		 */
		@Override
		public void setActive(boolean active) {
			// The Info objects are held in static fields of GreaseManager, so this change is seen
			// by every caller holding that type, not just one selection.
			this.active = active;
		}
	}

	/**
	 * Class implementation of the grease model. 
	 * Keeps a boolean for each temperature, load and speed range.
	 */
	static class Data implements GreaseType.Data {

		// temperature is limited
		boolean Temp_low;

		// or on Moderate
		boolean Temp_moderate;

		// or on High
		boolean Temp_high;

		// or on Very High
		boolean Temp_veryHigh;

		// Load is limited on LOW
		boolean Load_low;

		// or on Moderate
		boolean Load_moderate;

		// or on High
		boolean Load_high;

		// or on Very High
		boolean Load_veryHigh;

		// speed is limited on Very Low
		boolean speed_veryLow;

		// or on Low
		boolean speed_low;

		// or on moderate
		boolean speed_moderate;

		// or on High
		boolean speed_high;

		// or on Max
		boolean speed_max;

		/**
		 * Instantiates a new data.
		 *
		 * @param temp_low the temp low
		 * @param temp_moderate the temp moderate
		 * @param temp_high the temp high
		 * @param temp_veryHigh the temp very high
		 * @param load_low the Load low
		 * @param load_moderate the Load moderate
		 * @param load_high the Load high
		 * @param load_veryHigh the Load very high
		 * @param speed_veryLow_ the speed very low
		 * @param speed_low_ the speed low
		 * @param speed_moderate_ the speed moderate
		 * @param speed_high_ the speed high
		 * @param speed_max_ the speed max
		 */
		Data(boolean temp_low, boolean temp_moderate, boolean temp_high, boolean temp_veryHigh, 
				boolean load_low, boolean load_moderate, boolean load_high, boolean load_veryHigh,
				boolean speed_veryLow_, boolean speed_low_, boolean speed_moderate_, boolean speed_high_, boolean speed_max_) {
			
			// Thirteen positional booleans of the same type, so a swapped pair still compiles;
			// callers must keep the order temperature (4), load (4), speed (5).
			Temp_low = temp_low;
			Temp_moderate = temp_moderate;
			Temp_high = temp_high;
			Temp_veryHigh = temp_veryHigh;
			Load_low = load_low;
			Load_moderate = load_moderate;
			Load_high = load_high;
			Load_veryHigh = load_veryHigh;
			// The speed parameters end in an underscore because the fields share their lower-case
			// names; without it, speed_low = speed_low would assign the parameter to itself and
			// leave the field false. The temperature and load fields avoid this by their capital
			// first letter.
			speed_veryLow = speed_veryLow_;
			speed_low = speed_low_;
			speed_moderate = speed_moderate_;
			speed_high = speed_high_;
			speed_max = speed_max_;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getLoadHigh()
		 */
		@Override
		public boolean getLoadHigh() {
			// Data has no setters; every getter returns the value fixed at construction.
			return Load_high;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getLoadLow()
		 */
		@Override
		public boolean getLoadLow() {
			return Load_low;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getLoadModerate()
		 */
		@Override
		public boolean getLoadModerate() {
			return Load_moderate;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getLoadVeryHigh()
		 */
		@Override
		public boolean getLoadVeryHigh() {
			return Load_veryHigh;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getSpeedHigh()
		 */
		@Override
		public boolean getSpeedHigh() {
			return speed_high;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getSpeedLow()
		 */
		@Override
		public boolean getSpeedLow() {
			return speed_low;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getSpeedMax()
		 */
		@Override
		public boolean getSpeedMax() {
			return speed_max;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getSpeedModerate()
		 */
		@Override
		public boolean getSpeedModerate() {
			return speed_moderate;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getSpeedVeryLow()
		 */
		@Override
		public boolean getSpeedVeryLow() {
			return speed_veryLow;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getTempHigh()
		 */
		@Override
		public boolean getTempHigh() {
			return Temp_high;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getTempLow()
		 */
		@Override
		public boolean getTempLow() {
			return Temp_low;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getTempModerate()
		 */
		@Override
		public boolean getTempModerate() {
			return Temp_moderate;
		}

		/* (non-Javadoc)
		 * @see com.soltador.dialset.model.grease.GreaseType.Data#getTempVeryHigh()
		 */
		@Override
		public boolean getTempVeryHigh() {
			return Temp_veryHigh;
		}


	}

	/**
	 * A "Grease Type" models grease properties accessed via two related interfaces.
	 */
	// Name
	Info info;
	// "Tuples" for Dialset model to use
	Data data;

	/**
	 * Instantiates a new internal grease type.
	 *
	 * @param info the info
	 * @param data the data
	 */
	InternalGreaseType(Info info, Data data) {
		// Stored as given with no null check; getInfo and getData hand back these same objects.
		this.info = info;
		this.data = data;
	}

	/* (non-Javadoc)
	 * @see com.soltador.dialset.model.grease.GreaseType#choose()
	 */
	@Override
	public void choose() {

		// The choice is replaced as a whole, so the chosen type
		// changes all at once.
		GreaseManager.greaseTypeChoice = new InternalGreaseTypeChoice(this);

	} // end of choose

	/* (non-Javadoc)
	 * @see com.soltador.dialset.model.grease.GreaseType#getData()
	 */
	@Override
	public GreaseType.Data getData() {
		return data;
	}

	/* (non-Javadoc)
	 * @see com.soltador.dialset.model.grease.GreaseType#getInfo()
	 */
	@Override
	public GreaseType.Info getInfo() {
		// The same Info object every time, so setActive through it changes this type for all
		// holders.
		return info;
	}

} // endOfClass
