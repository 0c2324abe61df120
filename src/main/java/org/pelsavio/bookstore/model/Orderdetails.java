/*
 * JPA entity for one line of a purchase order: the quantity and unit price of one item. Its
 * identity is the embedded PK pair of order id and item code. Separately, the itemcode and orderid
 * fields link to the Item and Purchaseorder entities through the ITEMCODE and ORDERID join
 * columns. JpaPurchaseorderDAO.saveOrder sets both the order link and PK.orderid2 from the same
 * saved order before persisting each line.
 */
package org.pelsavio.bookstore.model;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Entity implementation class for Entity: Orderdetails
 *
 */
@Entity
public class Orderdetails implements Serializable {
	/**
	 * The key is not generated, so both parts must be set before persisting; an unset PK keeps its
	 * zero defaults.
	 */
	@EmbeddedId
	private PK pk;

	public PK getPk() {
		return pk;
	}

	public void setPk(PK pk) {
		this.pk = pk;
	}

	private int quantity;
	private int unitprice;

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getUnitprice() {
		return unitprice;
	}

	public void setUnitprice(int unitprice) {
		this.unitprice = unitprice;
	}

	@ManyToOne
	@JoinColumn(name = "ITEMCODE")
	private Item itemcode;

	public Item getItemcode() {
		return itemcode;
	}

	public void setItemcode(Item itemcode) {
		this.itemcode = itemcode;
	}

	@ManyToOne
	@JoinColumn(name = "ORDERID")
	private Purchaseorder orderid;

	public Purchaseorder getOrderid() {
		return orderid;
	}

	public void setOrderid(Purchaseorder orderid) {
		this.orderid = orderid;
	}

	private static final long serialVersionUID = 1L;

	public Orderdetails() {
		super();
	}

	@Embeddable
	public static class PK implements Serializable {
		private int orderid2;
		private int itemcode2;

		public int getOrderid2() {
			return orderid2;
		}

		public void setOrderid2(int orderid2) {
			this.orderid2 = orderid2;
		}

		public int getItemcode2() {
			return itemcode2;
		}

		public void setItemcode2(int itemcode2) {
			this.itemcode2 = itemcode2;
		}

		public PK() {
		}

		/**
		 * Equal only when both order id and item code match; JPA uses this together with hashCode
		 * to tell line identities apart.
		 */
		public boolean equals(Object o) {
			if (o == this)
				return true;
			if (!(o instanceof PK))
				return false;
			PK other = (PK) o;
			if (this.orderid2 != other.orderid2)
				return false;
			if (this.itemcode2 != other.itemcode2)
				return false;
			return true;
		}

		public int hashCode() {
			// XOR of the two ints: order 3 with item 5 gives 6, the same as order 5 with item 3,
			// so such pairs share a hash bucket but still differ under equals.
			return this.orderid2 ^ this.itemcode2;
		}

		private static final long serialVersionUID = 1L;
	}
}
