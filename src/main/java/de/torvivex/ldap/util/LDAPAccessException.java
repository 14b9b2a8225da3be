package de.torvivex.ldap.util;

/**
 * Generic exception for LDAP tasks.
 * An instance of this class is typically thrown on value mismatches, invalid
 * parameters or for accessing LDAP directories.
 * This class is nothing (but its name) more than an Exception with the basic
 * constructor.
 * 
 */
public class LDAPAccessException extends Exception{
	
	/**
	 * Constructor for a LDAPAccessException.
	 * The incoming exception is set as cause of this LDAPAccessException.
	 * @param e The exception that caused the trouble.
	 */
	public LDAPAccessException(final Exception e){
		// The cause is set once here and the message stays null, so details come only from
		// getCause().
		initCause(e);
	}
	
}
