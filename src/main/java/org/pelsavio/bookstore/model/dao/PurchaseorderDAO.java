/*
 * Saves a purchase order with its detail lines, fetches one order, and lists a customer's orders.
 */
package org.pelsavio.bookstore.model.dao;

import java.util.List;

import org.pelsavio.bookstore.model.Purchaseorder;

public interface PurchaseorderDAO {
	void saveOrder(Purchaseorder order, List orderdetails);
	Purchaseorder getOrder(Integer orderid);
	List<Purchaseorder> getOrderList(String idEmail);
}
