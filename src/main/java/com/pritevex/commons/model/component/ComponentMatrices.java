package com.pritevex.commons.model.component;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The component matrices that are exported together.
 */
public class ComponentMatrices {

	private List<ComponentMatrix> componentMatrices = new ArrayList<>();

	public void add(ComponentMatrix componentMatrix) {

		componentMatrices.add(componentMatrix);
	}

	/**
	 * Returns the matrices as JSON, indented when prettyPrint is set.
	 */
	public static String extractSettings(ComponentMatrices componentMatrices, boolean prettyPrint) {

		GsonBuilder gsonBuilder = new GsonBuilder();
		if(prettyPrint) {
			gsonBuilder.setPrettyPrinting();
		}
		Gson gson = gsonBuilder.create();
		return gson.toJson(componentMatrices);
	}
}
