package com.pritevex.commons.model.component;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named list of target components, with the chromatogram profiles keyed by category (the
 * chromatogram name) and then by column and detector type.
 */
public class ComponentMatrix {

	private String name = "";
	private String identifier = "";
	private List<TargetComponent> targetComponents = new ArrayList<>();
	private Map<String, Map<ColumnDataType, ChromatogramProfile>> chromatogramProfiles = new LinkedHashMap<>();

	public ComponentMatrix(String name) {

		this.name = name;
	}

	public void setIdentifier(String identifier) {

		this.identifier = identifier;
	}

	public void add(TargetComponent targetComponent) {

		targetComponents.add(targetComponent);
	}

	public List<TargetComponent> getTargetComponents() {

		return targetComponents;
	}

	public Map<String, Map<ColumnDataType, ChromatogramProfile>> getChromatogramProfiles() {

		return chromatogramProfiles;
	}
}
