package org.pelsavio.bookstore.client;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.pelsavio.bookstore.ShopTestSupport;

/** The client's own XML against the service that the shop's XML exports over RMI. */
public class BookStoreRMIClientTest extends ShopTestSupport {

	@Test
	public void clientPrintsEveryBook() throws Exception {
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
		assertTrue(text, text.contains("\titemname : Java Programming\n\tprice : 2800"));
	}
}
