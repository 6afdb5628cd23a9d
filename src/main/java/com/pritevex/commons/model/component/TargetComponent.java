/*
 * Holds one compound of a component matrix. The name is fixed at construction and the scalar
 * identifiers have setters. Categories, synonyms and column references are filled by callers
 * through the live sets that the getters return.
 */
package com.pritevex.commons.model.component;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One compound of a component matrix with its identifiers, categories, synonyms and column
 * references.
 */
public class TargetComponent {

	private String name = "";
	private String casNumber = "";
	private String inChI = "";
	private String referenceIdentifier = "";
	private String comment = "";
	/**
	 * Insertion-ordered sets keep entries in the order they were first added and drop repeated
	 * entries.
	 */
	private Set<String> categories = new LinkedHashSet<>();
	private Set<String> synonyms = new LinkedHashSet<>();
	/**
	 * ColumnReference equality uses only the name and the column type, so adding a second
	 * reference for the same column leaves the first one in place.
	 */
	private Set<ColumnReference> columnReferences = new LinkedHashSet<>();

	public TargetComponent(String name) {

		this.name = name;
	}

	public String getName() {

		return name;
	}

	public void setCasNumber(String casNumber) {

		this.casNumber = casNumber;
	}

	public void setInChI(String inChI) {

		this.inChI = inChI;
	}

	public void setReferenceIdentifier(String referenceIdentifier) {

		this.referenceIdentifier = referenceIdentifier;
	}

	public void setComment(String comment) {

		this.comment = comment;
	}

	public Set<String> getCategories() {

		return categories;
	}

	public Set<String> getSynonyms() {

		return synonyms;
	}

	public Set<ColumnReference> getColumnReferences() {

		return columnReferences;
	}
}
