/*
 * Exposes the option currently selected within one condition's option group.
 */
package com.soltador.dialset.model.conditions;

public interface ConditionValueChoice {
	public ConditionValue getValue();
}
