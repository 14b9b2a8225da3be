package de.torvivex.ldap.util;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;

import org.forgerock.opendj.ldap.Connection;
import org.forgerock.opendj.ldap.ConnectionFactory;
import org.forgerock.opendj.ldap.Connections;
import org.forgerock.opendj.ldap.DN;
import org.forgerock.opendj.ldap.ErrorResultException;
import org.forgerock.opendj.ldap.Filter;
import org.forgerock.opendj.ldap.LDAPConnectionFactory;
import org.forgerock.opendj.ldap.LDAPOptions;
import org.forgerock.opendj.ldap.SSLContextBuilder;
import org.forgerock.opendj.ldap.SearchScope;
import org.forgerock.opendj.ldap.TrustManagers;
import org.forgerock.opendj.ldap.requests.BindRequest;
import org.forgerock.opendj.ldap.requests.Requests;
import org.forgerock.opendj.ldap.requests.SearchRequest;
import org.forgerock.opendj.ldap.responses.SearchResultEntry;

/**
 * Utility class.
 * There are some utility methods in this class that provide some convenience to
 * the user. May be there is a similar methods in the API but in some cases this
 * method names are more readable and selferklärend.
 */
public class Util{

	 /** Constant for al loggin adventures.*/
	private static final Logger LOGGER = Logger.getLogger(Util.class.getName());


	/**
	 * Constructor for Util.
	 * A Util class usually has no public constructor.
	 */
    private Util(){
        // nope
    }

	/**
	 * Creates an Connection to a specified LDAP server.
	 * This method creates a Connection (actually it creates a Connection
     * Factory, and returns its Connection) to a LDAP server. bindUser and
     * bindPw need not to be set (for anonymous access a bindUser can't be used
     * as well as a bind PW), but if one of
     * these is <code>null</code>, an anonymous access to the LDAP will be done.
	 * @param ldapServer The LDAP Server to connect to.
	 * @param ldapPort The port on the ldap server.
	 * @param bindUser The DN of the user to bind to the LDAP.
	 * @param bindPw The password of the user to bind.
	 * @param useSSL Use SSL connection (rather than plain LDAP).
	 * @return A Connection to a given server.
	 * @throws ErrorResultException If connection or bind fails.
	 * @throws LDAPAccessException If an NullPointer occurs during the
     * Configuration of the Connection.
     * @throws java.security.NoSuchAlgorithmException if SSLContext is not available.
	 */
	public static Connection buildConnection(final String ldapServer,
			                                 final int ldapPort,
			                                 final DN bindUser,
				                             final String bindPw,
				                             final boolean useSSL
			                               ) throws ErrorResultException,
                                                    GeneralSecurityException,
                                                    LDAPAccessException {
		// The password is only ever logged as "****" or "null".
		LOGGER.log(Level.FINEST,
			       "Entering buildConnection({0}, {1}, {2}, {3}, {4})",
		           new Object[] {ldapServer, ldapPort,
			       (null == bindUser ? "null" : bindUser.toString()),
			       (null == bindPw ? "null" : "****"), useSSL
		           });
		 // Passing false for trustAll means an SSL connection is checked against the default
		 // context's trusted certificates.
		 Connection conn = buildConnection(ldapServer, ldapPort, bindUser, bindPw, useSSL, false);
		 LOGGER.log(Level.FINEST, "Leaving buildConnection(): {0}", conn);
		 return conn;
	 }
	 
	 /**
	 * Creates an Connection to a specified LDAP server.
	 * This method creates a Connection (actually it creates a Connection
     * Factory, and returns its Connection) to a LDAP server. bindUser and
     * bindPw need not to be set (for anonymous access a bindUser can't be used
     * as well as a bind PW), but if one of
     * these is <code>null</code>, an anonymous access to the LDAP will be done.
	 * @param ldapServer The LDAP Server to connect to.
	 * @param ldapPort The port on the ldap server.
	 * @param bindUser The DN of the user to bind to the LDAP.
	 * @param bindPw The password of the user to bind.
	 * @param useSSL Use SSL connection (rather than plain LDAP).
     * @param trustAll Trust every certificate.
	 * @return A Connection to a given server.
	 * @throws ErrorResultException If connection or bind fails.
	 * @throws LDAPAccessException If an NullPointer occurs during the
     * Configuration of the Connection.
     * @throws java.security.NoSuchAlgorithmException if SSLContext is not available.
	 */
	public static Connection buildConnection(final String ldapServer,
			                                 final int ldapPort,
			                                 final DN bindUser,
				                             final String bindPw,
				                             final boolean useSSL,
				                             final boolean trustAll
			                               ) throws ErrorResultException,
                                           GeneralSecurityException,
                                                    LDAPAccessException {
		LOGGER.log(Level.FINEST,
			       "Entering buildConnection({0}, {1}, {2}, {3}, {4}, {5})",
		           new Object[] {ldapServer, ldapPort,
			       (null == bindUser ? "null" : bindUser.toString()),
			       (null == bindPw ? "null" : "****"), useSSL, trustAll
		           });
		final LDAPOptions options = new LDAPOptions();
		if (useSSL) {
			// The SSL context is set only when useSSL is true. Otherwise the options carry none
			// and the connection is plain LDAP.
			options.setSSLContext(getSSLContext(trustAll));
		} // if useSSL
		// StartTLS is off in both cases. With useSSL the session is encrypted from connect on, and
		// without it the session is never upgraded.
		options.setUseStartTLS(false);
		ConnectionFactory factory = null;
		try {
			// A NullPointerException raised while building the factory is reported as
			// LDAPAccessException, with the original as cause.
			factory = new LDAPConnectionFactory(ldapServer, ldapPort, options);
		} catch (final NullPointerException npe) {
			throw new LDAPAccessException(npe);
		}
		// A bind needs both a DN and a non-empty password. A null DN, a null password or "" all
		// leave the factory anonymous.
		if ((null != bindUser) && (null != bindPw) &&
			!("".equals(bindPw))) {
			BindRequest bindRequest = Requests.newSimpleBindRequest(bindUser.
				toString(), bindPw.toCharArray());
			if (null != bindRequest) {
				// The wrapping factory binds every connection it hands out, so a failed bind shows
				// up at getConnection().
				factory =
					Connections.newAuthenticatedConnectionFactory(factory,
						bindRequest);
			} // if bindRequest
		} // if no user/pw
		// Connect and bind failures surface here as ErrorResultException.
		Connection conn = factory.getConnection();
		LOGGER.log(Level.FINEST, "Leaving buildConnection(): {0}", conn);
		return conn;
	} // buildConnection

	/**
	 * Gets a (default) SSL Context to use with LDAP connections.
	 * If it's necessary to use a different SSLContext, trustAll
	 * should be set to true (what means, that every certificate is trusted).
	 * If no especially SSLContext should be generated,
	 * (trustAll == false), this method returns SSLContext.getDefault().
	 * @param trustAll Trust every certificate or not.
	 * @return A default SSLContext which is trusted by this system.
     * @throws java.security.NoSuchAlgorithmException if SSLContext is not available.
	 */
	public static SSLContext getSSLContext(final boolean trustAll)
			throws NoSuchAlgorithmException, GeneralSecurityException {
		LOGGER.log(Level.FINEST, "Entering getSSLContext()");
		SSLContext result = null;
		// The protocol chosen below is used only by the trustAll branch. protocols.get(0) throws
		// IndexOutOfBoundsException if the default context lists no protocols.
		SSLContext defaultContext = SSLContext.getDefault();
		List<String> protocols =
			Arrays.asList(defaultContext.getDefaultSSLParameters().
			              getProtocols());
		// prefer TLSv1.2, otherwise fall back to the first default protocol
		String protocol = "TLSv1.2";
		if (!(protocols.contains(protocol))) {
			protocol = protocols.get(0);
		}
		if (trustAll) {
			result =
				new SSLContextBuilder().setProtocol(protocol).
				setTrustManager(TrustManagers.trustAll()).getSSLContext();
		} else {
			// This branch returns the default context unchanged, so the chosen protocol has no
			// effect here.
			result = SSLContext.getDefault();
		} // trustall or not
		LOGGER.log(Level.FINEST, "Leaving getSSLContext(): {0}", result);
		return result;
	} // getSSLContext
 
	/**
	 * Converts a String to a Date.
	 * Simple and plain helper method to convert a standard ldap
     * "generalizedTime"
	 * to a standard java Date.
	 * @param generalizedTime The String representation of a time
     * generalized by LDAP.
	 * @return A java.util.Date representing this "generalizedTime".
	 * @throws java.text.ParseException if there is no valid date format.
	 */
	public static Date toDate(final String generalizedTime)
            throws ParseException {
		LOGGER.log(Level.FINEST, "Entering toDate()");
		Date result = null;
		if (null != generalizedTime) {
			// The pattern needs exactly three fraction digits and an ISO zone ("Z" or "+hhmm").
			// The rewrites below bring the input to that shape. SimpleDateFormat is lenient by
			// default, so out-of-range fields such as month 13 roll over instead of failing.
			SimpleDateFormat sdf =
				new SimpleDateFormat("yyyyMMddHHmmss.SSSXX", Locale.ROOT);
			// a fraction of a second as milliseconds, a zone "+hh" as "+hh00"
			result = sdf.parse(generalizedTime
				.replaceFirst("^(\\d{14})(?:[.,](\\d*))?", "$1.$2000")
				.replaceFirst("(\\.\\d{3})\\d*", "$1")
				.replaceFirst("([+-]\\d\\d)$", "$100"));
		} // if generalziedTime not null
		// A null input returns null instead of throwing.
		LOGGER.log(Level.FINEST, "Leaving toDate(): {0}", result);
		return result;
	} // toDate

	/**
	 * Reads and returns the firstValueAsStrings of an Entry.
	 * Gets a SearchResultEntry (, which must not be null) and returns the
     * first value of the
	 * attribute given by attrName. If this Entry is null, or the Entry has no
     * attribute
	 * with this name, a NoSuchElementException is thrown.
	 * @param entry The entry to read the attribute.
	 * @param attrName The desired attribute.
	 * @return The first value of the delivered attribute.
	 */
	public static String readFirstAttributeValueAsString(final SearchResultEntry entry,
		                                                 final String attrName) {
		LOGGER.log(Level.FINEST,
			"Entering readFirstAttributeValueAsString({0}, {1})",
			new Object[]{entry, attrName});
		String result = null;
		// A null entry and a missing attribute both throw NoSuchElementException, never return
		// null.
		if ((null == entry) || (null == entry.getAttribute(attrName))) {
				throw new NoSuchElementException("No entry");
		} // if entry null
		else {
			result = entry.getAttribute(attrName).firstValueAsString();
			LOGGER.log(Level.FINEST,
				"Leaving readFirstAttributeValueAsString(): {0}", result);
		} // else entry null
		return result;
	} // readFirstAttributeValueAsString

	/**
	 * Reads and returns the firstValueAsInteger of an Entry.
	 * Gets a {@code SearchResultEntry} (, which must not be {@code null}) and
     * returns the first value of the attribute given by {@code attrName}.
     * The value is parsed to be an {@code int} and returned.
	 * If this entry is {@code null},
	 * or the {@code Entry} has no attribute with this name, a
     * {@code java.util.NoSuchElementException} is thrown.
	 * If the value cannot be parsed to be an {@code int} value, the result
     * will not be predictably anymore.
	 * @param entry The entry to read the attribute.
	 * @param attrName The desired attribute.
	 * @return The first value of the delivered attribute.
     * @throws java.text.ParseException if the value does not look like an int.
     */
	public static int readFirstAttributeValueAsInteger(
            final SearchResultEntry entry,
			final String attrName) throws ParseException {
		LOGGER.log(Level.FINEST,
			"Entering readFirstAttributeValueAsInteger({0}, {1})",
			new Object[]{entry, attrName});
		int result = 0;
		if ((null == entry) || (null == entry.getAttribute(attrName))) {
				throw new NoSuchElementException("No entry");
		} // if entry null
		else {
			String s = entry.getAttribute(attrName).firstValueAsString();
			// This uses the default locale, so grouping separators such as "1,234" are accepted
			// there. Parsing stops at the first unusable character: "12.7" and "12abc" give 12.
			// Only a value without a leading number throws ParseException.
			NumberFormat nf = NumberFormat.getIntegerInstance();
			nf.setParseIntegerOnly(true);
			Number n = nf.parse(s);
			// Values outside int range are narrowed, not rejected. Example: "3000000000" gives
			// -1294967296.
			result = n.intValue();
		} // else entry null
		LOGGER.log(Level.FINEST,
				"Leaving readFirstAttributeValueAsInteger(): {0}", result);
		return result;
	} // readFirstAttributeValueAsInteger
	
	/**
	 * Reads and returns the firstValueAsLong of an Entry.
	 * Gets a {@code SearchResultEntry} (, which must not be {@code null}) and
     * returns the first value of the attribute given by {@code attrName}.
     * The value is parsed to be a {@code long} and returned.
	 * If this entry is {@code null},
	 * or the {@code Entry} has no attribute with this name, a
     * {@code java.util.NoSuchElementException} is thrown.
	 * If the value cannot be parsed to be a {@code long} value, the result
     * will not be predictably anymore.
	 * @param entry The entry to read the attribute.
	 * @param attrName The desired attribute.
	 * @return The first value of the delivered attribute.
     * @throws java.text.ParseException if the value does not look like a long.
     */
	public static long readFirstAttributeValueAsLong(
            final SearchResultEntry entry, final String attrName)
            throws ParseException {
		LOGGER.log(Level.FINEST,
			"Entering readFirstAttributeValueAsLong({0}, {1})",
			new Object[]{entry, attrName});
		long result = 0;
		if ((null == entry) || (null == entry.getAttribute(attrName))) {
				throw new NoSuchElementException("No entry");
		} // if entry null
		else {
			String s = entry.getAttribute(attrName).firstValueAsString();
			// As with the int variant, "12.7" gives 12. A value beyond long range is parsed as a
			// Double, whose longValue saturates at Long.MAX_VALUE.
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setParseIntegerOnly(true);
			Number n = nf.parse(s);
			result = n.longValue();
		} // else entry null
		LOGGER.log(Level.FINEST,
				"Leaving readFirstAttributeValueAsLong(): {0}", result);
		return result;
	} // readFirstAttributeValueAsLong

	/**
	 * Reads and returns the firstValueAsDate of an Entry.
	 * Gets a {@link SearchResultEntry} (, which must not be {@code null}) and
     * returns the first value of the attribute given by {@code attrName}.
     * The value is parsed to be a {@code Date} and returned.
	 * If this entry is {@code null},
	 * or the Entry has no attribute with this name, a {@code java.util.
     * NoSuchElementException} is thrown.
	 * If the value cannot be parsed to match to a Date value, unpredictable
     * things will happen.
	 * @param entry The entry to read the attribute.
	 * @param attrName The desired attribute.
	 * @return The first value of the delivered attribute.
     * @throws java.text.ParseException if the value does not look like a date.
     */
	public static Date readFirstAttributeValueAsDate(
            final SearchResultEntry entry, final String attrName)
            throws ParseException {
		LOGGER.log(Level.FINEST,
			"Entering readFirstAttributeValueAsDate({0}, {1})",
			new Object[]{entry, attrName});
		Date result = null;
		if ((null == entry) || (null == entry.getAttribute(attrName))) {
				throw new NoSuchElementException("No entry");
		} // if entry null
		else {
			String s = entry.getAttribute(attrName).firstValueAsString();
			// Any ParseException from toDate reaches the caller unchanged.
			result = toDate(s);
		} // else entry null
		LOGGER.log(Level.FINEST,
				"Leaving readFirstAttributeValueAsDate(): {0}", result);
		return result;
	} // readFirstAttributeValueAsDate

	/**
	 * Gets the desired entry from LDAP.
	 * A simple helper method to get a single Entry being a specific object
     * class at the given DN.
	 * If the entry is not a {@code objectclass} in the directory, there is
     * no search result.
	 * @param conn A Connection to the target's LDAP.
	 * @param dn The DN of the target entry.
	 * @param objectclass The objectclass the desired entry must be.
	 * @return The desired entry (as a SearchResultEntry) being an instance of
     * a objectclass at the delivered DN.
	 * @throws LDAPAccessException If any error occurs during the search (e.g.
     * "Not existent entry").
     */
	public static SearchResultEntry getEntry(final Connection conn, final DN dn,
			                                 final String objectclass
			                                ) throws LDAPAccessException {
		LOGGER.log(Level.FINEST, "Entering getEntry({0}, {1}, {2})",
			       new Object[] {conn, dn, objectclass});
		SearchResultEntry result = null;
		Filter filter = null;
		// A null objectclass leaves the filter null. The other overload then accepts any entry at
		// dn.
		if (null != objectclass) {
			filter = Filter.equality("objectclass", objectclass);
		} // if objectclass null
		result = getEntry(conn, dn, filter);
		LOGGER.log(Level.FINEST, "Leaving getEntry(): {0}", result);
		return result;
	} // getEntry

	/**
	 * Gets the desired entry from LDAP.
	 * A simple helper method to get a single Entry matching the given filter.
	 * @param conn A Connection to the target's LDAP.
	 * @param dn The DN of the target entry.
     * @param filter A filter to match.
	 * @return The desired entry (as a SearchResultEntry) matching the filter.
	 * @throws LDAPAccessException If any error occurs during the search (e.g.
     * "Not existent entry").
     */
	public static SearchResultEntry getEntry(final Connection conn, final DN dn,
			final Filter filter) throws LDAPAccessException {
		LOGGER.log(Level.FINEST, "Entering getEntry({0}, {1}, {2})",
		           new Object[]{conn, dn, (filter != null ? filter.toString()
		               : null)});
		SearchResultEntry result = null;
		Filter myFilter = null;
		
		if (null != filter) {
			myFilter = Filter.valueOf(filter.toString());
		} else {
			// Every LDAP entry has an objectclass, so this presence filter matches whatever entry
			// exists at dn.
			myFilter = Filter.present("objectclass");
		}
		// BASE_OBJECT examines only the entry named by dn, never its children. The empty attribute
		// list asks the server for all user attributes.
		SearchRequest sr = Requests.newSearchRequest(dn, SearchScope.BASE_OBJECT, 
		        myFilter, new String[0]);
		try{
		    // A failed search, such as a non-existent DN, and an empty result both reach the
		    // caller as LDAPAccessException, with the original exception as cause.
		    result = conn.searchSingleEntry(sr);
		}catch(NoSuchElementException ex){
		    throw new LDAPAccessException(ex);
		}catch(ErrorResultException ex){
		    throw new LDAPAccessException(ex);
		}
		LOGGER.log(Level.FINEST, "Leaving getEntry(): {0}", result);
		return result;
	} // getEntry

} // class Util
