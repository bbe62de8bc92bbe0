/*
 * Keeps a fixed catalogue of grease types and the one currently selected. Each catalogue entry
 * pairs an Info record of descriptive text with a Data record of range flags, and all of these are
 * built once in static initializers. The first entry is the unspecified type, and the selection
 * starts on it. A new selection is made by InternalGreaseType.choose(), which swaps the
 * package-private greaseTypeChoice field for a new choice object, so getGreaseTypeChoice must be
 * called again to see it.
 */
package com.soltador.dialset.model.grease;

/**
 * Manages the collection of Grease Types 
 * (including the Unspecified Grease), 
 * and maintains the selection state.  
 */
public class GreaseManager {

	/**
	 * Degree sign used in the temperature labels below. Each label begins with a String literal,
	 * so + appends deg as a character rather than its numeric code; for example tempL reads "47 to
	 * 63 °C (117 to 145 °F)".
	 */
	private static char deg = '\u00B0';
	private static String tempL = "47 to 63 " + deg + "C" + " (117 to 145 " + deg + "F)";
	private static String tempM = "63 to 78 " + deg + "C" + " (145 to 172 " + deg + "F)";
	private static String tempH = "78 to 93 " + deg + "C" + " (172 to 199 " + deg + "F)";
	private static String tempVH = "93 to 107 " + deg + "C" + " (199 to 225 " + deg + "F)";
	private static String tempLtoM = "47 to 78 " + deg + "C" + " (117 to 172 "  + deg + "F)";
	private static String tempMtoH = "63 to 93 " + deg + "C" + " (145 to 199 " + deg + "F)";
	
	/**
	 * Ball speed labels. The suffix names the speed classes a label spans, such as VLtoM for very
	 * low to moderate; VL has no figure and reads "N/A".
	 */
	private static String speedBall_VL = "N/A";
	private static String speedBall_M = "100 000 to 300 000 mm/min";
	private static String speedBall_VLtoM = "Below 300 000 mm/min";
	private static String speedBall_LtoM = "Below 300 000 mm/min";
	private static String speedBall_MtoH = "100 000 to 300 000 mm/min";
	private static String speedBall_VLtoH = "Up to 300 000 mm/min";
	private static String speedBall_MtoVH = "100 000 to 500 000 mm/min";
	
	/**
	 * Roller speed labels for SRB; these have the same suffixes as the CRB set below but different
	 * upper limits, for example 210 000 here against 270 000 for CRB.
	 */
	private static String speedRollerSRB_VL = "Below 30 000 mm/min";
	private static String speedRollerSRB_M = "75 000 to 210 000 mm/min";
	private static String speedRollerSRB_VLtoM = "Below 210 000 mm/min";
	private static String speedRollerSRB_LtoM = "30 000 to 210 000 mm/min";
	private static String speedRollerSRB_MtoH = "Over 75 000 mm/min";
	
	private static String speedRollerCRB_VL = "Below 30 000 mm/min";
	private static String speedRollerCRB_M = "75 000 to 270 000 mm/min";
	private static String speedRollerCRB_VLtoM = "Below 270 000 mm/min";
	private static String speedRollerCRB_LtoM = "30 000 to 270 000 mm/min";
	private static String speedRollerCRB_MtoH = "Over 75 000 mm/min";
	
	/**
	 * Load ratio labels, suffixed with the load classes they describe.
	 */
	private static String loadH = "Load ratio higher then 4";
	private static String loadLtoM = "Load ratio higher than 8";
	private static String loadMtoH = "Load ratio between 4 and 8";
	private static String loadHtoVH = "Load ratio lower than 4";
	private static String loadLtoVH = "Load ratio higher than 2";
	
    /**
     * Rating words shared by every type, kept in one place so the wording stays the same.
     */
    private static String recommended = "Recommended";
	private static String suitable = "Suitable";
	private static String not_suitable = "Not suitable";

    /**
     * The 18-argument constructor takes name first and then the optional fields in order: temp,
     * speedBall, speedRollerSRB, speedRollerCRB, load, vertShaft, outerRingRot, oscMove,
     * severeVib, shockLoad, lowNoise, lowFriction, rustInhibiting, description, tempRange,
     * thickener, baseOilVisc. All of these are null here. This constructor does not set infoUrl,
     * so it stays null too.
     */
    private static InternalGreaseType.Info unspecifiedTypeInfo = new InternalGreaseType.Info(
        "Unspecified",
        null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, null, null
	);
	
	/**
	 * The two-argument constructor sets only the name and the info URL. Every optional text field
	 * stays null and active stays false, so readers of Info must handle nulls for these types.
	 */
	private static InternalGreaseType.Info lggb2TypeInfo = new InternalGreaseType.Info(
        "LGGB 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/biodegradable-grease/index.html"
    );
	
	private static InternalGreaseType.Info lgfp2TypeInfo = new InternalGreaseType.Info(
        "LGFP 2",
        "http://www.vendor.example/group/products/lubrication-solutions/lubricants/food-compatible-grease/index.html"
    );	

	private static InternalGreaseType.Info lgem2TypeInfo = new InternalGreaseType.Info(
		"LGEM 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/high-viscosity-grease-with-solid-lubricants/index.html"
	);
	
	private static InternalGreaseType.Info lgwa2TypeInfo = new InternalGreaseType.Info(
		"LGWA 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/high-load-extreme-pressure-wide-temperature-range-grease/index.html"
	);
	
	private static InternalGreaseType.Info lghb2TypeInfo = new InternalGreaseType.Info(
		"LGHB 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/high-load-high-temperature-high-viscosity-grease/index.html"
	);

	private static InternalGreaseType.Info lghp2TypeInfo = new InternalGreaseType.Info(
		"LGHP 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/high-performance-high-temperature-grease/index.html"
	);		

	private static InternalGreaseType.Info lgev2TypeInfo = new InternalGreaseType.Info(
		"LGEV 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/extremely-high-viscosity-grease-with-solid-lubricants/index.html"
	);
		
	private static InternalGreaseType.Info lgwm1TypeInfo = new InternalGreaseType.Info(
		"LGWM 1",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/extreme-pressure-low-temperature-grease/index.html"
	);		

	private static InternalGreaseType.Info lgep2TypeInfo = new InternalGreaseType.Info(
		"LGEP 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/high-load-extreme-pressure-grease/index.html"
	);	
	
	private static InternalGreaseType.Info lgmt3TypeInfo = new InternalGreaseType.Info(
		"LGMT 3", 
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/general-purpose-industrial-and-automotive-NLGI-3-grease/index.html"
	);	
	
	private static InternalGreaseType.Info lgmt2TypeInfo = new InternalGreaseType.Info(
		"LGMT 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/general-purpose-industrial-and-automotive-nlgi-2-grease/index.html"
	);	
	
	private static InternalGreaseType.Info lglt2TypeInfo = new InternalGreaseType.Info(
		"LGLT 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/low-temperature-extremely-high-speed-grease/index.html"
	);	
	
	private static InternalGreaseType.Info lgwm2TypeInfo = new InternalGreaseType.Info(
		"LGWM 2",
		"http://www.vendor.example/group/products/lubrication-solutions/lubricants/high-load-wide-temperature-grease/index.html"
	);	
	
	/**
	 * The Data argument order is four temperature flags (low, moderate, high, very high), then
	 * four load flags (low, moderate, high, very high), then five speed flags (very low, low,
	 * moderate, high, max). Every flag is true for the unspecified type.
	 */
	private static InternalGreaseType.Data unspecifiedTypeData = new InternalGreaseType.Data(
		true, true, true, true,  
		true, true, true, true,
		true, true, true, true, true
	);
	

	/**
	 * Worked reading of the order: LGGB 2 is true for temperature low to high and false for very
	 * high. Its load is true for low to high and false for very high. Its speed is true only for
	 * low and moderate, and false for very low, high and max.
	 */
	private static InternalGreaseType.Data lggb2TypeData = new InternalGreaseType.Data(
		true, true, true, false,  
		true, true, true, false,
		false, true, true, false, false
	);
	
	private static InternalGreaseType.Data lgfp2TypeData = new InternalGreaseType.Data(
		true, true, true, true,  
		true, true, false, false,
		false, false, true, false, false
	);

	private static InternalGreaseType.Data lgem2TypeData = new InternalGreaseType.Data(
		true, true, true, true,  
		false, false, true, true,
		true, false, false, false, false
	);
	
	private static InternalGreaseType.Data lgwa2TypeData = new InternalGreaseType.Data(
		true, true, true, true,  
		true, true, true, false,
		false, true, true, false, false
	);
	
	private static InternalGreaseType.Data lghb2TypeData = new InternalGreaseType.Data(
		true, true, true, true,  
		true, true, true, true,
		true, true, true, false, false
	);
	

	private static InternalGreaseType.Data lghp2TypeData = new InternalGreaseType.Data(
		true, true, true, true,  
		true, true, false, false,
		false, false, true, true, false
	);
	
	private static InternalGreaseType.Data lgev2TypeData = new InternalGreaseType.Data(
		false, false, true, true,  
		true, true, true, true,
		true, false, false, false, false
	);		
	
	private static InternalGreaseType.Data lgwm1TypeData = new InternalGreaseType.Data(
		false, false, true, false,  
		true, true, true, true,
		false, true, true, false, false
	);
	
	private static InternalGreaseType.Data lgep2TypeData = new InternalGreaseType.Data(
		false, false, true, false,  
		true, true, true, true,
		false, true, true, false, false
	);
	
	private static InternalGreaseType.Data lgmt3TypeData = new InternalGreaseType.Data(
		true, true, false, false,  
		true, true, true, true,
		false, false, true, false, false
	);
	
	private static InternalGreaseType.Data lgmt2TypeData = new InternalGreaseType.Data(
		true, true, false, false,  
		true, true, true, true,
		false, false, true, false, false
	);
	
	private static InternalGreaseType.Data lglt2TypeData = new InternalGreaseType.Data(
		true, false, false, false,  
		true, true, true, true,
		false, false, true, true, true
	);
	
	private static InternalGreaseType.Data lgwm2TypeData = new InternalGreaseType.Data(
		true, true, true, false,  
		true, true, true, true,
		false, true, true, false, false
	);
	
	/**
	 * Index 0 must stay the unspecified type, because the default choice below takes element 0.
	 * Each entry holds the single static Info and Data objects above, so a setActive call on an
	 * Info lasts for as long as the class is loaded.
	 */
	private static InternalGreaseType[] greaseTypeCollection = {
			new InternalGreaseType(unspecifiedTypeInfo, unspecifiedTypeData),
			new InternalGreaseType(lggb2TypeInfo, lggb2TypeData),
			new InternalGreaseType(lgfp2TypeInfo, lgfp2TypeData),
			new InternalGreaseType(lgem2TypeInfo, lgem2TypeData),
			new InternalGreaseType(lgwa2TypeInfo, lgwa2TypeData),
			new InternalGreaseType(lghb2TypeInfo, lghb2TypeData),
			new InternalGreaseType(lghp2TypeInfo, lghp2TypeData),
			new InternalGreaseType(lgev2TypeInfo, lgev2TypeData),
			new InternalGreaseType(lgwm1TypeInfo, lgwm1TypeData),			
			new InternalGreaseType(lgep2TypeInfo, lgep2TypeData),
			new InternalGreaseType(lgmt3TypeInfo, lgmt3TypeData),
			new InternalGreaseType(lgmt2TypeInfo, lgmt2TypeData),
			new InternalGreaseType(lglt2TypeInfo, lglt2TypeData),
			new InternalGreaseType(lgwm2TypeInfo, lgwm2TypeData)
	};
	
	/**
	 * Kept package-private and non-final so that InternalGreaseType.choose() can replace it. Until
	 * that is called, the choice refers to the unspecified type.
	 */
	static InternalGreaseTypeChoice greaseTypeChoice = new InternalGreaseTypeChoice(
		greaseTypeCollection[0] // Unspecified type is the default
	);

	/**
	 * Returns the current Grease Type Choice.
	 * @return the current choice
	 */
	public static GreaseTypeChoice getGreaseTypeChoice() {
		// Returns the choice object current at the time of the call. A later choose() replaces the
		// field, not this object, so a caller holding the result keeps seeing the earlier type.
		return greaseTypeChoice;
	}

	/**
	 * Returns the Grease Type Collection.
	 * @return all known grease types
	 */
	public static GreaseType[] getGreaseTypeCollection() {
		// Returns the array itself, so a caller that writes to an element changes what the manager
		// holds. Doing so does not affect the choice already made.
		return greaseTypeCollection;
	}

}
