/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it hands on to the UnboundID LDAP SDK's trust managers.
 */
package org.forgerock.opendj.ldap;

import javax.net.ssl.X509TrustManager;

import com.unboundid.util.ssl.TrustAllTrustManager;

/**
 * Factory for trust managers.
 */
public final class TrustManagers {

	/**
	 * Constructor for TrustManagers, which has only static methods.
	 */
	private TrustManagers() {
		// nope
	}

	/**
	 * Creates a trust manager that trusts every certificate.
	 * @return A trust manager accepting every certificate.
	 */
	public static X509TrustManager trustAll() {
		return new TrustAllTrustManager();
	}

}
