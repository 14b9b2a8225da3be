/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it carries an exception of the UnboundID LDAP SDK as its cause.
 */
package org.forgerock.opendj.ldap;

/**
 * Thrown when an LDAP operation fails or its result is an error.
 */
public class ErrorResultException extends Exception {

	/**
	 * Constructor for an ErrorResultException.
	 * @param cause The UnboundID exception that caused the trouble.
	 */
	public ErrorResultException(final Exception cause) {
		// Unlike OpenDJ's, this carries no Result or result code.
		super(cause.getMessage(), cause);
	}

}
