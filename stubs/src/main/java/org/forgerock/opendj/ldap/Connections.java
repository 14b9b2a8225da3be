/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: the bind is done by the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap;

import org.forgerock.opendj.ldap.requests.BindRequest;

import com.unboundid.ldap.sdk.LDAPException;

/**
 * Factory for connection factories.
 */
public final class Connections {

	/**
	 * Constructor for Connections, which has only static methods.
	 */
	private Connections() {
		// nope
	}

	/**
	 * Creates a factory whose connections are authenticated.
	 * @param factory The factory that opens the connections.
	 * @param request The bind performed on each new connection.
	 * @return A factory of authenticated connections; a failed bind throws
	 * ErrorResultException.
	 */
	public static ConnectionFactory newAuthenticatedConnectionFactory(
			final ConnectionFactory factory, final BindRequest request) {
		return () -> {
			final Connection connection = factory.getConnection();
			try {
				request.bind(connection.ldap);
			} catch (final LDAPException e) {
				connection.close();
				throw new ErrorResultException(e);
			} // try bind
			return connection;
		};
	}

}
