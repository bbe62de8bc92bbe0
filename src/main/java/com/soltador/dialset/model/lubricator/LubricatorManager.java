/*
 * Builds, once at class load, a fixed catalogue of lubricator models. Each model pairs display
 * info and a product page with grease-compatibility flags, an ambient temperature range and a
 * settings-result object bound to a text file name. Static fields initialise in textual order:
 * every model is created first, then the static block attaches the LAGD 1000 power-supply subtype
 * tree, then the top-level array gathers the models and the default choice takes its first entry.
 * Callers reach the data only through the two static getters, which return the shared objects
 * themselves rather than copies.
 */
package com.soltador.dialset.model.lubricator;

import com.soltador.dialset.global.R;
import com.soltador.dialset.model.lubricator.InternalLubricatorType.Data;
import com.soltador.dialset.model.lubricator.InternalLubricatorType.Info;
import com.soltador.dialset.model.lubricator.InternalLubricatorType.Info.Ext;
import com.soltador.dialset.model.lubricator.InternalLubricatorType.SettingsResultGeneric;
import com.soltador.dialset.model.lubricator.InternalLubricatorType.SettingsResultLADG1000;
import com.soltador.dialset.model.lubricator.InternalLubricatorType.SettingsResultLADG400;
import com.soltador.dialset.model.lubricator.InternalLubricatorType.SettingsResultLADTLMP;

public final class LubricatorManager {

	/**
	 * Degree sign character, U+00B0.
	 */
	private static char degree = (char)0x00B0;
	
	/// TODO create more specific objects that in general type description
	private static InternalLubricatorType lagd60 = 
			new InternalLubricatorType(
					new Info( "LAGD 60",
							  R.drawable.lagd60, 
							  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/single-point-automatic-lubricators/gas-driven-single-point-automatic-lubricators/index.html")
							),
					new Data( true, // unspecified
		  					  false, // LGMT2
		  					  true, // LGHP2 
		  					  true, // LGGB2
		  					  true, // LGEP2
		  					  false, // LGEV2
		  					  false, // LGFP2
		  					  false, // LGWA2 
		  					  true, // LGWM1
		  					  false, // LGWM2
		  					  false, // LGMT3
		  					  true, // LGHB2
		  					  true, // LGEM2
		  					  false, // LGLT2
		  					  -20, // temp min
		  					  60 // temp max
		  					  ),
					null, //no subtypes
					new SettingsResultGeneric("setting_result_for_lagd_60.txt")
			);
	
	
	
	/**
	 * Same flags and -20 to 60 range as LAGD 60 except LGLT2, which is true here; it also uses the
	 * generic settings result, with its own file name.
	 */
	private static InternalLubricatorType lagd125 = 
			new InternalLubricatorType(
					new Info( "LAGD 125",
							  R.drawable.lagd125, 
							  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/single-point-automatic-lubricators/gas-driven-single-point-automatic-lubricators/index.html")
							),
					new Data( true, // unspecified
		  					  false, // LGMT2
		  					  true, // LGHP2 
		  					  true, // LGGB2
		  					  true, // LGEP2
		  					  false, // LGEV2
		  					  false, // LGFP2
		  					  false, // LGWA2 
		  					  true, // LGWM1
		  					  false, // LGWM2
		  					  false, // LGMT3
		  					  true, // LGHB2
		  					  true, // LGEM2
		  					  true, // LGLT2
		  					  -20, // temp min
		  					  60 // temp max
		  					  ),
					null, //no subtypes
					new SettingsResultGeneric("setting_result_for_lagd_125.txt")
			);
	

	
	/**
	 * Every flag is true and the range is 0 to 40, the narrowest in the catalogue. Results come
	 * from the LAGD 400 settings class rather than the generic one.
	 */
	private static InternalLubricatorType lagd400 = 
			new InternalLubricatorType(
					new Info( "LAGD 400",
							  R.drawable.lagd400, 
							  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/multi-point-automatic-lubricators/multiple-automatic-lubricator-LAGD-400/index.html")
							),
					new Data( true, // unspecified
		  					  true, // LGMT2
		  					  true, // LGHP2 
		  					  true, // LGGB2
		  					  true, // LGEP2
		  					  true, // LGEV2
		  					  true, // LGFP2
		  					  true, // LGWA2 
		  					  true, // LGWM1
		  					  true, // LGWM2
		  					  true, // LGMT3
		  					  true, // LGHB2
		  					  true, // LGEM2
		  					  true, // LGLT2
		  					  0, // temp min
		  					  40 // temp max
		  					  ),
					null, //no subtypes
					new SettingsResultLADG400("setting_result_for_lagd_400.txt")
			);
	
	
		/**
		 * Accepts every grease flag over 0 to 75 and is the only model using the TLMP settings
		 * result class.
		 */
		private static InternalLubricatorType lagdTLMP = 
			new InternalLubricatorType(
					new Info( "TLMP",
							  R.drawable.tlmp, 
							  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/multi-point-automatic-lubricators/multipoint-automatic-lubricator-TLMP-series/index.html")
							),
					new Data( true, // unspecified
		  					  true, // LGMT2
		  					  true, // LGHP2 
		  					  true, // LGGB2
		  					  true, // LGEP2
		  					  true, // LGEV2
		  					  true, // LGFP2
		  					  true, // LGWA2 
		  					  true, // LGWM1
		  					  true, // LGWM2
		  					  true, // LGMT3
		  					  true, // LGHB2
		  					  true, // LGEM2
		  					  true, // LGLT2
		  					  0, // temp min
		  					  75 // temp max
		  					  ),
					null, //no subtypes
					new SettingsResultLADTLMP("setting_result_for_lagd_400.txt")
			);
	
	/**
	 * Built with a null subtype collection because its power-supply tree is attached in the static
	 * block below. Its flags reject LGMT2, LGHP2, LGEV2, LGFP2 and LGMT3, and its -25 to 75 range
	 * is the widest listed.
	 */
	private static InternalLubricatorType lagd1000 = 
			new InternalLubricatorType(
					new Info( "LAGD 1000",
							  R.drawable.lagd1000, 
							  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/multi-point-automatic-lubricators/multipoint-automatic-lubricator-LAGD-1000-series/index.html")
							),
					new Data( true, // unspecified
		  					  false, // LGMT2
		  					  false, // LGHP2 
		  					  true, // LGGB2
		  					  true, // LGEP2
		  					  false, // LGEV2
		  					  false, // LGFP2
		  					  true, // LGWA2 
		  					  true, // LGWM1
		  					  true, // LGWM2
		  					  false, // LGMT3
		  					  true, // LGHB2
		  					  true, // LGEM2
		  					  true, // LGLT2
		  					  -25, // temp min
		  					  75 // temp max
		  					  ),
					null,
					new SettingsResultLADG1000("setting_result_for_lags_1000.txt")
			);
		// LAGD 1000 power supply variants, each with its own set of options
		static
		{
			// Java runs static initialisers in textual order, so this block must stay below the
			// lagd1000 declaration; otherwise lagd1000 would still be null and
			// setSubtypesCollection would throw a NullPointerException. Subtype entries carry only
			// an Info with a name, and no Data or settings result.
			InternalLubricatorType[] powerSupplies = new InternalLubricatorType[]{
									new InternalLubricatorType(new Info("Battery")),
									new InternalLubricatorType(new Info("AC")),
									new InternalLubricatorType(new Info("DC"))
			};
			// Attaches the three supplies as the first subtype level of LAGD 1000.
			lagd1000.setSubtypesCollection(powerSupplies);
			// Indexes 0, 1 and 2 follow the order of the array above (Battery, AC, DC), so
			// reordering that initialiser hands each supply the wrong option list. Battery gets
			// four labelled options, 6 to 12 in steps of 2.
			powerSupplies[0].setSubtypesCollection( 
							new InternalLubricatorType[]{
												new InternalLubricatorType(new Info("6")),
												new InternalLubricatorType(new Info("8")),
												new InternalLubricatorType(new Info("10")),
												new InternalLubricatorType(new Info("12"))
							});
			// AC gets six options, 10 to 20 in steps of 2. Each supply gets freshly built objects,
			// so the AC and DC lists share no instances.
			powerSupplies[1].setSubtypesCollection(
							new InternalLubricatorType[]{
												new InternalLubricatorType(new Info("10")),
												new InternalLubricatorType(new Info("12")),
												new InternalLubricatorType(new Info("14")),
												new InternalLubricatorType(new Info("16")),
												new InternalLubricatorType(new Info("18")),
												new InternalLubricatorType(new Info("20"))
							});
			// DC repeats AC's six labels with separate instances.
			powerSupplies[2].setSubtypesCollection(
							new InternalLubricatorType[]{
												new InternalLubricatorType(new Info("10")),
												new InternalLubricatorType(new Info("12")),
												new InternalLubricatorType(new Info("14")),
												new InternalLubricatorType(new Info("16")),
												new InternalLubricatorType(new Info("18")),
												new InternalLubricatorType(new Info("20"))
							});
		}
		
		/**
		 * Accepts every grease flag over -25 to 70.
		 */
		private static InternalLubricatorType tlmr120 = 
				new InternalLubricatorType(
						new Info( "TLMR 120ml",
								  R.drawable.tlmr120, 
								  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/single-point-automatic-lubricators/electro-mechanical-single-point-automatic-lubricant-dispenser/index.html")
								),
						new Data( true, // unspecified
			  					  true, // LGMT2
			  					  true, // LGHP2 
			  					  true, // LGGB2
			  					  true, // LGEP2
			  					  true, // LGEV2
			  					  true, // LGFP2
			  					  true, // LGWA2 
			  					  true, // LGWM1
			  					  true, // LGWM2
			  					  true, // LGMT3
			  					  true, // LGHB2
			  					  true, // LGEM2
			  					  true, // LGLT2
			  					  -25, // temp min
			  					  70 // temp max
			  					  ),
						null, //no subtypes
						new SettingsResultGeneric("setting_result_for_tlmr_120.txt")
				);
				
				
		/**
		 * Same -25 to 70 range as the 120 ml model, but only the unspecified, LGGB2 and LGEM2
		 * flags are true.
		 */
		private static InternalLubricatorType tlmr380 = 
				new InternalLubricatorType(
						new Info( "TLMR 380ml",
								  R.drawable.tlmr380, 
								  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/single-point-automatic-lubricators/electro-mechanical-single-point-automatic-lubricant-dispenser/index.html")
								),
						new Data( true, // unspecified
			  					  false, // LGMT2
			  					  false, // LGHP2 
			  					  true, // LGGB2
			  					  false, // LGEP2
			  					  false, // LGEV2
			  					  false, // LGFP2
			  					  false, // LGWA2 
			  					  false, // LGWM1
			  					  false, // LGWM2
			  					  false, // LGMT3
			  					  false, // LGHB2
			  					  true, // LGEM2
			  					  false, // LGLT2
			  					  -25, // temp min
			  					  70 // temp max
			  					  ),
						null, //no subtypes
						new SettingsResultGeneric("setting_result_for_tlmr_380.txt")
				);
				
		/**
		 * TLSD 125 and TLSD 250 share identical flags and the 0 to 50 range, differing only in
		 * name, image and settings file name.
		 */
		private static InternalLubricatorType tlsd125 = 
				new InternalLubricatorType(
						new Info( "TLSD 125",
								  R.drawable.tlsd125, 
								  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/single-point-automatic-lubricators/electro-mechanical-single-point-automatic-lubricators/index.html")
								),
						new Data( true, // unspecified
			  					  false, // LGMT2
			  					  true, // LGHP2 
			  					  true, // LGGB2
			  					  true, // LGEP2
			  					  false, // LGEV2
			  					  false, // LGFP2
			  					  false, // LGWA2 
			  					  true, // LGWM1
			  					  false, // LGWM2
			  					  false, // LGMT3
			  					  false, // LGHB2
			  					  true, // LGEM2
			  					  true, // LGLT2
			  					  0, // temp min
			  					  50 // temp max
			  					  ),
						null, //no subtypes
						new SettingsResultGeneric("setting_result_for_tlsd125.txt")
				);
				
		/**
		 * Its Data matches TLSD 125 exactly, so a compatibility change meant for both models must
		 * be made in both places.
		 */
		private static InternalLubricatorType tlsd250 = 
				new InternalLubricatorType(
						new Info( "TLSD 250",
								  R.drawable.tlsd250, 
								  new Ext("http://www.lubricator-vendor.example/group/products/lubrication-solutions/lubrication-systems/single-point-automatic-lubricators/electro-mechanical-single-point-automatic-lubricators/index.html")
								),
						new Data( true, // unspecified
			  					  false, // LGMT2
			  					  true, // LGHP2 
			  					  true, // LGGB2
			  					  true, // LGEP2
			  					  false, // LGEV2
			  					  false, // LGFP2
			  					  false, // LGWA2 
			  					  true, // LGWM1
			  					  false, // LGWM2
			  					  false, // LGMT3
			  					  false, // LGHB2
			  					  true, // LGEM2
			  					  true, // LGLT2
			  					  0, // temp min
			  					  50 // temp max
			  					  ),
						null, //no subtypes
						new SettingsResultGeneric("setting_result_for_tlsd250.txt")
				);
		
		
		/**
		 * Declared after every model field so that, under textual static initialisation, it
		 * captures the built objects rather than nulls. It lists only top-level models; the LAGD
		 * 1000 supplies are reachable through that entry's subtypes. Index 0 also serves as the
		 * default choice.
		 */
		private static InternalLubricatorType[] lubricatorTypeCollection = new InternalLubricatorType[]{
   			lagd60,
   			lagd125,
   			lagd400,
   			lagdTLMP,
   			lagd1000,
   			tlmr120,
   			tlmr380,
   			tlsd125,
   			tlsd250
		};
	
		/**
		 * Package-private and non-final, so other classes in this package can read or reassign the
		 * current choice directly. It starts on the first collection entry, LAGD 60, with a null
		 * subchoice.
		 */
		static InternalLubricatorTypeChoice lubricatorTypeChoice = 
			new InternalLubricatorTypeChoice(lubricatorTypeCollection[0], null);
	
	
	/**
	 * Returns the one shared choice object, typed as the getter-only interface; each call yields
	 * the same instance until the field is reassigned.
	 */
	public static LubricatorTypeChoice getLubricatorTypeChoice()
	{
		return lubricatorTypeChoice;
	}
	
	/**
	 * Returns the static array itself, so writing into it alters the catalogue seen by every later
	 * caller.
	 */
	public static LubricatorType[] getLubricatorTypeCollection()
	{
		return lubricatorTypeCollection;
	}
	
}
