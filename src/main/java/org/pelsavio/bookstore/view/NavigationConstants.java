/*
 * Holds the outcome strings the view beans' actions return, which JSF navigation rules map to the
 * next page.
 */
package org.pelsavio.bookstore.view;

public class NavigationConstants {

	static final String SUCCESS = "success";

	static final String FAILURE = "failure";

	static final String ERROR = "error";

	// JSF画面遷移ルール用定数
	static final String HOME = "home";

	static final String BOOKLIST = "selectbook";

	static final String CART = "showcart";

	static final String CONFIRMATION = "confirmation";
}
