/*
 * Checks checkout from end to end. A registered and logged-in user's cart is bought, then the
 * order and its lines are read straight from the tables with JDBC. A second test sends the order
 * mail to an in-process GreenMail SMTP server. Each test registers its own e-mail, because
 * registration refuses an address already stored in the shared database.
 */
package org.pelsavio.bookstore.model.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.junit.Test;
import org.pelsavio.bookstore.ShopTestSupport;
import org.pelsavio.bookstore.view.Cart;
import org.pelsavio.bookstore.view.UserInfo;
import org.springframework.aop.framework.Advised;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mail.javamail.JavaMailSenderImpl;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

public class OrderTest extends ShopTestSupport {

	@Autowired
	private DataSource dataSource;

	@Autowired
	private JavaMailSenderImpl mailSender;

	/**
	 * Registers the user, requires that login succeeds, then puts a cart bound to that user into
	 * the session.
	 */
	private Cart loggedInCart(String idEmail) {
		UserInfo userInfo = registeredUser(idEmail);
		assertEquals("success", userInfo.loginAction());
		return cartOf(userInfo);
	}

	@Test
	public void buyingStoresTheOrderAndItsLines() {
		Cart cart = loggedInCart("buyer@example.com");
		// Book 1 added twice merges into one line of quantity 2, and book 2 makes a second line.
		cart.addItem(bookStoreService.getItem(1));
		cart.addItem(bookStoreService.getItem(1));
		cart.addItem(bookStoreService.getItem(2));
		assertEquals("confirmation", cart.buyItems());
		assertTrue(cart.getCartItems().isEmpty());

		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// queryForInt throws unless exactly one row matches, so this also checks that a single
		// order was stored.
		int orderid = jdbc.queryForInt("SELECT ORDERID FROM PURCHASEORDER WHERE ID_EMAIL_FK = 'buyer@example.com'");
		List<Map<String, Object>> lines = jdbc.queryForList(
				"SELECT ITEMCODE2, QUANTITY, UNITPRICE FROM ORDERDETAILS WHERE ORDERID2 = ? ORDER BY ITEMCODE2", orderid);
		// Sorted by item code, book 1 shows quantity 2 at 2800 and book 2 quantity 1 at 3600. The
		// unit price is stored per line, not the line total, which would be 5600.
		assertEquals(2, lines.size());
		assertEquals(2, lines.get(0).get("QUANTITY"));
		assertEquals(2800, lines.get(0).get("UNITPRICE"));
		assertEquals(1, lines.get(1).get("QUANTITY"));
		assertEquals(3600, lines.get(1).get("UNITPRICE"));

		// The emptied cart can be reused, and a second purchase adds a second order instead of
		// merging into the first.
		cart.addItem(bookStoreService.getItem(1));
		assertEquals("confirmation", cart.buyItems());
		assertEquals(2, bookStoreService.getOrderList("buyer@example.com").size());
	}

	@Test
	public void orderMailReachesTheCustomer() throws Exception {
		// Unwraps the Spring AOP proxy to reach the implementation object, whose setMailEnabled
		// switch this test needs.
		BookStoreServiceImpl service = (BookStoreServiceImpl) ((Advised) bookStoreService)
				.getTargetSource().getTarget();
		GreenMail smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		// Points the autowired sender at GreenMail's test SMTP port so the order mail goes to the
		// local server.
		mailSender.setPort(ServerSetupTest.SMTP.getPort());
		// Mail is enabled only for this purchase and switched back off in finally, with the server
		// stopped.
		service.setMailEnabled(true);
		try {
			Cart cart = loggedInCart("mail@example.com");
			cart.addItem(bookStoreService.getItem(8));
			assertEquals("confirmation", cart.buyItems());
			MimeMessage[] received = smtp.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("mail@example.com", ((InternetAddress) received[0].getAllRecipients()[0]).getAddress());
			String text = (String) received[0].getContent();
			assertTrue(text, text.contains("山田太郎"));
			// The mail lists each book as title, quantity and unit price, separated by two spaces.
			assertTrue(text, text.contains("Design Patterns  数量: 1  単価: 4200"));
		} finally {
			service.setMailEnabled(false);
			smtp.stop();
		}
	}
}
