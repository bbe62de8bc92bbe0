/*
 * Defines one selectable condition option: its display text, its payload, and a way to select it.
 */
package com.soltador.dialset.model.conditions;

public interface ConditionValue {

	public static interface Info {
		String getDesc();
		String getName();
	}
	
	public static interface Data {	}

	void choose();

	Data getData();

	Info getInfo();

}
