/*
 * Models a tree of lubricator types. Each type carries display info, optional grease and
 * temperature data, child types, and an optional strategy that turns interval, grease quantity and
 * feed rate into a settings result. Constructors and setSubtypesCollection link each child back to
 * its parent. choose() walks those parent links to store the path from the root down to a type in
 * LubricatorManager. Most strategies read semicolon-separated rows from an asset under
 * settings_results/ and pick one by feed rate. One strategy instead reads the stored path, so
 * choose() must run first on a type at least three levels deep.
 */
package com.soltador.dialset.model.lubricator;

import android.content.Context;

import com.soltador.analytics.SKFAnalytics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

class InternalLubricatorType implements LubricatorType{

	/**
	 * Joins two message blocks with a blank line between them, but adds no separator when total is
	 * empty: ("", "W") gives "W", and ("--", "W") gives "--\n\nW".
	 */
	private static String concatinateWarnings(String total, String addition) {
		if (total.length() > 0) {
			total += "\n\n";
		}
		total += addition;
		return total;
	}

		
	  /**
	   * Strategy held by each settings-capable type; implementations receive all three inputs even
	   * where they use only some, e.g. the generic table looks only at feedRate.
	   */
	  interface SettingsResult{
		 

			public SettingsResults getSettingsResults(Context context,  double relubricationInterval,   double greaseQuantity,  double feedRate ) ;

	 
	}
	  /**
	   * Table lookup keyed on feed rate; fileName names an asset under settings_results/ whose
	   * lines hold lower bound; text; drawable name; optional warning.
	   */
	  static class SettingsResultGeneric implements SettingsResult {
		  protected String fileName;
		  public SettingsResultGeneric(String fileName){
			  this.fileName=fileName;
		  }

		@Override
		public SettingsResults getSettingsResults(Context context, double relubricationInterval, double greaseQuantity, double feedRate) {
			SettingsResults r=new SettingsResults();
			final ArrayList<String[]> table = new ArrayList<String[]>();
			// An IOException is reported to analytics and swallowed, so the lookup goes on with
			// whatever rows were read before the failure.
			try (DataInputStream inputReader = new DataInputStream(context.getAssets().open("settings_results/"+fileName))) {

				String line;
				while((line = inputReader.readLine()) != null) {
					String[] rowValues = line.split(";");
					// Lines with no semicolon, such as blank lines, are dropped here, so every
					// kept row has at least a bound and a text.
					if(rowValues.length>1) table.add(rowValues);
				}
			} catch (IOException e) {
				SKFAnalytics.Service.INSTANCE.trackHandledError(e);
			}
			// Row 0 is the fallback when feedRate is not above any bound.
			String[] row=table.get(0);
			// Scanning from the end picks the last row in file order whose bound is strictly below
			// feedRate; with bounds 0, 5, 10, a rate of 7 picks the 5 row and a rate of exactly 5
			// picks the 0 row.
			for (int i=table.size()-1;i>=0;i--){
				double lowerBound=Double.valueOf(table.get(i)[0]);

				if (feedRate > lowerBound ){

					row=table.get(i);

					break;
				}
			}
			// Column 2 is resolved by name to a drawable in this package; getIdentifier returns 0
			// when no drawable has that name.
			r.imageResId=context.getResources().getIdentifier(row[2],"drawable",context.getPackageName());
			r.text=row[1];
			if(row.length>3){
				// Character 174 is the registered sign, so "(R)" in the asset text is shown as
				// that symbol; the warning also gets a leading newline.
				r.warning="\n"+row[3].replace("(R)",String.valueOf(((char)174)));

			}

			return r;
		}


	}
	  /**
	   * Variant whose rows hold lower bound; increment; text template; optional warning, and whose
	   * text includes a value rounded to a step of the row's increment.
	   */
	  static class SettingsResultLADG400 extends  SettingsResultGeneric{


		  public SettingsResultLADG400(String fileName) {
			super(fileName);
		}

		@Override
		public SettingsResults getSettingsResults(Context context, double relubricationInterval, double greaseQuantity, double feedRate) {
			SettingsResults r=new SettingsResults();
			final ArrayList<String[]> table = new ArrayList<String[]>();
			try (DataInputStream inputReader = new DataInputStream(context.getAssets().open("settings_results/"+fileName))) {

				String line;
				while((line = inputReader.readLine()) != null) {
					String[] rowValues = line.split(";");
					// Unlike the generic reader, every line is kept, including ones without a
					// semicolon.
					table.add(rowValues);
				}
			} catch (IOException e) {
				SKFAnalytics.Service.INSTANCE.trackHandledError(e);
			}

			// The rate is raised by dividing by 0.9 before lookup, so 0.9 becomes 1.0.
			feedRate/=.9d;



			// Defaults for when no bound is below the adjusted rate: text "--" and the first row's
			// warning, if it has one.
			r.text = "--";
			if (table.get(0).length>3) {
				r.warning = table.get(0)[3];
			}
			int lastRow= table.size()-1;
			for (int  i=lastRow;i>=0;i--){
				double lowerBound=Double.valueOf(table.get(i)[0]);

				if (feedRate > lowerBound ){
					String [] row=table.get(i);
							double increment=Double.valueOf(row[1]);

					// A warning on the matched row replaces the first-row default; otherwise the
					// default stays.
					if(row.length>3) r.warning= row[3];

					double dist=0;
					// A zero increment leaves dist at 0, so the shown value is just the lower
					// bound and no division by zero happens.
					if (increment !=0 ) {
						dist=(feedRate - lowerBound)/increment;

					}

					String text=row[2];

					// Example: bound 1, increment 0.5 and adjusted rate 2.2 give dist 2.4, rounded
					// to 2, so "See Calculation" with its quotes becomes "2.00"; String.format
					// uses the default locale, so the decimal mark can differ.
					text=text.replace("\"See Calculation\"", String.format("%.2f",  lowerBound + increment * Math.round((float) dist) ));
					r.text= text;
					// Matching the last row means the rate is above the top bound, so the text
					// falls back to "--" while that row's warning is kept.
					if (i==lastRow){
						r.text="--";
					}
					break;
				}
			}

			return r;
		}


	}

		/**
		 * Builds a pause text from the feed rate alone and adds a warning when the adjusted rate
		 * is above 14 or below 0.08.
		 */
		static class SettingsResultLADTLMP extends SettingsResultGeneric {

		  static final String TLMP14ML_WARN ="This application requires a feed rate in excess of 14 ml a day. Consider combining two outlets for one lubrication point or increase the number of dispense cycles.";
		  static final String TLMP008ML_WARN ="This application requires a flow rate of less than 0.08 ml a day. Please consider environmental conditions and set the TLMP to the minimum setting." ;


		  public SettingsResultLADTLMP(String fileName ) {
			  super(fileName);

		  }

		@Override
		public SettingsResults getSettingsResults(Context context, double relubricationInterval, double greaseQuantity, double feedRate) {
			SettingsResults r=new SettingsResults();
			final ArrayList<String[]> table = new ArrayList<String[]>();
			try (DataInputStream inputReader = new DataInputStream(context.getAssets().open("settings_results/" + fileName))) {

				String line;
				while ((line = inputReader.readLine()) != null) {
					String[] rowValues = line.split(";");
					table.add(rowValues);
				}
			} catch (IOException e) {
				SKFAnalytics.Service.INSTANCE.trackHandledError(e);
			}

			// Same 0.9 adjustment as above, but with a float constant, so the quotient can differ
			// slightly from dividing by 0.9d.
			double tLMP_feedrate = feedRate / .9f;
			// hours between dispenses of 0.2 ml
			double pauseHours= 24d/(tLMP_feedrate/.2);
			// Example: rate 1.0 ml gives 5 dispenses a day, pauseHours = 4.8, so 4 h 48 m.
			int hours=(int) pauseHours,minutes=(int) ((pauseHours-hours)*60);
			// Only hours are capped; minutes keep the value from pauseHours.
			if (hours>59) {
				hours=59;
			}
			// Under one hour the minutes are raised to at least 20, so 0 h 12 m is shown as 0 h 20
			// m.
			if(hours==0) {
				minutes=Math.max(20,minutes);
			}


			r.text ="Pause " +hours+ " h "+minutes+" m";
			// Above 14 the pause text is replaced by "--" and the high-rate warning follows after
			// a blank line; below 0.08 the pause text stays and the low-rate warning is appended.
			if (tLMP_feedrate>14) {
				r.text="--";
				r.text = concatinateWarnings(r.text,TLMP14ML_WARN);
			}
			else {
				if(tLMP_feedrate<.08) {
					r.text = concatinateWarnings(r.text,TLMP008ML_WARN);
				}
			}
			return r;
		}
	}

	/**
	 * Computes two timing values from the interval, the grease quantity and the option on the
	 * stored choice path; feedRate is not used.
	 */
	static class SettingsResultLADG1000 extends SettingsResultGeneric {


		public SettingsResultLADG1000(String fileName) {
			super(fileName);
		}

		@Override
		public SettingsResults getSettingsResults(Context context, double relubricationInterval, double greaseQuantity, double feedRate) {
			SettingsResults r = new SettingsResults();


			// Reads the stored global choice, so choose() must already have set a path at least
			// three levels deep. The second level supplies the power supply and the third the
			// option.
			LubricatorTypeChoice powerSupplyChoice = LubricatorManager.getLubricatorTypeChoice().getSubchoice();


			LubricatorTypeChoice optionChoice = powerSupplyChoice.getSubchoice();
			// The power supply comes from the second level's type name and is matched below only
			// as "battery" or "Battery".
			String powerSupply = powerSupplyChoice.getType().getInfo().getName();


			// The option name must parse as a number, or parseDouble throws.
			String option = optionChoice.getType().getInfo().getName();

			// Example: interval 10 and quantity 1 give 10 / 5 / 1.11 = 1.8.
			double tPa=relubricationInterval/5/(greaseQuantity/.9f);

			// raise the cycle count until the pause is at least 1
			int n=1;
			// Runs only for a positive tPa. Each pass multiplies by the new n, so the total factor
			// is n!: 0.1 becomes 0.2, then 0.6, then 2.4, with n = 4.
			while (tPa > 0 && tPa < 1) {
				tPa *= ++n;

			}

			// The per-cycle factor is 0.2 on battery and 0.1 otherwise, times the cycle count n
			// found above, so option "12" off battery with n = 2 gives 2.4 min.
			double tCo;
			if("battery".equals(powerSupply) || "Battery".equals(powerSupply)) {
				// Example: option "12" on battery with n = 1 gives 2.4 min.
				tCo=Double.parseDouble(option)*.2f*n;
			} else {

				tCo=Double.parseDouble(option)*.1f*n;
			}

			// Both values print with two decimals: tCo in minutes, and tPa in hours on a second
			// line.
			r.text = String.format("tCo=%.2f min\ntPa=%.2f hs", tCo, tPa);

			return r;
		}


	}
	



	/**
	 * Display name, image and extended details for this type.
	 */
	InternalLubricatorType.Info info;
	/**
	 * Grease and temperature data; null for types built with the info-only or no-argument
	 * constructor.
	 */
	InternalLubricatorType.Data data;
	/**
	 * Parent in the tree, set by the parent's configCollection; null for a root, which ends the
	 * walk in choose().
	 */
	private InternalLubricatorType supertype;
	private InternalLubricatorType[] subtypesCollection;
	/**
	 * Null when no strategy was given, in which case getSettingsResults returns null.
	 */
	private  SettingsResult settingsResultTable;
	/**
	 * Pairs a grease display name with whether this type accepts it.
	 */
	static class GreaseCompatibility implements LubricatorType.GreaseCompatibility {

		boolean isCompatible;
		String greaseName;
		GreaseCompatibility(String greaseName,boolean isCompatible){
			this.greaseName=greaseName;
			this.isCompatible=isCompatible;
		}


		@Override
		public String greaseName() {
			return greaseName;
		}


		@Override
		public boolean isCompatibile() {
			return isCompatible;
		}

	}
	/**
	 * Compatibility flags for each grease plus an ambient temperature range; each flag is kept
	 * both as a field for the named getters and as an entry in a list searched by name.
	 */
	static class Data implements LubricatorType.Data{

		boolean unspecified
				,LGEV2
				,LGEM2
				,LGWA2
				,LGHB2
				,LGWM1
				,LGEP2
				,LGMT3
				,LGHP2
				,LGMT2
				,LGLT2

				,LGGB2
				,LGFP2
				,LGWM2
		;

		ArrayList<InternalLubricatorType.GreaseCompatibility> greaseCompatibility = new ArrayList<GreaseCompatibility>();


		int Amb_Temp_min,Amb_Temp_max;

		/**
		 * Parameters come in a different order from the fields and from the list below, so callers
		 * must follow this parameter list, not the field declarations.
		 */
		Data(boolean pUnspecified,boolean pLGMT2,boolean pLGHP2,boolean pLGGB2,boolean pLGEP2
				,boolean pLGEV2
				,boolean pLGFP2,boolean pLGWA2,boolean pLGWM1,boolean pLGWM2,boolean pLGMT3

				,boolean pLGHB2

				,boolean pLGEM2

				,boolean pLGLT2
				,int pAmb_Temp_min
				,int pAmb_Temp_max
		){
			unspecified= pUnspecified;
			LGEV2= pLGEV2;
			LGEM2= pLGEM2;
			LGWA2= pLGWA2;
			LGHB2= pLGHB2;

			LGWM1= pLGWM1;

			LGEP2= pLGEP2;
			LGMT3= pLGMT3;
			LGHP2= pLGHP2;
			LGMT2= pLGMT2;
			LGLT2= pLGLT2;

			LGGB2= pLGGB2;
			LGFP2= pLGFP2;
			LGWM2= pLGWM2;
			// List order is the search order of getGreaseCompatibility; the names have a space
			// before the digit, and lookups must use that spaced form.
			greaseCompatibility.add(new GreaseCompatibility("Unspecified",pUnspecified));
			greaseCompatibility.add(new GreaseCompatibility("LGEV 2",pLGEV2));
			greaseCompatibility.add(new GreaseCompatibility("LGEM 2",pLGEM2));
			greaseCompatibility.add(new GreaseCompatibility("LGWA 2",pLGWA2));
			greaseCompatibility.add(new GreaseCompatibility("LGHB 2",pLGHB2));
			greaseCompatibility.add(new GreaseCompatibility("LGWM 1",pLGWM1));
			greaseCompatibility.add(new GreaseCompatibility("LGEP 2",pLGEP2));
			greaseCompatibility.add(new GreaseCompatibility("LGMT 3",pLGMT3));
			greaseCompatibility.add(new GreaseCompatibility("LGHP 2",pLGHP2));
			greaseCompatibility.add(new GreaseCompatibility("LGMT 2",pLGMT2));
			greaseCompatibility.add(new GreaseCompatibility("LGLT 2",pLGLT2));
			greaseCompatibility.add(new GreaseCompatibility("LGGB 2",pLGGB2));

			greaseCompatibility.add(new GreaseCompatibility("LGFP 2",pLGFP2));
			greaseCompatibility.add(new GreaseCompatibility("LGWM 2",pLGWM2));

			this.Amb_Temp_min = pAmb_Temp_min;
			this.Amb_Temp_max = pAmb_Temp_max;


		}

		@Override
		public int getAmbTempMax() {
			return Amb_Temp_max;
		}

		@Override
		public int getAmbTempMin() {
			return Amb_Temp_min;
		}

		@Override
		public LubricatorType.GreaseCompatibility getGreaseCompatibility(String name) {
			// Case-insensitive linear search; the first matching name wins, and null is returned
			// when nothing matches, including for a null name.
			for (int i = 0; i < greaseCompatibility.size(); i++) {
				if (greaseCompatibility.get(i).greaseName.equalsIgnoreCase(name)) {
					return greaseCompatibility.get(i);
				}
			}
			return null;
		}

		@Override
		public boolean getLGEM2() {
			return LGEM2;
		}

		@Override
		public boolean getLGEP2() {
			return LGEP2;
		}

		@Override
		public boolean getLGEV2() {
			return LGEV2;
		}

		@Override
		public boolean getLGFP2() {
			return LGFP2;
		}

		@Override
		public boolean getLGGB2() {
			return LGGB2;
		}

		@Override
		public boolean getLGHB2() {
			return LGHB2;
		}

		@Override
		public boolean getLGHP2() {
			return LGHP2;
		}

		@Override
		public boolean getLGLT2() {
			return LGLT2;
		}

		@Override
		public boolean getLGMT2() {
			return LGMT2;
		}

		@Override
		public boolean getLGMT3() {
			return LGMT3;
		}

		@Override
		public boolean getLGWA2() {
			return LGWA2;
		}

		@Override
		public boolean getLGWM1() {
			return LGWM1;
		}

		@Override
		public boolean getLGWM2() {
			return LGWM2;
		}

		@Override
		public boolean getUnspecified() {
			return unspecified;
		}
	}







	
	/**
	 * Display data for a type: name, image resource, optional extended details and a mutable
	 * active flag.
	 */
	static class Info  implements LubricatorType.Info{
		static class Ext implements LubricatorType.Info.Ext{

			private String infoUrl;
			private String numberOfPoints;
			private String containerCapacity;
			private String powerSupply;
			private String maximumFeedLine;
			private String temperatureRange;
			private String reusable;
			private String monitoring;
			private String ipRating;
			private String approvals;
			private String availableLubricants;

			 /**
			  * Sets only the info URL; every other detail stays null.
			  */
			 Ext(String pInfoUrl){

				infoUrl= pInfoUrl;
			}

			/**
			 * Sets every detail except the info URL, which stays null.
			 */
			Ext(String pNumberOfPoints, String pContainerCapacity, String pPowerSupply, String pMaximumFeedLine, String pTemperatureRange, String pReusable, String pMonitoring, String pIPRating, String pApprovals, String pAvailableLubricants){
				numberOfPoints = pNumberOfPoints;
				containerCapacity = pContainerCapacity;
				powerSupply = pPowerSupply;
				maximumFeedLine = pMaximumFeedLine;
				temperatureRange = pTemperatureRange;
				reusable = pReusable;
				monitoring = pMonitoring;
				ipRating = pIPRating;
				approvals = pApprovals;
				availableLubricants = pAvailableLubricants;
			}
			@Override
			public String getInfoUrl() {
				return infoUrl;
			}

			@Override
			public String getApprovals() {
				return approvals;
			}

			@Override
			public String getAvailableLubricants() {
				return availableLubricants;
			}

			@Override
			public String getContainerCapacity() {
				return containerCapacity;
			}

			@Override
			public String getIPRating() {
				return ipRating;
			}

			@Override
			public String getMaximumFeedLine() {
				return maximumFeedLine;
			}

			@Override
			public String getMonitoring() {
				return monitoring;
			}

			@Override
			public String getNumberOfPoints() {
				return numberOfPoints;
			}

			@Override
			public String getPowerSupply() {
				return powerSupply;
			}

			@Override
			public String getReusable() {
				return reusable;
			}

			@Override
			public String getTemperatureRange() {
				return temperatureRange;
			}
		}
		private String name;
		/**
		 * Stays -1 when the name-only constructor is used.
		 */
		private int imageResId=-1;

		private Info.Ext ext;
		private boolean active;

		Info(String pName){
			name=pName;
		}

		Info(String pName, int pImageResourceId, Info.Ext pExt){
			name=pName;
			imageResId = pImageResourceId;
			ext =pExt;
		}
		 
		@Override
		public LubricatorType.Info.Ext getExt() {
			
			return ext;
		}
		@Override
		public int getImageResourceId() {
			
			return imageResId;
		}
		@Override
		public String getName() {
			
			return name;
		}

		@Override
		public boolean isActive() {
			return active;
		}

		@Override
		public void setActive(boolean pActive) {
			active=pActive;
		}



	
	}

 
	
	/**
	 * Leaves every field null and links no children.
	 */
	InternalLubricatorType(){}
		
	/**
	 * Links each non-null child back to this type through configCollection; no settings strategy
	 * is set.
	 */
	InternalLubricatorType(Info info, Data data,	
			InternalLubricatorType[] subtypesCollection)
			 {
		
		this.info = info;
		this.data = data;
		this.subtypesCollection = subtypesCollection;
		configCollection();
		 
	 
	}

	/**
	 * Same linking as above, plus the settings strategy used by getSettingsResults.
	 */
	InternalLubricatorType(
			InternalLubricatorType.Info info, InternalLubricatorType.Data data,
			InternalLubricatorType[] subtypesCollection,
			 SettingsResult pTable
	) {
		this.info=info;
		this.data=data;
		this.subtypesCollection=subtypesCollection;
		this.settingsResultTable= pTable;
		configCollection();
	}

	/**
	 * Leaf with info only; data, children and strategy stay null.
	 */
	InternalLubricatorType(InternalLubricatorType.Info info) {
		this.info = info;
		configCollection();
	}



	@Override
	public void choose() { 
		// Builds the path bottom-up: it starts with this type as the leaf and then wraps each
		// ancestor around the chain so far. For root A, child B and grandchild C, C.choose()
		// stores A, B, C, and getSubchoice() walks down from A.
		InternalLubricatorTypeChoice result=new InternalLubricatorTypeChoice(this,null);
		
		for (InternalLubricatorType type=supertype;type!=null;type=type.supertype	){
			result=new InternalLubricatorTypeChoice(type, result);
		}
		
		// Overwrites any previously stored choice; the strategy that reads the path sees only the
		// latest call.
		LubricatorManager.lubricatorTypeChoice =result;
	}

	/**
	 * Null entries are skipped; a child placed in two collections ends up pointing to whichever
	 * parent linked it last.
	 */
	void configCollection() { //set up parent references in subcollections
		if (subtypesCollection !=null) { 
			for (int i=0;i<subtypesCollection.length;i++) {
				if(subtypesCollection[i]!=null)
					subtypesCollection[i].supertype=this;
			}
		}
	 
	}

	@Override
	public LubricatorType.Data getData() {
		 
		return data;
	}

	@Override
	public LubricatorType.Info getInfo() {
		 
		return info;
	}

	@Override
	public SettingsResults getSettingsResults(Context context, double relubricationInterval, double greaseQuantity, double feedRate) {
		return settingsResultTable == null ? null : settingsResultTable.getSettingsResults(context,  relubricationInterval,   greaseQuantity,  feedRate);
	}

	@Override
	public LubricatorType[] getSubCollection() {
	 
		return subtypesCollection;
	}

	/**
	 * Children of the replaced array keep their old supertype link; only the new ones are
	 * relinked.
	 */
	void setSubtypesCollection(InternalLubricatorType[] pSubtypesCollection) {
		subtypesCollection = pSubtypesCollection;
		configCollection();
	}

}
