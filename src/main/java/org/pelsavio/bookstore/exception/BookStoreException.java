/*
 * Unchecked exception that wraps persistence failures, with an optional underlying cause, so
 * callers need not declare it.
 */
package org.pelsavio.bookstore.exception;

public class BookStoreException extends RuntimeException {
	private static final long serialVersionUID = -141550272223094333L;

	public BookStoreException(String msg) {
		super(msg);
	}

	public BookStoreException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
