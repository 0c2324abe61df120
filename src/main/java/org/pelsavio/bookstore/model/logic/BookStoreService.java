/*
 * Declares the bookstore operations the view beans call: customer login lookup and create, update
 * and delete, catalogue reads, placing an order and listing a customer's orders. Each method
 * carries Spring's @Transactional with REQUIRED propagation, so it joins a caller's transaction or
 * opens one; the lookups are marked read-only.
 */
package org.pelsavio.bookstore.model.logic;

import java.util.List;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.pelsavio.bookstore.model.Customer;
import org.pelsavio.bookstore.model.Item;
import org.pelsavio.bookstore.model.Purchaseorder;

public interface BookStoreService {

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Customer getCustomerInfo(String userId, String passwd);

	@Transactional(propagation = Propagation.REQUIRED)
	public void saveCustomerInfo(Customer customer);

	@Transactional(propagation = Propagation.REQUIRED)
	public void updateCustomerInfo(Customer customer);

	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteCustomerInfo(String userId);

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Item> getAllItems();

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Item getItem(int itemcode);

	@Transactional(propagation = Propagation.REQUIRED)
	public Purchaseorder order(Purchaseorder order, List orderdetails,
			Customer customer);

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Purchaseorder> getOrderList(String customerId);
}
