/*
 * Holds the current user's customer data and login time, and handles login, logout, registration
 * and e-mail format checks for the JSF pages. The customer object is bound to the form fields, so
 * loginAction reads the entered id from it and, on success, overwrites its properties with the
 * stored record. Registration hashes the entered password with PasswordUtils and saves the
 * customer through the injected service. The returned strings are navigation outcomes.
 */
package org.pelsavio.bookstore.view;

import java.io.Serializable;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.validator.GenericValidator;
import org.pelsavio.bookstore.exception.DuplicateDataException;
import org.pelsavio.bookstore.model.Customer;
import org.pelsavio.bookstore.model.logic.BookStoreService;
import org.pelsavio.bookstore.util.FacesUtils;
import org.pelsavio.bookstore.util.PasswordUtils;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = -2401806472957655551L;

	private static final Log log = LogFactory.getLog(UserInfo.class);

	private Customer customer;

	private Date loginTime;

	private String inputPassword;

	private String confirmPassword;

	private BookStoreService bookStoreService;

	/**
	 * An empty Customer is created up front so the form can bind its fields before any login.
	 */
	public UserInfo() {
		log.debug("UserInfo is created");
		customer = new Customer();
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setBookStoreService(BookStoreService bookStoreService) {
		this.bookStoreService = bookStoreService;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public String getConfirmPassword() {
		return confirmPassword;
	}

	public void setConfirmPassword(String confirmPassword) {
		this.confirmPassword = confirmPassword;
	}

	public String getInputPassword() {
		return inputPassword;
	}

	public void setInputPassword(String inputPassword) {
		this.inputPassword = inputPassword;
	}

	/**
	 * A null from the service covers both an unknown id and a wrong password, so both get one
	 * combined message and the failure outcome.
	 */
	public String loginAction() {
		log.debug("login action is invoked");
		String result = null;
		try {
			Customer customerInfo = bookStoreService.getCustomerInfo(customer
					.getIdEmail(), inputPassword);
			if (customerInfo == null) {
				FacesUtils.addErrorMessage("ログインエラー",
						"ユーザIDまたはパスワードが間違っています");
				result = NavigationConstants.FAILURE;
			} else {
				// Copies every readable property of the loaded record, including the stored
				// password hash, onto the same Customer instance the form is bound to.
				BeanUtils.copyProperties(customer, customerInfo);
				// ログイン成功したらその時間をセットする
				loginTime = new Date();
				result = NavigationConstants.SUCCESS;
			}
			return result;
		} catch (Exception e) {
			log.error("login action failed", e);
			return NavigationConstants.ERROR;
		}
	}

	/**
	 * Resets the book list, this bean and the cart by name, so each is created afresh on its next
	 * use.
	 */
	public String logoutAction() {
		log.debug("logout action is invoked");
		// 管理Beanをリセットする
		FacesUtils.resetManagedBean("booklist");
		FacesUtils.resetManagedBean("userInfo");
		FacesUtils.resetManagedBean("cart");
		return NavigationConstants.HOME;
	}

	/**
	 * Checks that the two entries match, stores the SHA-1 hash as a String in place of the plain
	 * password, and saves. A DuplicateDataException from the save means the id is already taken;
	 * it shows a message and returns failure rather than the error outcome.
	 */
	public String registAction() {
		log.debug("regist action is invoked");
		// パスワード確認
		if (!inputPassword.equals(confirmPassword)) {
			FacesUtils
					.addErrorMessage("パスワードエラー", "2つの入力したパスワードが異なっています");
			return NavigationConstants.FAILURE;
		}
		try {
			byte[] passwdHash = PasswordUtils.convertToHash(inputPassword);
			// Built the same way getCustomerInfo builds the hash at login, so the two Strings
			// compare equal for the same password.
			customer.setPassword(new String(passwdHash));
			bookStoreService.saveCustomerInfo(customer);
			FacesUtils.addInfoMessage("ユーザ登録完了", new StringBuilder().append(
					customer.getIdEmail()).append("を登録しました").toString());
			return NavigationConstants.SUCCESS;
		} catch (DuplicateDataException e) {
			FacesUtils.addErrorMessage("ユーザ登録エラー", new StringBuilder().append(
					customer.getIdEmail()).append("はすでに登録されています").toString());
			return NavigationConstants.FAILURE;
		} catch (Exception e) {
			log.error("regist action failed", e);
			return NavigationConstants.ERROR;
		}
	}

	// メールアドレス形式のバリデータ
	public void validateEmailFormat(FacesContext context,
			UIComponent component, Object obj) {
		log.debug("validateEmailFormat is invoked");
		// A null value passes this check. Otherwise Commons Validator's isEmail decides, and a
		// rejection is raised as a ValidatorException carrying the error message.
		if (obj == null) {
			return;
		}
		if (!GenericValidator.isEmail(obj.toString())) {
			FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR,
					"バリデーションエラー", "不正なメールアドレス形式です");
			throw new ValidatorException(msg);
		}
	}
}
