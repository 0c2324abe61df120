/*
 * Static helpers for JSF view beans. They queue an error or info FacesMessage on the current
 * FacesContext, look a managed bean up by name, or drop one from the session map, so they work
 * only while a faces request is active.
 */
package org.pelsavio.bookstore.util;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

public class FacesUtils {

	public static void addErrorMessage(String summary, String detail) {
		addMessage(FacesMessage.SEVERITY_ERROR, summary, detail);
	}

	public static void addInfoMessage(String summary, String detail) {
		addMessage(FacesMessage.SEVERITY_INFO, summary, detail);
	}

	private static void addMessage(FacesMessage.Severity severity,
			String summary, String detail) {
		// A null client id makes the message global rather than tied to a component.
		FacesContext.getCurrentInstance().addMessage(null,
				new FacesMessage(severity, summary, detail));
	}

	// EL で解決する（セッションに無ければ管理Beanが作られる）
	public static Object getManagedBean(String name) {
		FacesContext context = FacesContext.getCurrentInstance();
		// A null base object makes the EL resolver treat name as a top-level identifier, the same
		// way a page expression like #{cart} is resolved.
		return context.getApplication().getELResolver().getValue(
				context.getELContext(), null, name);
	}

	// セッションから管理Beanを取り除く
	public static void resetManagedBean(String name) {
		FacesContext.getCurrentInstance().getExternalContext().getSessionMap()
				.remove(name);
	}
}
