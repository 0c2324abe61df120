/*
 * Implements the bookstore service on three injected DAOs, with optional order-confirmation mail
 * rendered by Velocity and sent through Spring's JavaMailSender. Spring wires the DAOs, the
 * mailer, the template engine and the mailEnabled flag through the setters before any call. Most
 * methods log and then delegate to a single DAO. Login hashes the supplied password with
 * PasswordUtils and compares it with the stored value. Ordering saves the order, reloads it by id
 * and, when mail is on, mails the reloaded copy to the customer.
 */
package org.pelsavio.bookstore.model.logic;

import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;
import org.pelsavio.bookstore.exception.BookStoreException;
import org.pelsavio.bookstore.model.Customer;
import org.pelsavio.bookstore.model.Item;
import org.pelsavio.bookstore.model.Orderdetails;
import org.pelsavio.bookstore.model.Purchaseorder;
import org.pelsavio.bookstore.model.dao.CustomerDAO;
import org.pelsavio.bookstore.model.dao.ItemDAO;
import org.pelsavio.bookstore.model.dao.PurchaseorderDAO;
import org.pelsavio.bookstore.util.PasswordUtils;

public class BookStoreServiceImpl implements BookStoreService {

	private static final Log log = LogFactory
			.getLog(BookStoreServiceImpl.class);

	private CustomerDAO customerDao;

	private ItemDAO itemDao;

	private PurchaseorderDAO poDao;

	/**
	 * Defaults to false, so no mail is sent and mailSender and velocityEngine are not used unless
	 * setMailEnabled(true) is called.
	 */
	private boolean mailEnabled = false;

	private JavaMailSender mailSender;

	private VelocityEngine velocityEngine;

	public BookStoreServiceImpl() {
		log.debug("BookStoreFacadeImpl is created");
	}

	public JavaMailSender getMailSender() {
		return mailSender;
	}

	public void setMailSender(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	public VelocityEngine getVelocityEngine() {
		return velocityEngine;
	}

	public void setVelocityEngine(VelocityEngine velocityEngine) {
		this.velocityEngine = velocityEngine;
	}

	public CustomerDAO getCustomerDao() {
		return customerDao;
	}

	public void setCustomerDao(CustomerDAO customerDao) {
		this.customerDao = customerDao;
	}

	public ItemDAO getItemDao() {
		return itemDao;
	}

	public void setItemDao(ItemDAO itemDao) {
		this.itemDao = itemDao;
	}

	public PurchaseorderDAO getPoDao() {
		return poDao;
	}

	public void setPoDao(PurchaseorderDAO poDao) {
		this.poDao = poDao;
	}

	public List<Item> getAllItems() {
		log.debug("getAllItems method is invoked");
		return itemDao.getAllItems();
	}

	public Item getItem(int itemcode) {
		log.debug("getItem method is invoked");
		return itemDao.getItem(itemcode);
	}

	public List<Purchaseorder> getOrderList(String customerId) {
		log.debug("getOrderList method is invoked");
		return poDao.getOrderList(customerId);
	}

	public boolean isMailEnabled() {
		return mailEnabled;
	}

	public void setMailEnabled(boolean mailEnabled) {
		this.mailEnabled = mailEnabled;
	}

	/**
	 * Returns null both for an unknown userId and for a wrong password, so callers cannot tell the
	 * two apart. The stored password is compared as a String built from the SHA-1 digest bytes,
	 * the same way UserInfo builds it at registration.
	 */
	public Customer getCustomerInfo(String userId, String passwd) {
		log.debug("getUserInfo method is invoked");
		log.debug(new StringBuilder("userId : ").append(userId).toString());
		Customer customer = customerDao.getCustomer(userId);
		// The hash is computed even when no customer is found, but it is only used when one is.
		byte[] passwdHash = PasswordUtils.convertToHash(passwd);
		if (customer != null) {
			log.debug(new StringBuilder("userId : ").append(
					customer.getIdEmail()).toString());
			if (!new String(passwdHash).equals(customer.getPassword())) {
				log.debug("incorrect password");
				customer = null;
			}
		}
		return customer;
	}

	/**
	 * Saves the order and its details, then reloads the order by the id that saveOrder leaves on
	 * it, since Cart creates the order without one. The caller gets back the same order object it
	 * passed in, not the reloaded copy.
	 */
	public Purchaseorder order(Purchaseorder order, List orderdetails,
			Customer customer) {
		poDao.saveOrder(order, orderdetails);
		Purchaseorder logOrder = poDao.getOrder(order.getOrderid());
		if (mailEnabled) {
			// BookStoreException is thrown without a throws clause, so it is unchecked. A failure
			// while rendering or sending therefore makes the whole @Transactional call fail, and
			// by Spring's default that rolls back the saved order.
			sendEmail(logOrder, customer);
		}
		return order;
	}

	public void saveCustomerInfo(Customer customer) {
		log.debug("saveCustomer method is invoked");
		log.debug(new StringBuilder("userId : ").append(customer.getIdEmail())
				.toString());
		customerDao.saveCustomer(customer);
	}

	public void updateCustomerInfo(Customer customer) {
		log.debug("updateCustomer method is invoked");
		customerDao.updateCustomer(customer);
	}

	public void deleteCustomerInfo(String userId) {
		log.debug("deleteCustomer method is invoked");
		customerDao.deleteCustomer(userId);
	}

	/**
	 * Fills in each detail's item, merges mailTemplate.vm with the customer and the order, and
	 * sends the result as an ISO-2022-JP plain-text mail to the customer's address. A customer
	 * with a null or empty email gets no mail.
	 */
	private void sendEmail(Purchaseorder order, final Customer customer) {
		log.debug("sendEmail method is invoked");
		if (customer.getIdEmail() == null
				|| customer.getIdEmail().length() == 0) {
			return;
		}
		// Each detail's Item is looked up by the key's itemcode2 and set on the detail, so the
		// template can read item fields through the order's details.
		Iterator it = order.getOrderdetailsCollection().iterator();
		while (it.hasNext()) {
			Orderdetails od = (Orderdetails) it.next();
			Item item = itemDao.getItem(od.getPk().getItemcode2());
			od.setItemcode(item);
		}
		VelocityContext velocityContext = new VelocityContext();
		velocityContext.put("customer", customer);
		velocityContext.put("order", order);

		// The body is rendered into memory first, so a template failure is raised before any
		// message reaches the sender.
		final Writer mailmsg = new StringWriter();
		try {
			Template template = velocityEngine.getTemplate("mailTemplate.vm");
			template.merge(velocityContext, mailmsg);
			mailmsg.flush();
		} catch (Exception e) {
			throw new BookStoreException("could not create email", e);
		}

		// The sender runs this preparator on a new MimeMessage. It reads the rendered mailmsg and
		// the customer, which is why both are final.
		mailSender.send(new MimeMessagePreparator() {
			public void prepare(MimeMessage mimeMessage) throws Exception {
				// false means a simple, non-multipart message. ISO-2022-JP applies to the headers
				// and body, and the display names below use the same charset.
				MimeMessageHelper message = new MimeMessageHelper(mimeMessage,
						false, "ISO-2022-JP");
				message
						.setFrom(new InternetAddress("shop@bookstore.example",
								"サンプルブックストア", "ISO-2022-JP"));
				message.setTo(new InternetAddress(customer.getIdEmail(),
						customer.getName(), "ISO-2022-JP"));
				message.setSubject("ありがとうございました");
				message.setText(mailmsg.toString());
				message.setSentDate(new Date());
			}
		});
	}
}
