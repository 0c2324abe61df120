/*
 * JPA entity for a purchase order. It holds a database-generated id, an order timestamp, the
 * ordering Customer joined through ID_EMAIL_FK, and its set of Orderdetails lines. The line set is
 * the inverse side, owned by Orderdetails.orderid, so changing only this set does not write the
 * join column.
 */
package org.pelsavio.bookstore.model;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;

/**
 * Entity implementation class for Entity: Purchaseorder
 *
 */
@Entity
public class Purchaseorder implements Serializable {

	/**
	 * IDENTITY means the database assigns the id on insert; JpaPurchaseorderDAO.saveOrder reads it
	 * right after persist to key the detail lines.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int orderid;

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	private Timestamp orderdate;

	public Timestamp getOrderdate() {
		return orderdate;
	}

	public void setOrderdate(Timestamp orderdate) {
		this.orderdate = orderdate;
	}

	@ManyToOne
	@JoinColumn(name = "ID_EMAIL_FK")
	private Customer idEmailFk;

	public Customer getIdEmailFk() {
		return idEmailFk;
	}

	public void setIdEmailFk(Customer idEmailFk) {
		this.idEmailFk = idEmailFk;
	}

	/**
	 * One-to-many defaults to lazy loading, which is why getOrderList fetch-joins this set.
	 */
	@OneToMany(mappedBy = "orderid")
	private Set<Orderdetails> orderdetailsCollection;

	public Set<Orderdetails> getOrderdetailsCollection() {
		return orderdetailsCollection;
	}

	public void setOrderdetailsCollection(Set<Orderdetails> orderdetailsCollection) {
		this.orderdetailsCollection = orderdetailsCollection;
	}

	private static final long serialVersionUID = 1L;

	public Purchaseorder() {
		super();
	}
}
