/*
 * Persistence operations for Item entities keyed by integer code: list, fetch, search by name,
 * save, update and delete.
 */
package org.pelsavio.bookstore.model.dao;

import java.util.List;

import org.pelsavio.bookstore.model.Item;

public interface ItemDAO {
	List<Item> getAllItems();
	Item getItem(Integer itemcode);
	List<Item> searchItems(final String querystr);
	void saveItem(Item item);
	void updateItem(Item item);
	void deleteItem(Integer itemcode);
}
