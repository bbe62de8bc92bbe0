/*
 * Pairs a selected lubricator type with a nested choice, which the manager starts as null.
 */
package com.soltador.dialset.model.lubricator;

public interface LubricatorTypeChoice {
	LubricatorType getType();
	LubricatorTypeChoice getSubchoice();
}
