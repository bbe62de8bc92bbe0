package com.soltador.dialset.model.results;

import android.annotation.SuppressLint;
import android.util.Log;

import com.soltador.dialset.model.bearing.BearingManager;
import com.soltador.dialset.model.bearing.BearingType;
import com.soltador.dialset.model.bearing.BearingTypeChoice;
import com.soltador.dialset.model.conditions.ConditionsManager;
import com.soltador.dialset.model.grease.GreaseManager;
import com.soltador.dialset.model.grease.GreaseType;
import com.soltador.dialset.model.grease.GreaseTypeChoice;
import com.soltador.dialset.model.lubricator.LubricatorManager;
import com.soltador.dialset.model.lubricator.LubricatorType;

import java.util.ArrayList;

/**
 * This class computes the calculations based on User inputs from all the fragments and returns
 * the result with relubrication interval, corrected relubricatio interval, grease quantity and feed rate
 * based on the formulas specified. It also computes lubricator list based on grease and warnings.
 *
 */
public class ResultsManager {

	/**
	 * These are set by updateWarnings and shared by all callers. They are valid only right after
	 * that call.
	 */
	private static boolean isLubIntervalWarn;
	private static boolean isSelectionWarn;
	
	static final String LUB_INTERVAL_WARN = "Lubrication interval is not given since the speed factor (ndm) is above the speed limit recommended for SKF relubrication interval calculations (SKF GC6000, page 239)";
	static final String CAGE_BEARING_WARN = "Not applicable, for these loads a caged bearing is recommended instead";
	static final String OUT_RING_ROT_WARN = "In applications where the outer ring rotates, the speed factor A is calculated differently: in this case use the bearing outside diameter D instead of dm. The use of a good sealing mechanism is a prerequisite in order to avoid grease loss.\nUnder conditions of high outer ring speeds (i.e. > 40% of the reference speed listed in the product tables), greases with a reduced bleeding tendency should be selected.\nFor spherical roller thrust bearings with a rotating housing washer oil lubrication is recommended";
	static final String VERT_SHAFT_WARN = "For bearings on vertical shafts. The use of a good sealing or retaining shield is a prerequisite to prevent grease leaking from the bearing arrangement.";
	static final String CONTAM_WARN = "In case of ingress of contamination, more frequent relubrication than indicated by the relubrication interval will reduce the negative effects of foreign particles on the grease while reducing the damaging effects caused by overrolling the particles. Fluid contaminants (water, process fluids) also call for a reduced interval. In case of severe contamination, continuous relubrication should be considered.";
	static final String OIL_LUB_WARN = "For higher speeds oil lubrication is recommended";
	static final String SELECTION_WARN = "Either the selected grease is not suitable for the application, or the selected lubrication device is not suitable for the selected grease. Please review the calculation parameters.";
	static final String LOW_SPEED_WARN = "At low speeds, consider a much higher feed rate to keep contamination out. Please contact SKF for more information.";
	static final String LAGD400_WARN = "If machine steering is used, please set operation time to 24h.";
	static final String HIGH_AMB_WARN = "Dialset setting compensated for higher ambient temperatures. The setting time is not the same as dispense time. See instruction for use.";
	static final String LOW_AMB_WARN = "Dialset setting compensated for lower ambient temperatures. The setting time is not the same as dispense time. See instruction for use.";
	
	@SuppressLint("NewApi")
	private static String updateWarnings() {
		String infoMsgsString = "";	

		// initialize global variables
		isLubIntervalWarn = false;
		isSelectionWarn = false;

		// get values from the bearing and condition choices
		BearingManager.BearingDimensionValues bdv = BearingManager.getBearingDimensionValues();
		BearingTypeChoice bmdc = BearingManager.getBearingTypeChoice();
		// Walk to the deepest subchoice; the bearing data used below belongs to that leaf.
		while (bmdc.getSubchoice() != null) {
			bmdc = bmdc.getSubchoice();
		}
		BearingType.Data bmd = bmdc.getType().getData();
		double od = bdv.outerDiameterValue.getMetricValue();  // outer diameter
		double id = bdv.innerDiameterValue.getMetricValue();	 // inner diameter

		boolean ro = ((ConditionsManager.RotatingOuterRingData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.RotatingOuterRing).getValue().getData()).getOutRingRot(); //rotating outer ring
		double ns = ConditionsManager.getConditionsValues().opSpeedValue.getValue();  //speed
		ConditionsManager.LoadData l = (ConditionsManager.LoadData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.Load).getValue().getData();	 //load
		double sh = ((ConditionsManager.ShaftOrientData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ShaftOrientation).getValue().getData()).getShaftOrient();	//shaft orientation
		double fc = ((ConditionsManager.ContaminationMoistureData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ContaminationMoisture).getValue().getData()).getConFactor();	// contamination and moisture
		double at = ConditionsManager.getConditionsValues().ambientTemperatureValue.getMetricValue();
		GreaseType gt = GreaseManager.getGreaseTypeChoice().getType();
		LubricatorType lt = LubricatorManager.getLubricatorTypeChoice().getType();
		String lname = lt.getInfo().getName();  // for checking the name like Lagd60, lagd125 and lagd400
		
		// declaration of a variable used for assigning the dmLimit to a particular specified variable	
		double dmLimit = 0;
		
		// variable used for checking condition depending upon which A (speedFactor) is calculated
		double A;
		
		/////////////////////////////////////////
		// [1] Condition => RotatingOuterRing

		// A check is made for outer ring rotation receives a warning
		if (ro) {
			infoMsgsString = concatinateWarnings(infoMsgsString, OUT_RING_ROT_WARN);
			// With a rotating outer ring, D replaces dm: D = 90 and n = 1500 give A = 135000.
			A = od * ns;
		}
		else {
			// Speed factor n*dm with dm = (d + D) / 2. For example, d = 50, D = 90 and n = 1500
			// give dm = 70 and A = 105000.
			A = (id + od) * ns / 2.0;
		}			
		/////////////////////////////////////////

		// [2] Condition => Load
		// assign the dmlimit for different loads
		if(l == ConditionsManager.LoadData.low){
			dmLimit = bmd.getLoadLimLow();
		}
		else if(l == ConditionsManager.LoadData.moderate) {
			dmLimit = bmd.getLoadLimModerate();
		}
		else if(l == ConditionsManager.LoadData.high) {
			dmLimit = bmd.getLoadLimHigh();
		}
		
		boolean oilLubWarn = bmd.getOilLubWarn();
		boolean fullCompNoCage = bmd.getFullCompNoCage();
		
		// vertical shaft warning
		if (sh == 0.5) {
			infoMsgsString = concatinateWarnings(infoMsgsString, VERT_SHAFT_WARN);
		}

		// contamination warning
		if (fc == 0.5 || fc == 0.2) {
			infoMsgsString = concatinateWarnings(infoMsgsString, CONTAM_WARN);
		}

		/////////////////////////////////////////
		// [3] Bearing Type and Conditions

		// OIL_LUB_WARN depends on bearing type and load when oilLubWarn is set, otherwise on the speed factor
		if (oilLubWarn) {
			
			// The name of the deepest subchoice is matched against the load-ratio variants. A
			// match adds the oil warning only under moderate or high load.
			String bType =bmdc.getType().getInfo().getName();
			boolean needwarn = false;
			
			if (bType.equalsIgnoreCase("Load ratio Fa/Fr > e") && (l == ConditionsManager.LoadData.moderate || l == ConditionsManager.LoadData.high))
				needwarn = true;
			else if(bType.equalsIgnoreCase("Load ratio Fa/Fr < e and dm <=800mm") && (l == ConditionsManager.LoadData.moderate || l == ConditionsManager.LoadData.high)){
				needwarn = true;
			}
			else if(bType.equalsIgnoreCase("Load ratio Fa/Fr < e and dm >=800mm") && (l == ConditionsManager.LoadData.moderate || l == ConditionsManager.LoadData.high)){
				needwarn = true;
			}
			
			if (needwarn)
				infoMsgsString = concatinateWarnings(infoMsgsString, OIL_LUB_WARN);
		}
		else {
			// Without the bearing's oil flag, the speed factor alone decides: above 80000 the oil
			// warning is added.
			if (A > 80000) {
				infoMsgsString = concatinateWarnings(infoMsgsString, OIL_LUB_WARN);
			}
		}

		// dmLimit stays 0 when the load is none of low, moderate or high (for example veryHigh),
		// or when the table limit is 0. In that case any positive A also triggers
		// LUB_INTERVAL_WARN further down.
		if (dmLimit == 0 && fullCompNoCage) {
			infoMsgsString = concatinateWarnings(infoMsgsString, CAGE_BEARING_WARN);
		}
		/////////////////////////////////////////

		// [4] Condition => Speed
		if (ns < 100)  // low speed warning
			infoMsgsString = concatinateWarnings(infoMsgsString, LOW_SPEED_WARN);

		/////////////////////////////////////////
		// [5] Lubricator Type => Lagd 400

		if((lname.equalsIgnoreCase("LAGD 400")) || lname.equalsIgnoreCase("TLMP")){
			infoMsgsString = concatinateWarnings(infoMsgsString, LAGD400_WARN);
		}
		/////////////////////////////////////////
		// [6] Lubricator Type => Lagd 60, Lagd 125
		if(lname.equalsIgnoreCase("LAGD 60") || lname.equalsIgnoreCase("LAGD 125")){
			// Only LAGD 60 and LAGD 125 get ambient temperature notes, past the same bounds at
			// which calculateFeedRate compensates the rate for these two.
			boolean lowBreach = false;
			boolean highBreach = false;
			if(at < -10){
				lowBreach = true;
			}
			if(at > 40){
				highBreach = true;
			}
			if(lowBreach == true){
				infoMsgsString = concatinateWarnings(infoMsgsString, LOW_AMB_WARN);
			}
			if(highBreach == true){
				infoMsgsString = concatinateWarnings(infoMsgsString, HIGH_AMB_WARN);
			}
		}

		/////////////////////////////////////////
		
		// if A is above dmLimit, no interval is given and LUB_INTERVAL_WARN replaces all other warnings
		if (A > dmLimit){
			isLubIntervalWarn = true;
			// This is plain assignment, not concatenation. Once A exceeds dmLimit, all warnings
			// gathered above are dropped in favour of this one message.
			infoMsgsString = LUB_INTERVAL_WARN;
		}

		// This check runs last on purpose: it overwrites every earlier message, including
		// LUB_INTERVAL_WARN. It reads the active flags that computeGreaseList and
		// computeLubricatorList set, so those must run before this method.
		if (!lt.getInfo().isActive() || !gt.getInfo().isActive()) {
			isSelectionWarn = true;
			infoMsgsString = SELECTION_WARN;
		}
		
		return infoMsgsString;
	}

	/**
	 * A blank line separates messages, and the first message gets no leading separator.
	 */
	private static String concatinateWarnings(String string1, String string2) {
		if (string1.length() > 0)
			string1 += "\n\n";
		string1 += string2;
		return string1;
	}

	// marks which lubricators are available for the chosen grease, feed rate and ambient temperature
	private static void computeLubricatorList(double feedRate) {
		double at = ConditionsManager.getConditionsValues().ambientTemperatureValue.getMetricValue();
		String greaseName = GreaseManager.getGreaseTypeChoice().getType().getInfo().getName();
		LubricatorType[] lubricatorTypes = LubricatorManager.getLubricatorTypeCollection();
		// For LGHP 2 only, LAGD 60 and LAGD 125 are switched off above 40 ambient once the feed
		// rate passes their limits. The limits are 0.329 and 0.664.
		boolean needToOverwrite = greaseName.equalsIgnoreCase("LGHP 2");
		for (int j=0; j<lubricatorTypes.length; j++) {
			LubricatorType.GreaseCompatibility relevantCompatibility = lubricatorTypes[j].getData().getGreaseCompatibility(greaseName);
			// A lubricator with no compatibility entry for this grease counts as incompatible.
			boolean isCompatible = (relevantCompatibility != null && relevantCompatibility.isCompatibile());
			if (needToOverwrite) {
				// feedRate already includes the doubling in calculateFeedRate when the selected
				// lubricator is LAGD 60 or LAGD 125. So these thresholds compare against that
				// scaled value.
				if (lubricatorTypes[j].getInfo().getName().equalsIgnoreCase("LAGD 60") && feedRate > 0.329 && at>40) {
					isCompatible = false;
				}
				if (lubricatorTypes[j].getInfo().getName().equalsIgnoreCase("LAGD 125") && feedRate > 0.664 && at>40) {
					isCompatible = false;
				}				
			}
			
			// check if the ambient temperature falls below or exceeeds the min and max range
			boolean ambientBelow = at < lubricatorTypes[j].getData().getAmbTempMin();
			boolean ambientAbove = at > lubricatorTypes[j].getData().getAmbTempMax();
			
			// set the active flag
			lubricatorTypes[j].getInfo().setActive((isCompatible && !ambientBelow && !ambientAbove));
		}
	}
	
	/**
	 * Sets the active flag of every grease from speed factor, load and operating temperature. All
	 * three must match.
	 */
	public static void computeGreaseList() {

		// get values from bearing and condition choices
		BearingManager.BearingDimensionValues bdv = BearingManager.getBearingDimensionValues();
		BearingTypeChoice bmdc = BearingManager.getBearingTypeChoice();
		while (bmdc.getSubchoice() != null) {
			bmdc = bmdc.getSubchoice();
		}
		BearingType.Data bmd = bmdc.getType().getData();
		double od = bdv.outerDiameterValue.getMetricValue();  //outer diameter
		double id = bdv.innerDiameterValue.getMetricValue();	  //inner diameter
		int speedLimVeryLow = bmd.getSpeedLimVeryLow();
		int speedLimLow = bmd.getSpeedLimLow();
		int speedLimMedium = bmd.getSpeedLimMedium();
		int speedLimHigh = bmd.getSpeedLimHigh();

		boolean ro = ((ConditionsManager.RotatingOuterRingData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.RotatingOuterRing).getValue().getData()).getOutRingRot(); //rotating outer ring
		double ns = ConditionsManager.getConditionsValues().opSpeedValue.getValue();  	//speed
		ConditionsManager.LoadData l = (ConditionsManager.LoadData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.Load).getValue().getData();	//load
		ConditionsManager.OpTemperatureData te =(ConditionsManager.OpTemperatureData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.OpTemperature).getValue().getData(); //operation temperature

		GreaseType[] gt = GreaseManager.getGreaseTypeCollection();
		
		double A;
		int loadLevel = 0;
		ArrayList<GreaseType> gl1 = new ArrayList<GreaseType>();
		ArrayList<GreaseType> gl2 = new ArrayList<GreaseType>();
		ArrayList<GreaseType> gl3 = new ArrayList<GreaseType>();
		
		// Condition => Rotating Outer Ring
		/////////////////////////////////////////////
		if (!ro) {
			A = (id + od) * ns / 2.0;
		}
		else {
			A = ns * od;
		}
		//////////////////////////////////////////////

		// Condition => Load
		//////////////////////////////////////////////
		if(l == ConditionsManager.LoadData.low){
			// loadLevel stays 0 for any other load value, which leaves gl2 empty and no grease
			// active.
			loadLevel = 1;
		}
		else if(l == ConditionsManager.LoadData.moderate) {
			loadLevel = 2;
		}
		else if(l == ConditionsManager.LoadData.high) {
			loadLevel = 3;
		}
		else if(l == ConditionsManager.LoadData.veryHigh) {
			loadLevel = 4;
		}
		//////////////////////////////////////////////

		// Option 1 //
		// Condition => Speed
		//////////////////////////////////////////////
		
		if(A < speedLimVeryLow) {
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getSpeedVeryLow() == true){
						gl1.add(gt[i]);
					}
				}
			}
			else if(A<speedLimLow){
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getSpeedLow() == true){
						gl1.add(gt[i]);
					}
				}
			}
			else if(A<speedLimMedium){
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getSpeedModerate() == true){
						gl1.add(gt[i]);
					}
				}
			}
			else if(A<speedLimHigh){
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getSpeedHigh() == true){
						gl1.add(gt[i]);
					}
				}
			}
			else{
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getSpeedMax() == true){
						gl1.add(gt[i]);
					}
				}
			}
		//////////////////////////////////////////////	
		// Option 2 //
		// Condition => Load
		//////////////////////////////////////////////
			if(loadLevel == 1){
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getLoadLow() == true){
						gl2.add(gt[i]);
					}
				}
			}
			else if(loadLevel == 2){
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getLoadModerate() == true){
						gl2.add(gt[i]);
					}
				}
			}
			else if(loadLevel == 3){
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getLoadHigh() == true){
						gl2.add(gt[i]);
					}
				}
			}
			else if(loadLevel == 4){
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getLoadVeryHigh() == true){
						gl2.add(gt[i]);
					}
				}
			}
		//////////////////////////////////////////////

		// Option 3 //
		// Condition => Temperature
		//////////////////////////////////////////////

			if(te == ConditionsManager.OpTemperatureData.low) {
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getTempLow() == true){
						gl3.add(gt[i]);
					}
				}
			}
			else if(te == ConditionsManager.OpTemperatureData.moderate) {
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getTempModerate() == true){
						gl3.add(gt[i]);
					}
				}
			}
			else if(te == ConditionsManager.OpTemperatureData.high) {
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getTempHigh() == true){
						gl3.add(gt[i]);
					}
				}
			}
			else if(te == ConditionsManager.OpTemperatureData.veryHigh) {
				for(int i = 0; i < gt.length; i++){
					if(gt[i].getData().getTempVeryHigh() == true){
						gl3.add(gt[i]);
					}
				}
			}
			
		//////////////////////////////////////////////

			// check for the availability of the speed, load and temperature
			for(int x = 0; x< gt.length; x++){
				boolean option1 = false;
				boolean option2 = false;
				boolean option3 = false;
				for(int y = 0; y< gl1.size(); y++){
					// Membership is tested by reference. The lists hold the same instances taken
					// from gt, so equal-looking copies would not match.
					if(gt[x] == gl1.get(y))
						option1 = true;				
				}
				for(int y = 0; y< gl2.size(); y++){				
					if(gt[x] == gl2.get(y))
						option2 = true;				
				}
				for(int y = 0; y< gl3.size(); y++){			
					if(gt[x] == gl3.get(y))
						option3 = true;			
				}
				// A grease is active only if it passed all three filters. An empty list (speed,
				// load or temperature with no matching band) therefore deactivates every grease.
				if(option1 && option2 && option3)
					gt[x].getInfo().setActive(true);
				else
					gt[x].getInfo().setActive(false);
			}
	}

	// this method calculates the interval value based on inputs for various conditions
	private static double calculateRelubricationInterval() {
		//variable declaration and assignment
		BearingManager.BearingDimensionValues bdv = BearingManager.getBearingDimensionValues();
		BearingTypeChoice bmdc = BearingManager.getBearingTypeChoice();
		while (bmdc.getSubchoice() != null) {
			bmdc = bmdc.getSubchoice();
		}
		BearingType.Data bmd = bmdc.getType().getData();
		double od = bdv.outerDiameterValue.getMetricValue();
		double id = bdv.innerDiameterValue.getMetricValue();
		double cb = bmd.getBearingFactor();

		boolean ro = ((ConditionsManager.RotatingOuterRingData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.RotatingOuterRing).getValue().getData()).getOutRingRot();
		double ns = ConditionsManager.getConditionsValues().opSpeedValue.getValue();

		// calculation of relubrication interval
		// diameter used for the speed factor: dm, or D when the outer ring rotates
		double A;
		if (!ro) {
			// Here A is only the diameter; speed and bearing factor are applied on the next line.
			A = (id + od) / 2.0;
		} else {
			A = od;
		}
		
		// lubrInterval holds the speed factor times the bearing factor
		double lubrInterval = A*ns*cb;
		// Example: dm = 70, n = 1500 and cb = 1 give 105000. exp(-0.00000562 * 105000) is about
		// 0.554, so the interval is about 16600. It never exceeds 30000 and falls toward 0 as the
		// product grows.
		return 30000.0 * Math.exp(-0.00000562 * lubrInterval);  // relubrication interval formula
		
	}
	
	/**
	 * result is the base interval from calculateRelubricationInterval. Each factor below scales it
	 * in turn.
	 */
	private static double calculateCorrectedRelubricationInterval(double result){
		//variable declaration and assignment
		double lubrInterval_2 = 0;
		GreaseTypeChoice gtc = GreaseManager.getGreaseTypeChoice();
			
		BearingTypeChoice bmdc = BearingManager.getBearingTypeChoice();
		while (bmdc.getSubchoice() != null) {
			bmdc = bmdc.getSubchoice();
		}
		BearingType.Data bmd = bmdc.getType().getData();
			
		boolean crbHalfFactor = bmd.getCRBHalfFactor();
		
		double sh = ((ConditionsManager.ShaftOrientData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ShaftOrientation).getValue().getData()).getShaftOrient();
		ConditionsManager.LoadData l = (ConditionsManager.LoadData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.Load).getValue().getData();
		boolean sl = ((ConditionsManager.ShockLoadData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ShockLoad).getValue().getData()).getShockLoad(); //shock load
		ConditionsManager.OpTemperatureData te =(ConditionsManager.OpTemperatureData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.OpTemperature).getValue().getData(); //operation temperature
		ConditionsManager.OpHoursDayData ophr = (ConditionsManager.OpHoursDayData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.OpHoursDay).getValue().getData(); // operation hours per day
			
		double lif_load = 0;
		int temp = 0;
		double lif_temp = 0;
		double lif_hour = 0;
		double lif_grease = 0;
		
		//factors for formulas
		double vert_fact = (sh == 0.5)? 0.5: 1.0; // orientation factor
		
		if (l == ConditionsManager.LoadData.low) {
			// Each load step lowers the load factor, and a shock load drops it one further step.
			lif_load = (sl) ? 0.7 : 1.0;
		} else if (l == ConditionsManager.LoadData.moderate) {
			lif_load = (sl) ? 0.35 : 0.7;
		} else if (l == ConditionsManager.LoadData.high) {
			lif_load = (sl) ? 0.15 : 0.35;
		} else {
			lif_load = (sl) ? 0.1 : 0.15;
		}

		if (te == ConditionsManager.OpTemperatureData.low) {
			temp = 55;
		} else if (te == ConditionsManager.OpTemperatureData.moderate) {
			temp = 70;
		} else if (te == ConditionsManager.OpTemperatureData.high) {
			temp = 85;
		} else {
			temp = 100;
		}
		
		if (temp<=55) {
			temp=55;
		}

		// The factor halves for every 15 degrees above 70: 55 gives 2, 70 gives 1, 85 gives 0.5
		// and 100 gives 0.25.
		lif_temp = Math.pow(2, (70-temp)/15.0); //Temperature factor
		Log.d("temp", ""+temp);
		Log.d("tempFactor", "" + lif_temp);

		// The interval is stretched for part-day operation: 8 hours a day gives a factor of 3, and
		// 24 hours gives 1.
		lif_hour = 24.0 / ophr.getOpHoursDay(); // Operation Hours Factor
		result = result*vert_fact*lif_temp*lif_load*lif_hour;
		Log.d("tf_tot",""+result);

		double lif_contam = ((ConditionsManager.ContaminationMoistureData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.ContaminationMoisture).getValue().getData()).getConFactor();
		String gname = gtc.getType().getInfo().getName();

		// Grease names not listed here fall back to the neutral factor 1.0.
		if(gname.equalsIgnoreCase("LGGB 2") || gname.equalsIgnoreCase("LGFP 2")){
			lif_grease = 0.7;
		}
		else if(gname.equalsIgnoreCase("LGEM 2")){
			lif_grease = 1.0;
		}
		else if(gname.equalsIgnoreCase("LGWA 2")){
			lif_grease = 1.5;
		}
		else if(gname.equalsIgnoreCase("LGHB 2")){
			lif_grease = 1.7;
		}
		else if(gname.equalsIgnoreCase("LGHP 2")|| gname.equalsIgnoreCase("LGWM 2")){
			lif_grease = 1.8;
		}
		else{
			lif_grease = 1.0;
		}
		lubrInterval_2 = result*lif_contam*lif_grease;

		// interval is halved for bearings with the CRB half factor
		if (crbHalfFactor)
			lubrInterval_2 = lubrInterval_2/2;
		
		// The cap applies after halving but before the full-complement division below.
		if (lubrInterval_2 > 30000) {
			lubrInterval_2 = 30000.0;
		}
		
		// full complement CRB and CARB bearings without cage get a tenth of the interval
		BearingTypeChoice typeDefChoice = BearingManager.getBearingTypeChoice();
		// This uses the name of the top-level choice, not the deepest subchoice. bmd still comes
		// from the deepest subchoice.
		String bearingNameString = typeDefChoice.getType().getInfo().getName();
		if ((bearingNameString.equalsIgnoreCase("Cylindrical roller bearings") && bmd.getFullCompNoCage()) || (bearingNameString.equalsIgnoreCase("CARB toroidal roller bearings") && bmd.getFullCompNoCage())) {
			// The tenth is taken after the 30000 cap, so these bearings never exceed 3000.
			lubrInterval_2 = lubrInterval_2/10;
		}
		////////////////////////
		
		return lubrInterval_2;
	}

	// this method calculates grease quantity basd on inputs from Replenishment field
	private static double calculateGreaseQuantity() {
		//variable declaration and assignment
		BearingManager.BearingDimensionValues bdv = BearingManager.getBearingDimensionValues();
		BearingTypeChoice bmdc = BearingManager.getBearingTypeChoice();
		while (bmdc.getSubchoice() != null) {
			bmdc = bmdc.getSubchoice();
		}
		double od = bdv.outerDiameterValue.getMetricValue();
		double w = bdv.widthValue.getMetricValue();	
		double rv = ((ConditionsManager.ReplenishmentData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.Replenishment).getValue().getData()).getReplenishFact(); // replenishment factor
		
		// calculation of grease quantity
		return rv * od * w;
	}

	// this method calculates the feed rate based on corrected relubrication interval and grease quantity
	private static double calculateFeedRate(double corrInt, double grease, double opTime) {
		Log.d("calculateFeedRate", "-----" + corrInt + " " + grease + " " + opTime);
		//variable declaration and assignment
		
			//FR = (GREASE / RELUB) *24
		double fr = (grease/corrInt)*24;
		double ambTemp = ConditionsManager.getConditionsValues().ambientTemperatureValue.getMetricValue();
	
		LubricatorType lt = LubricatorManager.getLubricatorTypeChoice().getType();
		String lname = lt.getInfo().getName();// for checking the name like Lagd60, lagd125 and lagd400
		if (lname.equalsIgnoreCase("lagd 60") || lname.equalsIgnoreCase("lagd 125")) {
			if (ambTemp < -10) {
				fr = fr * 2.0;
			}
			if (ambTemp > 40) {
				fr = fr / 2.0;
			}
			// The doubling is unconditional for LAGD 60 and LAGD 125. Below -10 the rate is
			// multiplied by 4 in total, above 40 by 1 in total, and in between by 2. Both bounds
			// are strict.
			fr = fr * 2.0;
		}
		return fr;
	}
	
	/**
	 * This fills only the four numbers. Warnings and flags stay unset until calculateResults adds
	 * them.
	 */
	@SuppressLint("NewApi")
	private static Results calculateResultsWithoutWarnings(){
		// calculate relubrication interval
		double lubrInt = calculateRelubricationInterval();

		// calcuate corrected relubrication interval
		double corrInt = calculateCorrectedRelubricationInterval(lubrInt);

		// calculate grease quantity
		double greaseQty = calculateGreaseQuantity();
		
		// calculate feed rate
		double opTime = ((ConditionsManager.OpHoursDayData) ConditionsManager.getConditionValueChoice(ConditionsManager.EnumCondition.OpHoursDay).getValue().getData()).getOpHoursDay();
		double feedRate = calculateFeedRate(corrInt, greaseQty, opTime);
		
		// show the result
		return new InternalResults(lubrInt, corrInt, greaseQty, feedRate);
	}
	
	/**
	 * It returns result after calculating corrected interval and feed rate 
	 *
	 */
	public static Results calculateResults() {
		
		// internal result is used to compare and compute the feed rate value along with lubricator list since by default contains all lubricators
		InternalResults res = (InternalResults) ResultsManager.calculateResultsWithoutWarnings();
	
		// compute grease list according to user input
		ResultsManager.computeGreaseList();

		// compute lubricator list according to the grease availability
		ResultsManager.computeLubricatorList(res.feedRate);

		// get the warnings
		res.warnings = ResultsManager.updateWarnings();
		// updateWarnings resets and then sets these shared static flags. They are copied only
		// after it returns, so each result carries the flags of its own call.
		res.isLubIntervalWarn = isLubIntervalWarn;
		res.isSelectionWarn = isSelectionWarn;
		return res;
	
	}

	/**
	 * This recomputes all four values just to get the feed rate. It refreshes lubricator flags
	 * only, leaving the grease list and warnings untouched.
	 */
	public static void computeLubricatorList() {
		ResultsManager.computeLubricatorList(calculateResultsWithoutWarnings().getFeedRate());

	}
}
