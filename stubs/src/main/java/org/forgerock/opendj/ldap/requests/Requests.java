/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: its requests are run by the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap.requests;

import org.forgerock.opendj.ldap.DN;
import org.forgerock.opendj.ldap.Filter;
import org.forgerock.opendj.ldap.SearchScope;

/**
 * Factory for LDAP requests.
 */
public final class Requests {

	/**
	 * Constructor for Requests, which has only static methods.
	 */
	private Requests() {
		// nope
	}

	/**
	 * Creates a simple bind request.
	 * @param name The DN to bind as.
	 * @param password The password of that DN.
	 * @return The bind request.
	 */
	public static BindRequest newSimpleBindRequest(final String name,
			final char[] password) {
		final String pw = new String(password);
		return connection -> connection.bind(name, pw);
	}

	/**
	 * Creates a search request.
	 * @param name The base DN of the search.
	 * @param scope The scope of the search.
	 * @param filter The filter entries must match.
	 * @param attributes The attributes to return; none means all user
	 * attributes.
	 * @return The search request.
	 */
	public static SearchRequest newSearchRequest(final DN name,
			final SearchScope scope, final Filter filter,
			final String... attributes) {
		return connection -> connection.searchForEntry(name.toString(),
			com.unboundid.ldap.sdk.SearchScope.valueOf(scope.ordinal()),
			filter.toString(), attributes);
	}

}
