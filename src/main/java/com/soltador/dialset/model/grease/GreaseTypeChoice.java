package com.soltador.dialset.model.grease;

/**
 * Models the current state relating to the selected Grease Type.
 * Held by the Grease Manager until a new selection is made, when 
 * a new instance is created and assigned.
 */
public interface GreaseTypeChoice {

	/**
	 * Gets the interface of selected grease when intialized or when a new
	 * grease is selected.
	 *
	 * @return the grease type, including information and data.
	 */
	public GreaseType getType();

}
