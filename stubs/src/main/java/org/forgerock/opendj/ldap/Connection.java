/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it wraps a connection of the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.forgerock.opendj.ldap.requests.SearchRequest;
import org.forgerock.opendj.ldap.responses.SearchResultEntry;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.ResultCode;

/**
 * A connection to an LDAP server.
 */
public final class Connection {

	/** Constant for all logging adventures. */
	private static final Logger LOGGER =
		Logger.getLogger(Connection.class.getName());

	/** The UnboundID connection. */
	final LDAPConnection ldap;

	/**
	 * Constructor for a Connection.
	 * @param ldap The open UnboundID connection.
	 */
	Connection(final LDAPConnection ldap) {
		this.ldap = ldap;
	}

	/**
	 * Searches for exactly one entry.
	 * @param request The search request.
	 * @return The single entry found.
	 * @throws ErrorResultException If the search fails, or finds no entry or
	 * more than one.
	 */
	public SearchResultEntry searchSingleEntry(final SearchRequest request)
			throws ErrorResultException {
		LOGGER.log(Level.FINEST, "Entering searchSingleEntry({0})", request);
		final com.unboundid.ldap.sdk.SearchResultEntry entry;
		try {
			entry = request.searchForEntry(ldap);
		} catch (final LDAPException e) {
			throw new ErrorResultException(e);
		} // try search
		// No entry gives a plain ErrorResultException here; OpenDJ throws its subclass
		// EntryNotFoundException.
		if (null == entry) {
			throw new ErrorResultException(new LDAPException(
				ResultCode.NO_RESULTS_RETURNED, "No entry"));
		} // if no entry
		LOGGER.log(Level.FINEST, "Leaving searchSingleEntry(): {0}", entry);
		return name -> {
			final com.unboundid.ldap.sdk.Attribute attribute =
				entry.getAttribute(name);
			return (null == attribute ? null : attribute::getValue);
		};
	}

	/**
	 * Closes this connection.
	 */
	public void close() {
		ldap.close();
	}

}
