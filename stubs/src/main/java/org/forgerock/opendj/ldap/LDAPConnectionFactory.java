/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it opens connections of the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;

/**
 * Opens plain LDAP or LDAPS connections to one server.
 */
public final class LDAPConnectionFactory implements ConnectionFactory {

	/** Constant for all logging adventures. */
	private static final Logger LOGGER =
		Logger.getLogger(LDAPConnectionFactory.class.getName());

	/** The server's host. */
	private final String host;

	/** The server's port. */
	private final int port;

	/** The connection options. */
	private final LDAPOptions options;

	/**
	 * Constructor for an LDAPConnectionFactory.
	 * @param host The server's host.
	 * @param port The server's port.
	 * @param options The connection options.
	 * @throws NullPointerException If host is null.
	 */
	public LDAPConnectionFactory(final String host, final int port,
			final LDAPOptions options) {
		this.host = Objects.requireNonNull(host, "host");
		this.port = port;
		// Null options are kept here and fail in getConnection; OpenDJ refuses them here.
		this.options = options;
	}

	/**
	 * Opens a connection, over SSL if the options have an SSLContext.
	 * @return The open connection.
	 * @throws ErrorResultException If the connection cannot be opened.
	 */
	@Override
	public Connection getConnection() throws ErrorResultException {
		LOGGER.log(Level.FINEST, "Entering getConnection({0}:{1})",
			new Object[] {host, port});
		final SSLContext ssl = options.sslContext;
		final Connection connection;
		try {
			connection = new Connection(new LDAPConnection(
				(null == ssl ? null : ssl.getSocketFactory()), host, port));
		} catch (final LDAPException e) {
			throw new ErrorResultException(e);
		} // try connect
		LOGGER.log(Level.FINEST, "Leaving getConnection(): {0}", connection);
		return connection;
	}

}
