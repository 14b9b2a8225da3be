/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it hands the search on to the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap.requests;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPSearchException;
import com.unboundid.ldap.sdk.SearchResultEntry;

/**
 * A search request for a single entry.
 */
public interface SearchRequest {

	/**
	 * Performs this search on an UnboundID connection.
	 * @param connection The connection to search on.
	 * @return The entry found, or {@code null} if there is none.
	 * @throws LDAPSearchException If the search fails or finds more than one
	 * entry.
	 */
	SearchResultEntry searchForEntry(LDAPConnection connection)
			throws LDAPSearchException;

}
