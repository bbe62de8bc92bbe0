/*
 * Holds one link of a chosen path through the type tree: a type plus the choice one level down,
 * null at the leaf. choose() builds the chain from the root to the chosen type.
 */
package com.soltador.dialset.model.lubricator;

public class InternalLubricatorTypeChoice implements
			LubricatorTypeChoice {
	
	

		InternalLubricatorType type;
		InternalLubricatorTypeChoice subchoice;
	 
		
		InternalLubricatorTypeChoice(){}
		
		InternalLubricatorTypeChoice(InternalLubricatorType type,
				InternalLubricatorTypeChoice subchoice
			
				){
			this.type=type;
			this.subchoice=subchoice;
		 
		}
		 
		@Override
		public LubricatorTypeChoice getSubchoice() {
			
			return subchoice;
		}

		@Override
		public LubricatorType getType() {
			 
			return type;
		}

}
