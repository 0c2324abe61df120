/*
 * Keeps the items a user has chosen as CartItem entries with quantities, totals them, removes the
 * ones flagged for deletion and turns the rest into a purchase order. BookList adds items through
 * addItem. buyItems builds the order and its detail rows from the cart, places the order through
 * the injected service with the logged-in customer from UserInfo, and empties the cart on success.
 * The returned strings are JSF navigation outcomes.
 */
package org.pelsavio.bookstore.view;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.pelsavio.bookstore.model.Item;
import org.pelsavio.bookstore.model.Orderdetails;
import org.pelsavio.bookstore.model.Purchaseorder;
import org.pelsavio.bookstore.model.logic.BookStoreService;

public class Cart implements Serializable {

	private static final long serialVersionUID = 4145776128670605756L;

	private static final Log log = LogFactory.getLog(Cart.class);

	private List<CartItem> cartItems;

	private BookStoreService bookStoreService;

	private UserInfo userInfo;

	public Cart() {
		log.debug("Cart is created");
		// The wrapper synchronizes each single list call. Walking the list with an iterator or an
		// index loop takes no lock of its own.
		cartItems = Collections.synchronizedList(new ArrayList<CartItem>());
	}

	public void setBookStoreService(BookStoreService bookStoreService) {
		this.bookStoreService = bookStoreService;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public List<CartItem> getCartItems() {
		return cartItems;
	}

	/**
	 * Sums unit price times quantity over all entries as an int. Example: 2 copies at 1500 and 1
	 * at 800 give 3800. An empty cart totals 0.
	 */
	public int getTotalPrice() {
		int totalPrice = 0;
		Iterator it = cartItems.iterator();
		while (it.hasNext()) {
			CartItem citem = (CartItem) it.next();
			totalPrice = totalPrice + citem.getItem().getPrice()
					* citem.getQuantity();
		}
		return totalPrice;
	}

	/**
	 * Items are matched by itemcode, not by object identity, so adding the same book again raises
	 * its quantity instead of adding a second line.
	 */
	public void addItem(Item item) {
		log.debug("addItem is involed");
		for (int i = 0; i < cartItems.size(); i++) {
			CartItem citem = cartItems.get(i);
			if (item.getItemcode() == citem.getItem().getItemcode()) {
				citem.incrementQuantity();
				return;
			}
		}
		CartItem cartItem = new CartItem();
		cartItem.setItem(item);
		cartItem.setQuantity(1);
		cartItems.add(cartItem);
	}

	/**
	 * Removes each entry whose deletion flag the page has set. It then stays on the cart view if
	 * anything is left, or goes back to the book list if the cart is empty.
	 */
	public String deleteItem() {
		log.debug("deleteItem is involed");
		for (int i = 0; i < cartItems.size(); i++) {
			CartItem cartItem = cartItems.get(i);
			if (cartItem.isDeletion()) {
				cartItems.remove(cartItem);
				// 削除で詰まった分のインデックスを戻す
				i--;
			}
		}
		if (cartItems.size() > 0) {
			return NavigationConstants.CART;
		} else {
			return NavigationConstants.BOOKLIST;
		}
	}

	/**
	 * Each cart line becomes one Orderdetails holding the item's code in its key, the item itself,
	 * the quantity and the item's current price as unit price. The order gets the current time and
	 * the logged-in customer.
	 */
	public String buyItems() {
		log.debug("buyItem action is invoked");
		Purchaseorder order = new Purchaseorder();
		order.setOrderdate(new Timestamp(System.currentTimeMillis()));
		// カートの内容から注文明細を作成
		List<Orderdetails> odlist = new ArrayList<Orderdetails>();
		List<CartItem> cartItemList = getCartItems();
		for (int i = 0; i < cartItemList.size(); i++) {
			CartItem cartItem = cartItemList.get(i);
			Orderdetails.PK odpk = new Orderdetails.PK();
			odpk.setItemcode2(cartItem.getItem().getItemcode());
			Orderdetails orderdetail = new Orderdetails();
			orderdetail.setPk(odpk);
			orderdetail.setItemcode(cartItem.getItem());
			orderdetail.setQuantity(cartItem.getQuantity());
			orderdetail.setUnitprice(cartItem.getItem().getPrice());
			odlist.add(orderdetail);
		}
		// Uses the customer held by UserInfo, so login must have filled it in before buying.
		order.setIdEmailFk(userInfo.getCustomer());
		try {
			order = bookStoreService.order(order, odlist, userInfo
					.getCustomer());
		} catch (Exception e) {
			log.error("Error occurred in buyBook action", e);
			return NavigationConstants.ERROR;
		}
		// The cart is replaced only after the order call succeeds; if it fails, the cart keeps its
		// contents for another try.
		cartItems = Collections.synchronizedList(new ArrayList<CartItem>());
		return NavigationConstants.CONFIRMATION;
	}
}
