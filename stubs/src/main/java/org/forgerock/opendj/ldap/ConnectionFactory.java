/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves.
 */
package org.forgerock.opendj.ldap;

/**
 * Opens connections to an LDAP server.
 */
public interface ConnectionFactory {

	/**
	 * Opens a connection.
	 * @return A new connection.
	 * @throws ErrorResultException If the connection cannot be opened.
	 */
	Connection getConnection() throws ErrorResultException;

}
