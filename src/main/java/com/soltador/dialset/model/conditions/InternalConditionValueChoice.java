/*
 * Holds the option currently selected in one group, or null until one is set.
 */
package com.soltador.dialset.model.conditions;

public class InternalConditionValueChoice implements ConditionValueChoice {
	InternalConditionValue value;

	@Override
	public ConditionValue getValue() {
		return value;
	}
}
