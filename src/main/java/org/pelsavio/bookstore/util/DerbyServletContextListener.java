/*
 * Starts a Derby network server when the web application starts and shuts it down when it stops,
 * with the databases kept under the application's WEB-INF directory. The server control object is
 * held between the two callbacks. Checked exceptions are rethrown wrapped in RuntimeException, so
 * a failure aborts the container callback.
 */
package org.pelsavio.bookstore.util;

import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.derby.drda.NetworkServerControl;

public class DerbyServletContextListener implements ServletContextListener {

	private NetworkServerControl serverControll;

	public void contextInitialized(ServletContextEvent evt) {
		ServletContext context = evt.getServletContext();
		try {
			String dataDir = context.getRealPath("/WEB-INF");
			System.setProperty("derby.system.home", dataDir);
			serverControll = new NetworkServerControl();
			serverControll.start(new PrintWriter(System.out, true));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void contextDestroyed(ServletContextEvent evt) {
		try {
			serverControll.shutdown();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
