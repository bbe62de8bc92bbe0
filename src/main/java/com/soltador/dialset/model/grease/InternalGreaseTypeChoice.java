package com.soltador.dialset.model.grease;

/**
 * Class of GreaseTypeChoice interface for Dialset internal handling.
 */
public class InternalGreaseTypeChoice implements GreaseTypeChoice {
	
	/** The type. */
	InternalGreaseType type;
	
	/**
	 * Instantiate a new internal grease type choice model
	 * with no grease type defined.
	 */
	InternalGreaseTypeChoice() {
	}

	/**
	 * Instantiate a new internal grease type choice model
	 * with a defined grease type.
	 *
	 * @param type the type
	 */
	InternalGreaseTypeChoice(InternalGreaseType type) {
		this.type = type;
	}

	/* (non-Javadoc)
	 * @see com.soltador.dialset.model.grease.GreaseTypeChoice#getType()
	 */
	@Override
	public GreaseType getType() {
		// Null only if the no-argument constructor was used; GreaseManager and choose() always
		// pass a type.
		return type;
	}
}
