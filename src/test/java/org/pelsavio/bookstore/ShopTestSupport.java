package org.pelsavio.bookstore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.myfaces.test.base.junit4.AbstractJsfTestCase;
import org.junit.runner.RunWith;
import org.pelsavio.bookstore.model.logic.BookStoreService;
import org.pelsavio.bookstore.view.Cart;
import org.pelsavio.bookstore.view.UserInfo;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The shop's own Spring XML on a copy of the shipped bookstore.script, with a
 * mock FacesContext for the managed beans.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("file:src/main/webapp/WEB-INF/applicationContext.xml")
public abstract class ShopTestSupport extends AbstractJsfTestCase {

	static {
		// Runs on class load, before the Spring context is built. Each test class gets a fresh
		// copy of the script in a temporary directory, so tests never write to the database under
		// src.
		try {
			File dir = Files.createTempDirectory("bookstore").toFile();
			Files.copy(Paths.get("src/main/webapp/WEB-INF/db/bookstore.script"),
					new File(dir, "bookstore.script").toPath());
			System.setProperty("jdbc.url", "jdbc:hsqldb:file:" + dir + "/bookstore");
		} catch (Exception e) {
			// A failed copy stops class loading rather than letting the tests run against the
			// database under src.
			throw new IllegalStateException(e);
		}
	}

	@Autowired
	protected BookStoreService bookStoreService;

	/** A userInfo bean as faces-config makes it. */
	protected UserInfo userInfo(String idEmail) {
		UserInfo userInfo = new UserInfo();
		userInfo.setBookStoreService(bookStoreService);
		userInfo.getCustomer().setIdEmail(idEmail);
		return userInfo;
	}

	/** A cart bean as faces-config makes it, in the session. */
	protected Cart cartOf(UserInfo userInfo) {
		Cart cart = new Cart();
		cart.setUserInfo(userInfo);
		cart.setBookStoreService(bookStoreService);
		// Stored under "cart" so that name lookups, and the reset on logout, find this instance.
		externalContext.getSessionMap().put("cart", cart);
		return cart;
	}

	/** A userInfo bean registered with the register page's values. */
	protected UserInfo registeredUser(String idEmail) {
		UserInfo userInfo = userInfo(idEmail);
		userInfo.getCustomer().setName("山田太郎");
		userInfo.getCustomer().setZipcode("1234567");
		userInfo.setInputPassword("secret");
		userInfo.setConfirmPassword("secret");
		// Registers now, so callers can log in with the password "secret".
		userInfo.registAction();
		return userInfo;
	}
}
