package de.torvivex.ldap.util;

import org.forgerock.opendj.ldap.Connection;
import org.forgerock.opendj.ldap.DN;
import org.forgerock.opendj.ldap.Filter;
import org.forgerock.opendj.ldap.responses.SearchResultEntry;

/**
 * Example: reads one entry and prints the first value of some attributes.
 */
public final class Example {

	/**
	 * Constructor for Example, which has only main.
	 */
	private Example() {
		// nope
	}

	/**
	 * Connects (trusting every certificate over SSL), reads and prints.
	 * @param args host port useSSL bindDN password entryDN attribute...
	 * @throws Exception If connecting or reading fails.
	 */
	public static void main(final String[] args) throws Exception {
		// Needs at least six arguments; fewer throw ArrayIndexOutOfBoundsException.
		final boolean useSSL = Boolean.parseBoolean(args[2]);
		// useSSL is passed twice, as SSL and as trust-all, so LDAPS accepts any certificate.
		final Connection conn = Util.buildConnection(args[0],
			Integer.parseInt(args[1]), DN.valueOf(args[3]), args[4], useSSL,
			useSSL);
		try {
			// A null filter reads the entry whatever its objectclass.
			final SearchResultEntry entry =
				Util.getEntry(conn, DN.valueOf(args[5]), (Filter) null);
			for (int i = 6; i < args.length; i++) {
				System.out.println(args[i] + ": "
					+ Util.readFirstAttributeValueAsString(entry, args[i]));
			} // for attributes
		} finally {
			conn.close();
		} // try read
	}

}
