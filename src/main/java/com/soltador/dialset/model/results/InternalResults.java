/*
 * Holds one calculation's four figures, set once in the constructor, plus a warning text and two
 * flags. Code in the same package assigns those three directly through the package-private fields,
 * and the getters only read the values back.
 */
package com.soltador.dialset.model.results;

/**
 * Filled by ResultsManager: the four figures through the constructor, the warnings and their
 * flags afterwards.
 */
class InternalResults implements Results {
	double relubricationInterval;
	double correctedRelubricationInterval;
	double greaseQuantity;
	double feedRate;
	/**
	 * getWarnings returns null until this is assigned, and both flags start false.
	 */
	String warnings;
	boolean isLubIntervalWarn;
	boolean isSelectionWarn;

	InternalResults(double relubricationInterval, double correctedRelubricationInterval,
			double greaseQuantity, double feedRate) {
		this.relubricationInterval = relubricationInterval;
		this.correctedRelubricationInterval = correctedRelubricationInterval;
		this.greaseQuantity = greaseQuantity;
		this.feedRate = feedRate;
	}

	@Override
	public double getRelubricationInterval() {
		return relubricationInterval;
	}

	@Override
	public double getCorrectedRelubricationInterval() {
		return correctedRelubricationInterval;
	}

	@Override
	public double getGreaseQuantity() {
		return greaseQuantity;
	}

	@Override
	public double getFeedRate() {
		return feedRate;
	}

	@Override
	public String getWarnings() {
		return warnings;
	}

	@Override
	public boolean isLubIntervalWarn() {
		return isLubIntervalWarn;
	}

	@Override
	public boolean isSelectionWarn() {
		return isSelectionWarn;
	}
}
