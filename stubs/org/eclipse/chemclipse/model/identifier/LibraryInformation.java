/*
 * Stand-in (stubs/): plain library information. Equal values make equal keys, so the same
 * compound read from two files is one map key.
 */
package org.eclipse.chemclipse.model.identifier;

import java.util.Objects;

public class LibraryInformation implements ILibraryInformation {

	private String name = "";
	private String casNumber = "";
	private String inChI = "";
	private String referenceIdentifier = "";

	public LibraryInformation() {

	}

	public LibraryInformation(ILibraryInformation libraryInformation) {

		this.name = libraryInformation.getName();
		this.casNumber = libraryInformation.getCasNumber();
		this.inChI = libraryInformation.getInChI();
		this.referenceIdentifier = libraryInformation.getReferenceIdentifier();
	}

	@Override
	public String getName() {

		return name;
	}

	@Override
	public void setName(String name) {

		this.name = name;
	}

	@Override
	public String getCasNumber() {

		return casNumber;
	}

	public void setCasNumber(String casNumber) {

		this.casNumber = casNumber;
	}

	@Override
	public String getInChI() {

		return inChI;
	}

	public void setInChI(String inChI) {

		this.inChI = inChI;
	}

	@Override
	public String getReferenceIdentifier() {

		return referenceIdentifier;
	}

	public void setReferenceIdentifier(String referenceIdentifier) {

		this.referenceIdentifier = referenceIdentifier;
	}

	@Override
	public int hashCode() {

		return Objects.hash(name, casNumber, inChI, referenceIdentifier);
	}

	@Override
	public boolean equals(Object obj) {

		if(this == obj) {
			return true;
		}
		if(obj == null || getClass() != obj.getClass()) {
			return false;
		}
		LibraryInformation other = (LibraryInformation)obj;
		return Objects.equals(name, other.name) && Objects.equals(casNumber, other.casNumber) && Objects.equals(inChI, other.inChI) && Objects.equals(referenceIdentifier, other.referenceIdentifier);
	}
}
