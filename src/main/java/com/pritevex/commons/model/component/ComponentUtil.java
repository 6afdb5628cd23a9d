package com.pritevex.commons.model.component;

public class ComponentUtil {

	/**
	 * Returns the first component of the given name, or null if there is none.
	 */
	public static TargetComponent getTargetComponent(ComponentMatrix componentMatrix, String name) {

		for(TargetComponent targetComponent : componentMatrix.getTargetComponents()) {
			if(targetComponent.getName().equals(name)) {
				return targetComponent;
			}
		}
		return null;
	}
}
