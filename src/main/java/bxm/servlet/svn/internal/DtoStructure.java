/*
 * Holds one DTO's transaction code, package, name and OMM structure, plus Java file bytes supplied
 * later through setJavaFileBinary.
 */
package bxm.servlet.svn.internal;

import bxm.omm.structure.OmmStructure;

public class DtoStructure {
	
	public DtoStructure(String trxCd, String packages, String name, OmmStructure ommStructure) {
		this.trxCd = trxCd;
		this.packages = packages;
		this.dtoName = name;
		this.ommStructure = ommStructure;
	}

	/**
	 * The fields are package-private, so classes in this package can read them without the
	 * accessors. The constructor leaves javaUse false and javaFileBinary null.
	 */
	String trxCd;
	String packages;
	String dtoName;
	OmmStructure ommStructure;
	boolean javaUse;
	byte[] javaFileBinary;
	
	public String getTrxCd() { return trxCd; }
	public void setTrxCd(String trxCd) { this.trxCd = trxCd; }

	public String getPackages() { return packages; }
	public void setPackages(String packages) { this.packages = packages; }

	public void setDtoName(String dtoName) { this.dtoName = dtoName; }
	public String getDtoName() { return dtoName; }

	/**
	 * Writes the same dtoName field as setDtoName.
	 */
	public void setName(String dtoName) { this.dtoName = dtoName; }

	public OmmStructure getOmmStructure() { return ommStructure; }
	public void setOmmStructure(OmmStructure ommStructure) { this.ommStructure = ommStructure; }

	/**
	 * Both accessors pass the array reference itself, not a copy.
	 */
	public byte[] getJavaFileBinary() { return javaFileBinary; }
	public void setJavaFileBinary(byte[] javaFileBinary) { this.javaFileBinary = javaFileBinary; }
	
}
