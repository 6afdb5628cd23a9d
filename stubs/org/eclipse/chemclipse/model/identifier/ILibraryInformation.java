/*
 * Stand-in (stubs/): what a library says of an identified compound.
 */
package org.eclipse.chemclipse.model.identifier;

public interface ILibraryInformation {

	String getName();

	void setName(String name);

	String getCasNumber();

	String getInChI();

	String getReferenceIdentifier();
}
