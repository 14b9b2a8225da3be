/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: it hands the bind on to the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap.requests;

import com.unboundid.ldap.sdk.LDAPConnection;
import com.unboundid.ldap.sdk.LDAPException;

/**
 * A bind request.
 */
public interface BindRequest {

	/**
	 * Performs this bind on an UnboundID connection.
	 * @param connection The connection to authenticate.
	 * @throws LDAPException If the bind fails.
	 */
	void bind(LDAPConnection connection) throws LDAPException;

}
