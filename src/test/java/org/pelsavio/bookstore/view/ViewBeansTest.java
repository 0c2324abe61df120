/*
 * Drives the JSF view beans UserInfo, BookList and Cart against the mock FacesContext and the real
 * service. It covers the outcomes and FacesMessages of registration and login, logout clearing the
 * session, BookList paging five rows at a time, and how the cart merges and deletes rows.
 */
package org.pelsavio.bookstore.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.Map;

import javax.faces.application.FacesMessage;

import org.junit.Test;
import org.pelsavio.bookstore.ShopTestSupport;

public class ViewBeansTest extends ShopTestSupport {

	/**
	 * Messages build up across the actions within one test, so this returns the last one queued,
	 * or null if none was.
	 */
	private FacesMessage lastMessage() {
		FacesMessage message = null;
		for (Iterator<?> it = facesContext.getMessages(); it.hasNext();) {
			message = (FacesMessage) it.next();
		}
		return message;
	}

	private BookList bookList() {
		BookList booklist = new BookList();
		booklist.setBookStoreService(bookStoreService);
		// Every paging figure below follows from 5 rows per page.
		booklist.getItemtable().setRows(5); // as booklist.xhtml sets it
		return booklist;
	}

	@Test
	public void registerChecksPasswordsAndDuplicates() {
		UserInfo userInfo = userInfo("regist@example.com");
		userInfo.setInputPassword("a");
		userInfo.setConfirmPassword("b");
		// Mismatched passwords give "failure" with an error message before anything is stored.
		assertEquals("failure", userInfo.registAction());
		assertEquals(FacesMessage.SEVERITY_ERROR, lastMessage().getSeverity());

		userInfo.setConfirmPassword("a");
		assertEquals("success", userInfo.registAction());
		assertEquals(FacesMessage.SEVERITY_INFO, lastMessage().getSeverity());

		// registeredUser registers the same e-mail again, which fails with the duplicate detail.
		assertEquals("failure", registeredUser("regist@example.com").registAction());
		assertEquals("regist@example.comはすでに登録されています", lastMessage().getDetail());
	}

	@Test
	public void loginNeedsTheRightPasswordAndLogoutResetsTheBeans() {
		registeredUser("login@example.com");
		// A fresh bean with only the e-mail set, as a new login form would have.
		UserInfo userInfo = userInfo("login@example.com");
		userInfo.setInputPassword("wrong");
		assertEquals("failure", userInfo.loginAction());
		assertEquals("ログインエラー", lastMessage().getSummary());

		userInfo.setInputPassword("secret");
		assertEquals("success", userInfo.loginAction());
		// A successful login loads the stored customer, including the name given at registration.
		assertEquals("山田太郎", userInfo.getCustomer().getName());

		Map<String, Object> session = externalContext.getSessionMap();
		// userInfo, booklist and cart are the only session entries, so an empty map shows that
		// logout removed all three.
		session.put("userInfo", userInfo);
		session.put("booklist", bookList());
		cartOf(userInfo);
		assertEquals("home", userInfo.logoutAction());
		assertTrue(session.isEmpty());
	}

	@Test
	public void pagingFlagsFollowThePage() {
		BookList booklist = bookList();
		assertEquals(1, booklist.getPageno());
		assertFalse(booklist.isFirstShow() || booklist.isPrevShow());
		// On page 1 the first and previous links are hidden, while next and last are shown.
		assertTrue(booklist.isNextShow() && booklist.isLastShow());

		booklist.nextPage();
		assertEquals(2, booklist.getPageno());
		assertTrue(booklist.isPrevShow() && booklist.isNextShow());

		booklist.lastPage();
		assertEquals(3, booklist.getPageno());
		// Page 3 starts at row (3 − 1) × 5 = 10, so the catalogue holds between 11 and 15 books.
		assertEquals(10, booklist.getItemtable().getFirst());
		assertTrue(booklist.isFirstShow() && booklist.isPrevShow());
		assertFalse(booklist.isNextShow() || booklist.isLastShow());

		booklist.prevPage();
		assertEquals(2, booklist.getPageno());
		booklist.firstPage();
		// firstPage resets the first row to 0, which hides the previous link again.
		assertEquals(0, booklist.getItemtable().getFirst());
		assertFalse(booklist.isPrevShow());
	}

	@Test
	public void addingTheSameBookTwiceCountsTwo() {
		// A bare UserInfo is enough, since adding to the cart needs no login.
		Cart cart = cartOf(new UserInfo());
		BookList booklist = bookList();
		// addToCart takes the book at the table's current row index, as selecting that row would
		// set it.
		booklist.getItemtable().setRowIndex(0);
		assertEquals("success", booklist.addToCart());
		assertEquals("success", booklist.addToCart());
		booklist.getItemtable().setRowIndex(1);
		booklist.addToCart();

		assertEquals(2, cart.getCartItems().size());
		assertEquals(2, cart.getCartItems().get(0).getQuantity());
		// Row 0 costs 2800 and row 1 costs 3600, so 2 × 2800 + 3600 = 9200.
		assertEquals(2 * 2800 + 3600, cart.getTotalPrice());
	}

	@Test
	public void deleteRemovesCheckedRows() {
		Cart cart = cartOf(new UserInfo());
		cart.addItem(bookStoreService.getAllItems().get(0));
		cart.addItem(bookStoreService.getAllItems().get(1));
		cart.addItem(bookStoreService.getAllItems().get(2));
		// Rows 0 and 1 are marked, leaving only the third book, item code 3.
		cart.getCartItems().get(0).setDeletion(true);
		cart.getCartItems().get(1).setDeletion(true);
		// deleteItem returns "showcart" while rows remain and "selectbook" once the cart is empty.
		assertEquals("showcart", cart.deleteItem());
		assertEquals(1, cart.getCartItems().size());
		assertEquals(3, cart.getCartItems().get(0).getItem().getItemcode());

		cart.getCartItems().get(0).setDeletion(true);
		assertEquals("selectbook", cart.deleteItem());
		assertTrue(cart.getCartItems().isEmpty());
	}
}
