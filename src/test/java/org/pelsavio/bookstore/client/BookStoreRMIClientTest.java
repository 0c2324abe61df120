/*
 * Runs the standalone RMI client against the service that the shop's Spring context exports. One
 * test runs the client's main and captures what it prints. The other gets a remote proxy from the
 * client's XML and checks it against changes made through the local beans: a purchase, then
 * customer update and deletion.
 */
package org.pelsavio.bookstore.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;
import org.pelsavio.bookstore.ShopTestSupport;
import org.pelsavio.bookstore.model.Customer;
import org.pelsavio.bookstore.model.Purchaseorder;
import org.pelsavio.bookstore.model.logic.BookStoreService;
import org.pelsavio.bookstore.view.Cart;
import org.pelsavio.bookstore.view.UserInfo;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The client's own XML against the service that the shop's XML exports over RMI. */
public class BookStoreRMIClientTest extends ShopTestSupport {

	@Test
	public void clientPrintsEveryBook() throws Exception {
		// System.out is swapped for a UTF-8 buffer and restored in finally, so a failing client
		// cannot leave later output going into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			BookStoreRMIClient.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.contains("itemcode : 12"));
		// Each book's name and price follow its itemcode line, one per line and indented with a
		// tab.
		assertTrue(text, text.contains("\titemname : Java Programming\n\tprice : 2800"));
	}

	@Test
	public void serviceCallsOverRmi() {
		BookStoreService remote = (BookStoreService) new ClassPathXmlApplicationContext(
				"org/pelsavio/bookstore/client/applicationContext.xml")
				.getBean("bookStoreService");
		assertEquals("JavaServer Faces Guide", remote.getItem(3).getItemname());

		// The register, login and buy steps run in-process on the local service. Reading the order
		// back through the remote proxy shows both sides reach the same database.
		UserInfo buyer = registeredUser("remote@example.com");
		buyer.loginAction();
		Cart cart = cartOf(buyer);
		cart.addItem(remote.getItem(4));
		cart.buyItems();
		List<Purchaseorder> orders = remote.getOrderList("remote@example.com");
		assertEquals(1, orders.size());
		// Book 4, bought above, is the single detail line of that order.
		assertEquals(4, orders.get(0).getOrderdetailsCollection().iterator()
				.next().getItemcode().getItemcode());
		// A customer who has orders must not be deletable. Any RuntimeException raised across the
		// remote call counts as the refusal.
		try {
			remote.deleteCustomerInfo("remote@example.com");
			fail("a customer with orders was deleted");
		} catch (RuntimeException expected) {
		}

		Customer customer = registeredUser("moved@example.com").getCustomer();
		customer.setAddress("大阪府");
		remote.updateCustomerInfo(customer);
		// Looking a customer up by e-mail and password returns the address stored by the update.
		// After deletion the same lookup returns null.
		assertEquals("大阪府", remote.getCustomerInfo("moved@example.com", "secret").getAddress());
		remote.deleteCustomerInfo("moved@example.com");
		assertNull(remote.getCustomerInfo("moved@example.com", "secret"));
		// The refused delete earlier left the customer with orders in place.
		assertNotNull(remote.getCustomerInfo("remote@example.com", "secret"));
	}
}
