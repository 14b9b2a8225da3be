/*
 * Stand-in for the OpenDJ LDAP SDK 2.6 type of this name, which no registry
 * here serves: Connection backs it with an entry of the UnboundID LDAP SDK.
 */
package org.forgerock.opendj.ldap.responses;

import org.forgerock.opendj.ldap.Attribute;

/**
 * An entry returned by a search.
 */
public interface SearchResultEntry {

	/**
	 * Gets an attribute of this entry.
	 * @param attributeDescription The name of the attribute.
	 * @return The attribute, or {@code null} if the entry has none of that
	 * name.
	 */
	Attribute getAttribute(String attributeDescription);

}
