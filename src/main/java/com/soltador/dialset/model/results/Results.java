package com.soltador.dialset.model.results;

/**
 * The figures of one calculation, with its warnings. Intervals are in hours, quantities in grams
 * and the feed rate in grams a day.
 */
public interface Results {
	double getRelubricationInterval();

	double getCorrectedRelubricationInterval();

	double getGreaseQuantity();

	double getFeedRate();

	String getWarnings();

	boolean isLubIntervalWarn();

	boolean isSelectionWarn();
}
