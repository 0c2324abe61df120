/*
 * A BookStoreException subtype whose two constructors only pass a message, and optionally a cause,
 * to the superclass.
 */
package org.pelsavio.bookstore.exception;

public class DuplicateDataException extends BookStoreException {
	private static final long serialVersionUID = 1L;

	public DuplicateDataException(String msg) {
		super(msg);
	}

	public DuplicateDataException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
