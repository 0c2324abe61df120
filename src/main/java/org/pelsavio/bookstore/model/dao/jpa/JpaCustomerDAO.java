/*
 * Implements CustomerDAO on Spring's JpaDaoSupport, doing all its work through the inherited
 * JpaTemplate, with the e-mail id used as the Customer primary key. saveCustomer checks for
 * duplicates twice. It first runs a find before inserting, then flushes so that a constraint
 * violation from the database is raised inside the method. There it becomes
 * DuplicateDataException, and other uncategorized SQL errors become BookStoreException.
 */
package org.pelsavio.bookstore.model.dao.jpa;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.jdbc.UncategorizedSQLException;
import org.springframework.orm.jpa.support.JpaDaoSupport;
import org.pelsavio.bookstore.exception.BookStoreException;
import org.pelsavio.bookstore.exception.DuplicateDataException;
import org.pelsavio.bookstore.model.Customer;
import org.pelsavio.bookstore.model.dao.CustomerDAO;

public class JpaCustomerDAO extends JpaDaoSupport implements CustomerDAO {
	private static final Log log = LogFactory.getLog(JpaCustomerDAO.class);

	public JpaCustomerDAO() {
		log.debug("JpaCustomerDAO is created");
	}

	/**
	 * find returns null when no customer has that id, and that null is passed back to the caller.
	 */
	public Customer getCustomer(String idEmail) {
		log.debug("getCustomer method is invoked");
		Customer customer = getJpaTemplate().find(Customer.class,
				idEmail);
		if (customer == null) {
			return null;
		} else {
			return customer;
		}
	}

	public void saveCustomer(Customer customer) {
		log.debug("saveCustomer method is invoked");
		Customer dbcust = getJpaTemplate().find(Customer.class,
				customer.getIdEmail());
		if (dbcust != null) {
			throw new DuplicateDataException(customer.getIdEmail()
					+ "has already been registered in DB");
		}

		try {
			getJpaTemplate().persist(customer);
			// Flushing forces the insert now, so a key conflict, such as one from a concurrent
			// insert that passed the find check, is thrown here where the catch blocks can
			// translate it, not later at commit.
			getJpaTemplate().flush();
		} catch (DataIntegrityViolationException e) {
			log.debug(customer.getIdEmail() + "has already been registered in DB");
			throw new DuplicateDataException(customer.getIdEmail()
					+ "has already been registered in DB", e);
		} catch (UncategorizedSQLException e) {
			log.debug("Unknown DB error", e);
			throw new BookStoreException("Unknown DB error", e);
		}
	}

	public void updateCustomer(Customer customer) {
		log.debug("updateCustomer method is invoked");
		// merge copies the given customer's state onto the managed instance with the same id,
		// inserting a new row if none exists.
		getJpaTemplate().merge(customer);
	}

	public void deleteCustomer(String idEmail) {
		log.debug("deleteCustomer method is invoked");
		// The entity is loaded first because remove needs a managed instance, not just an id.
		Customer customer = getJpaTemplate().find(Customer.class,
				idEmail);
		getJpaTemplate().remove(customer);
	}

}
