/*
 * Turns a password into the SHA-1 digest of its UTF-8 bytes, the value that registration stores
 * and login compares against.
 */
package org.pelsavio.bookstore.util;

import java.security.MessageDigest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.pelsavio.bookstore.exception.BookStoreException;

public class PasswordUtils {

	private static final Log log = LogFactory.getLog(PasswordUtils.class);

	/**
	 * Returns null for a null password, otherwise the 20-byte SHA-1 digest. Any failure is
	 * rethrown as BookStoreException.
	 */
	public static byte[] convertToHash(String passwd) {
		if (passwd == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(passwd.getBytes("UTF-8"));
			byte[] result = md.digest();
			log.debug(new StringBuilder("hashvalue length : ").append(
					result.length).toString());
			return result;
		} catch (Exception e) {
			throw new BookStoreException(
					"could not get hash value of password string", e);
		}
	}
}
