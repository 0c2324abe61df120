/*
 * Persistence operations for Customer entities keyed by e-mail id: fetch, insert, update and
 * delete.
 */
package org.pelsavio.bookstore.model.dao;

import org.pelsavio.bookstore.model.Customer;

public interface CustomerDAO {
	Customer getCustomer(String idEmail);

	void saveCustomer(Customer customer);

	void updateCustomer(Customer customer);

	void deleteCustomer(String idEmail);
}
