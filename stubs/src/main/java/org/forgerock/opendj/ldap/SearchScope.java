/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: a scope's ordinal is its LDAP value, which the UnboundID LDAP
 * SDK takes.
 */
package org.forgerock.opendj.ldap;

/**
 * The scope of a search.
 */
public enum SearchScope {

	/** Only the entry named by the search's base DN. */
	BASE_OBJECT

}
