/*
 * Implements one selectable option that holds its display text and payload and points back at its
 * group's shared choice. Calling choose, or passing the default flag at construction, writes this
 * option into the choice, so the most recent writer in a group is the selection.
 */
package com.soltador.dialset.model.conditions;

class InternalConditionValue implements ConditionValue {
	InternalConditionValueChoice choice;
	ConditionValue.Info info;
	ConditionValue.Data data;
	boolean chosen;

	static class Info implements ConditionValue.Info {
		String name;
		String desc;

		Info() {
		}

		Info( String name, String desc ) {
			this.name = name;
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}

		public String getName() {
			return name;
		}
	}

	InternalConditionValue() {}

	InternalConditionValue( InternalConditionValue.Info info, ConditionValue.Data data, InternalConditionValueChoice choice) {
		this( info, data, choice, false );
	}


	InternalConditionValue( ConditionValue.Info info, ConditionValue.Data data, InternalConditionValueChoice choice, boolean default_value ) {
		this.info = info;
		this.data = data;
		this.choice = choice;
		// With a null choice, the option can never become selected.
		if( choice != null && default_value  ) {
			this.choice.value = this;
		}
	}

	public void choose() {
		if( choice != null ) {
			choice.value = this;
		}
	}

	public Data getData() {
		return data;
	}

	public ConditionValue.Info getInfo() {
		return info;
	}

}
