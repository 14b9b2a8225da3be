/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it builds a plain JSSE SSLContext.
 */
package org.forgerock.opendj.ldap;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Builds an SSLContext.
 */
public final class SSLContextBuilder {

	/** The protocol of the context. */
	private String protocol = "TLS";

	/** The trust manager of the context, or null for the JVM's default. */
	private TrustManager trustManager;

	/**
	 * Sets the protocol of the context.
	 * @param protocol The protocol, such as "TLSv1.2".
	 * @return This builder.
	 */
	public SSLContextBuilder setProtocol(final String protocol) {
		this.protocol = protocol;
		return this;
	}

	/**
	 * Sets the trust manager of the context.
	 * @param trustManager The trust manager.
	 * @return This builder.
	 */
	public SSLContextBuilder setTrustManager(final TrustManager trustManager) {
		this.trustManager = trustManager;
		return this;
	}

	/**
	 * Creates the SSLContext.
	 * @return An SSLContext of the protocol, initialised with the trust manager.
	 * @throws GeneralSecurityException If the context cannot be created.
	 */
	public SSLContext getSSLContext() throws GeneralSecurityException {
		final SSLContext context = SSLContext.getInstance(protocol);
		context.init(null, (null == trustManager ? null
			: new TrustManager[] {trustManager}), null);
		return context;
	}

}
