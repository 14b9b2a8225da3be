/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: Connection backs it with an attribute of the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap;

/**
 * An attribute of an entry.
 */
public interface Attribute {

	/**
	 * Gets the first value of this attribute.
	 * @return The first value as a String.
	 */
	String firstValueAsString();

}
