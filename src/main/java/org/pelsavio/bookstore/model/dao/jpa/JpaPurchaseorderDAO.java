/*
 * Implements PurchaseorderDAO on JpaDaoSupport. saveOrder persists the order first so its
 * database-generated id is known, then links each detail line to it and persists the lines.
 * getOrder reloads one order from the database. getOrderList fetches a customer's orders together
 * with their lines in one query.
 */
package org.pelsavio.bookstore.model.dao.jpa;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.orm.jpa.support.JpaDaoSupport;
import org.pelsavio.bookstore.model.Orderdetails;
import org.pelsavio.bookstore.model.Purchaseorder;
import org.pelsavio.bookstore.model.dao.PurchaseorderDAO;

public class JpaPurchaseorderDAO extends JpaDaoSupport implements
		PurchaseorderDAO {
	private static final Log log = LogFactory
			.getLog(JpaPurchaseorderDAO.class);

	public JpaPurchaseorderDAO() {
		log.debug("JpaOrderDAO is created");
	}

	public void saveOrder(Purchaseorder order, List orderdetails) {
		log.debug("saveOrder method is invoked");
		// Persisting the order first gives it its identity id, which each detail key below needs.
		this.getJpaTemplate().persist(order);
		Integer orderId = order.getOrderid();
		log.debug("new Order id : " + orderId.toString());
		// Every element must be an Orderdetails with a non-null PK; the new order goes into the
		// relation and its id into the key.
		Iterator it = orderdetails.iterator();
		while (it.hasNext()) {
			Orderdetails od = (Orderdetails) it.next();
			od.setOrderid(order);
			od.getPk().setOrderid2(orderId);
			this.getJpaTemplate().persist(od);
		}
		// Flushing sends all pending inserts now, so database errors surface within this call.
		this.getJpaTemplate().flush();
	}

	public Purchaseorder getOrder(Integer orderid) {
		log.debug("getOrder method is invoked");
		Purchaseorder order = this.getJpaTemplate().find(
				Purchaseorder.class, orderid);
		// refresh rereads the row from the database, replacing any state cached in the persistence
		// context.
		this.getJpaTemplate().refresh(order);
		return order;
	}

	public List<Purchaseorder> getOrderList(String idEmail) {
		log.debug("getOrderList method is invoked");
		// The fetch join yields one row per line, so distinct collapses them: an order with three
		// lines appears once, not three times. The left join keeps orders that have no lines, and
		// ?1 binds idEmail.
		return this.getJpaTemplate().find(
				"select distinct o from Purchaseorder o left join fetch o.orderdetailsCollection"
						+ " where o.idEmailFk.idEmail = ?1", idEmail);
	}
}
