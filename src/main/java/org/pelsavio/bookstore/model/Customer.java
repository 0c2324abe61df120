/*
 * JPA entity holding one customer's login and contact fields as plain strings, with bean-style
 * getters and setters. The public no-argument constructor is the one JPA uses to build instances
 * when it loads rows.
 */
package org.pelsavio.bookstore.model;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Entity implementation class for Entity: Customer
 *
 */
@Entity
public class Customer implements Serializable {

	/**
	 * Primary key. A second registration with the same e-mail is refused, as ViewBeansTest shows
	 * with its duplicate message.
	 */
	@Id
	private String idEmail;

	public String getIdEmail() {
		return idEmail;
	}

	public void setIdEmail(String idEmail) {
		this.idEmail = idEmail;
	}

	private String password;

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String zipcode;

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	private static final long serialVersionUID = 1L;

	public Customer() {
		super();
	}
}
