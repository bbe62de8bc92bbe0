/*
 * Holds one bearing type and a link to a nested choice of the same kind, so choices form a chain
 * that callers walk through getSubchoice.
 */
package com.soltador.dialset.model.bearing;

class InternalBearingTypeChoice implements BearingTypeChoice {
	InternalBearingType type;
	InternalBearingTypeChoice subchoice;
	
	InternalBearingTypeChoice() {}
	InternalBearingTypeChoice( InternalBearingType type, InternalBearingTypeChoice subchoice ) {
		this.type = type;
		this.subchoice = subchoice;
	}
	
	@Override
	public BearingTypeChoice getSubchoice() {
		return subchoice;
		
	}

	@Override
	public BearingType getType() {
		return type;
	}
	
}
