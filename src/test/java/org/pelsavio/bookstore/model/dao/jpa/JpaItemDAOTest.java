/*
 * Checks that ItemDAO.updateItem writes a changed price. The Item is fetched through the service
 * outside any transaction, the update runs inside a programmatic transaction, and a fresh read
 * through the service must see the new price.
 */
package org.pelsavio.bookstore.model.dao.jpa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.pelsavio.bookstore.ShopTestSupport;
import org.pelsavio.bookstore.model.Item;
import org.pelsavio.bookstore.model.dao.ItemDAO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class JpaItemDAOTest extends ShopTestSupport {

	@Autowired
	private ItemDAO itemDAO;

	@Autowired
	private PlatformTransactionManager transactionManager;

	@Test
	public void updateItemStoresALoadedItem() {
		final Item item = bookStoreService.getItem(5);
		item.setPrice(2700);
		// TransactionTemplate commits when the callback returns normally. That commit is what
		// makes the 2700 visible to the read that follows.
		new TransactionTemplate(transactionManager).execute(new TransactionCallbackWithoutResult() {
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				itemDAO.updateItem(item);
			}
		});
		// A fresh getItem(5) rather than the local object, so the value checked is the stored one.
		assertEquals(2700, bookStoreService.getItem(5).getPrice());
	}
}
