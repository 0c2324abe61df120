/*
 * JPA entity for one book on sale: an int item code as primary key, a name and an int price, so
 * prices are whole numbers such as 2800.
 */
package org.pelsavio.bookstore.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Entity implementation class for Entity: Item
 *
 */
@Entity
public class Item implements Serializable {

	/**
	 * Primary key. The tests fetch books by these codes through getItem, e.g. 1, 5 or 8.
	 */
	@Id
	private int itemcode;

	public int getItemcode() {
		return itemcode;
	}

	public void setItemcode(int itemcode) {
		this.itemcode = itemcode;
	}

	private String itemname;

	public String getItemname() {
		return itemname;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	private int price;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	private static final long serialVersionUID = 1L;

	public Item() {
		super();
	}
}
