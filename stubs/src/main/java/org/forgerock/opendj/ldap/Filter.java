/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it hands the filters on to the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap;

import com.unboundid.ldap.sdk.LDAPException;

/**
 * A search filter.
 */
public final class Filter {

	/** The filter itself. */
	private final com.unboundid.ldap.sdk.Filter filter;

	/**
	 * Constructor for a Filter.
	 * @param filter The filter itself.
	 */
	private Filter(final com.unboundid.ldap.sdk.Filter filter) {
		this.filter = filter;
	}

	/**
	 * Creates an equality filter.
	 * @param attributeDescription The attribute to match.
	 * @param assertionValue The value it must equal.
	 * @return The filter {@code (attributeDescription=assertionValue)}.
	 */
	public static Filter equality(final String attributeDescription,
			final Object assertionValue) {
		return new Filter(com.unboundid.ldap.sdk.Filter.createEqualityFilter(
			attributeDescription, String.valueOf(assertionValue)));
	}

	/**
	 * Creates a presence filter.
	 * @param attributeDescription The attribute that must be present.
	 * @return The filter {@code (attributeDescription=*)}.
	 */
	public static Filter present(final String attributeDescription) {
		return new Filter(com.unboundid.ldap.sdk.Filter.createPresenceFilter(
			attributeDescription));
	}

	/**
	 * Parses a filter from its RFC 4515 string representation.
	 * @param string The string representation of the filter.
	 * @return The filter.
	 * @throws IllegalArgumentException If the string is not a valid filter.
	 */
	public static Filter valueOf(final String string) {
		try {
			return new Filter(com.unboundid.ldap.sdk.Filter.create(string));
		} catch (final LDAPException e) {
			// Plain IllegalArgumentException here; OpenDJ throws its subclass
			// LocalizedIllegalArgumentException.
			throw new IllegalArgumentException(e.getMessage(), e);
		} // try parse
	}

	/**
	 * Returns the RFC 4515 string representation of this filter.
	 * @return The string representation of this filter.
	 */
	@Override
	public String toString() {
		return filter.toString();
	}

}
