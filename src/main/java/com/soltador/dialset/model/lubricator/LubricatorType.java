/*
 * Describes one node of the lubricator catalogue: display info with extended product text,
 * per-grease compatibility flags with ambient temperature limits, child types forming a tree, and
 * a calculation that turns interval, quantity and feed rate into a displayable result.
 */
package com.soltador.dialset.model.lubricator;

import android.content.Context;

public interface LubricatorType {
 	 
	Info getInfo();
	Data getData();
	LubricatorType[] getSubCollection();
	/**
	 * Builds the result for the given context from the corrected relubrication interval, the
	 * grease quantity and the feed rate.
	 */
	SettingsResults getSettingsResults(Context activityContext, double relubricationInterval, double greaseQuantity, double feedRate);
	
	public void choose();
	
	/**
	 * Plain mutable holder with public fields: an image resource id plus text, comment and warning
	 * strings.
	 */
	public static class SettingsResults
	{
		public int imageResId;
		public String text;
		public String comment;
		public String warning;
	}
	
	public interface Info {
		int getImageResourceId();
		Ext getExt();
		
		String getName();
		boolean isActive();			
		void setActive(boolean active);
		
	    public interface Ext{		    	
		    String getInfoUrl();
		    String getNumberOfPoints();
		    String getAvailableLubricants();
		    String getReusable();
		    String getPowerSupply();
		    String getMonitoring();
		    String getContainerCapacity();
		    String getApprovals();
		    String getTemperatureRange();
		    String getIPRating();
		    String getMaximumFeedLine();
	    }
	}
	
	public interface GreaseCompatibility {
		String greaseName();
		boolean isCompatibile();				
	}
	
	public interface Data
	{ 	
		boolean getUnspecified();
		boolean getLGMT2();
		boolean getLGHP2();
		boolean getLGGB2();
		boolean getLGEP2();
		boolean getLGEV2();
		boolean getLGFP2();
		boolean getLGWA2();
		boolean getLGWM1();
		boolean getLGWM2();
		boolean getLGMT3();
		boolean getLGHB2();
		boolean getLGEM2();
		boolean getLGLT2();

		int getAmbTempMin();
		int getAmbTempMax();
	
		/**
		 * Looks up one grease's compatibility by key, alongside the fixed per-grease getters
		 * above.
		 */
		GreaseCompatibility getGreaseCompatibility(String key);
	}
	
}
