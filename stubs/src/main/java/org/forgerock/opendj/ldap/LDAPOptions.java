/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: LDAPConnectionFactory reads it.
 */
package org.forgerock.opendj.ldap;

import javax.net.ssl.SSLContext;

/**
 * Options for LDAP connections.
 */
public final class LDAPOptions {

	/** The SSL context of LDAPS connections, or null for plain LDAP. */
	SSLContext sslContext;

	/**
	 * Sets the SSL context, so that connections use LDAPS.
	 * @param sslContext The SSL context to use.
	 * @return These options.
	 */
	public LDAPOptions setSSLContext(final SSLContext sslContext) {
		this.sslContext = sslContext;
		return this;
	}

	/**
	 * Sets whether StartTLS is used; this stand-in only offers {@code false}.
	 * @param useStartTLS Whether to use StartTLS.
	 * @return These options.
	 * @throws UnsupportedOperationException If StartTLS is asked for.
	 */
	public LDAPOptions setUseStartTLS(final boolean useStartTLS) {
		if (useStartTLS) {
			// OpenDJ supports StartTLS; this stub throws instead.
			throw new UnsupportedOperationException("StartTLS");
		} // if useStartTLS
		return this;
	}

}
