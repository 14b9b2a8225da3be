package de.torvivex.ldap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.net.InetAddress;
import java.text.ParseException;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;

import javax.net.ssl.SSLContext;

import org.forgerock.opendj.ldap.Connection;
import org.forgerock.opendj.ldap.DN;
import org.forgerock.opendj.ldap.ErrorResultException;
import org.forgerock.opendj.ldap.Filter;
import org.forgerock.opendj.ldap.responses.SearchResultEntry;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.SelfSignedCertificateGenerator;
import com.unboundid.util.ObjectPair;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;

/**
 * Runs the jobs of Util against an in-memory LDAP server on loopback.
 */
public class UtilTest {

	/** The entry of the example's first person. */
	private static final DN ALICE =
		DN.valueOf("uid=alice,ou=people,dc=example,dc=com");

	/** The server, with a plain and an LDAPS listener. */
	private static InMemoryDirectoryServer server;

	/** An anonymous plain connection for the reading tests. */
	private static Connection conn;

	/**
	 * Starts the server on example.ldif and opens the shared connection.
	 * @throws Exception If the server cannot start.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		final InMemoryDirectoryServerConfig config =
			new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// Without a schema the server checks nothing in example.ldif, so attributes such as
		// loginCount need no definition.
		config.setSchema(null);
		// The LDAPS listener serves a self-signed certificate, which the JVM's default trust
		// refuses; the trustAll test rests on this.
		final ObjectPair<File, char[]> keyStore = SelfSignedCertificateGenerator.
			generateTemporarySelfSignedCertificate("UtilTest", "JKS");
		final SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(
			keyStore.getFirst(), keyStore.getSecond(), "JKS", null), null);
		final InetAddress loopback = InetAddress.getLoopbackAddress();
		// Port 0 lets each listener take a free port; tests ask for it by listener name.
		config.setListenerConfigs(
			InMemoryListenerConfig.createLDAPConfig("plain", loopback, 0, null),
			InMemoryListenerConfig.createLDAPSConfig("ldaps", loopback, 0,
				ssl.createSSLServerSocketFactory(), null));
		server = new InMemoryDirectoryServer(config);
		// true clears the server's data before the import.
		server.importFromLDIF(true,
			new File(UtilTest.class.getResource("/example.ldif").toURI()));
		server.startListening();
		// Null DN and password give an anonymous connection.
		conn = Util.buildConnection("localhost", server.getListenPort("plain"),
			null, null, false);
	}

	/**
	 * Closes the shared connection and shuts the server down.
	 */
	@AfterClass
	public static void stopServer() {
		conn.close();
		// true also closes connections still open.
		server.shutDown(true);
	}

	/** An anonymous connection reads an entry of an objectclass and a String. */
	@Test
	public void anonymousConnectionReadsEntryAndString() throws Exception {
		final SearchResultEntry entry = Util.getEntry(conn, ALICE, "person");
		assertEquals("Alice Example",
			Util.readFirstAttributeValueAsString(entry, "cn"));
	}

	/** A simple bind succeeds with the password and fails with a wrong one. */
	@Test
	public void bindWithPasswordAndRefuseWrongOne() throws Exception {
		final int port = server.getListenPort("plain");
		// The connection is closed at once; only a successful bind matters.
		Util.buildConnection("localhost", port, ALICE, "secret", false).close();
		assertThrows(ErrorResultException.class, () ->
			Util.buildConnection("localhost", port, ALICE, "wrong", false));
	}

	/** LDAPS takes the self-signed certificate only with trustAll. */
	@Test
	public void ldapsTrustsSelfSignedOnlyWithTrustAll() throws Exception {
		final int port = server.getListenPort("ldaps");
		final Connection ldaps =
			Util.buildConnection("localhost", port, null, null, true, true);
		assertEquals("alice", Util.readFirstAttributeValueAsString(
			Util.getEntry(ldaps, ALICE, "person"), "uid"));
		ldaps.close();
		// Without trustAll the default trust refuses the self-signed certificate.
		assertThrows(ErrorResultException.class,
			() -> Util.buildConnection("localhost", port, null, null, true));
	}

	/** A null server is refused with an LDAPAccessException. */
	@Test
	public void nullServerThrowsLDAPAccessException() {
		assertThrows(LDAPAccessException.class,
			() -> Util.buildConnection(null, 389, null, null, false));
	}

	/** trustAll gives a TLSv1.2 context, else the default one. */
	@Test
	public void sslContexts() throws Exception {
		assertEquals("TLSv1.2", Util.getSSLContext(true).getProtocol());
		// assertSame: the default context itself must come back, not a new one.
		assertSame(SSLContext.getDefault(), Util.getSSLContext(false));
	}

	/**
	 * toDate parses a generalizedTime, with a fraction, an offset or another
	 * default calendar, passes null, refuses garbage.
	 */
	@Test
	public void toDateParsesGeneralizedTime() throws Exception {
		assertEquals(Date.from(Instant.parse("2026-12-11T08:49:36Z")),
			Util.toDate("20261211084936Z"));
		// The fraction .5 is half a second, 500 ms.
		assertEquals(Date.from(Instant.parse("2026-12-11T08:49:36.500Z")),
			Util.toDate("20261211084936.5Z"));
		// An offset of +0530 is subtracted: 08:49:36 local is 03:19:36 UTC.
		assertEquals(Date.from(Instant.parse("2026-12-11T03:19:36Z")),
			Util.toDate("20261211084936+0530"));
		final Locale locale = Locale.getDefault();
		// Thai's default calendar is Buddhist, so a parser using the default calendar would
		// misread the year 2026.
		Locale.setDefault(Locale.forLanguageTag("th-TH"));
		try {
			assertEquals(Date.from(Instant.parse("2026-12-11T08:49:36Z")),
				Util.toDate("20261211084936Z"));
		} finally {
			// Restores the locale so later tests run as before.
			Locale.setDefault(locale);
		} // try Thai locale
		assertNull(Util.toDate(null));
		assertThrows(ParseException.class, () -> Util.toDate("yesterday"));
	}

	/** Numbers and dates are read; missing or non-numeric ones throw. */
	@Test
	public void readIntegerLongAndDate() throws Exception {
		final SearchResultEntry entry = Util.getEntry(conn, ALICE, "person");
		assertEquals(42, Util.readFirstAttributeValueAsInteger(entry,
			"loginCount"));
		// 5000000000 is above Integer.MAX_VALUE, 2147483647, so only a long holds it.
		assertEquals(5000000000L, Util.readFirstAttributeValueAsLong(entry,
			"quota"));
		assertEquals(Util.toDate("20261211084936Z"),
			Util.readFirstAttributeValueAsDate(entry, "lastLogin"));
		assertThrows(NoSuchElementException.class,
			() -> Util.readFirstAttributeValueAsLong(entry, "mail"));
		// A non-numeric value throws ParseException, not NumberFormatException.
		assertThrows(ParseException.class,
			() -> Util.readFirstAttributeValueAsInteger(entry, "cn"));
	}

	/** A wrong objectclass or DN throws; a null filter reads the entry. */
	@Test
	public void getEntryErrorsAndNullFilter() throws Exception {
		// Alice exists but is no groupOfNames, so the objectclass filter finds nothing.
		assertThrows(LDAPAccessException.class,
			() -> Util.getEntry(conn, ALICE, "groupOfNames"));
		assertThrows(LDAPAccessException.class, () -> Util.getEntry(conn,
			DN.valueOf("uid=carol,ou=people,dc=example,dc=com"), "person"));
		assertEquals("alice", Util.readFirstAttributeValueAsString(
			Util.getEntry(conn, ALICE, (Filter) null), "uid"));
	}

}
