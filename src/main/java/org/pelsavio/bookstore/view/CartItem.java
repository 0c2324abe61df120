/*
 * One row of the shopping cart: an Item, how many of it, and the delete checkbox state. Cart bumps
 * the quantity for a repeated book and removes the rows whose deletion flag is set.
 */
package org.pelsavio.bookstore.view;

import java.io.Serializable;

import org.pelsavio.bookstore.model.Item;

public class CartItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Item item;

	private int quantity;

	private boolean deletion;

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public boolean isDeletion() {
		return deletion;
	}

	public void setDeletion(boolean deletion) {
		this.deletion = deletion;
	}

	/**
	 * An int field starts at 0, so incrementing a fresh row gives 1.
	 */
	public void incrementQuantity() {
		quantity++;
	}
}
