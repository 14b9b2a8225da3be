/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it hands the parsing on to the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap;

import com.unboundid.ldap.sdk.LDAPException;

/**
 * A distinguished name.
 */
public final class DN {

	/** The parsed name. */
	private final com.unboundid.ldap.sdk.DN dn;

	/**
	 * Constructor for a DN.
	 * @param dn The parsed name.
	 */
	private DN(final com.unboundid.ldap.sdk.DN dn) {
		// No equals here, unlike OpenDJ: equal DNs compare unequal.
		this.dn = dn;
	}

	/**
	 * Parses a DN from its string representation.
	 * @param dn The string representation of the DN.
	 * @return The DN.
	 * @throws IllegalArgumentException If the string is not a valid DN.
	 */
	public static DN valueOf(final String dn) {
		try {
			return new DN(new com.unboundid.ldap.sdk.DN(dn));
		} catch (final LDAPException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		} // try parse
	}

	/**
	 * Returns the string representation of this DN.
	 * @return The string representation of this DN.
	 */
	@Override
	public String toString() {
		return dn.toString();
	}

}
