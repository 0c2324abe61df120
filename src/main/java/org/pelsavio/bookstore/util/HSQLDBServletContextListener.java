/*
 * Runs an HSQLDB server for the web application's lifetime, configured from context init
 * parameters. Startup passes Server.main the database path, resolved under the web root, and the
 * silent flag, with no_system_exit set so that stopping the server does not end the container's
 * JVM. Shutdown opens a JDBC connection with the configured driver, URL and credentials and issues
 * SHUTDOWN.
 */
package org.pelsavio.bookstore.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.hsqldb.Server;

public class HSQLDBServletContextListener implements ServletContextListener {

	public void contextInitialized(ServletContextEvent evt) {
		try {
			ServletContext context = evt.getServletContext();
			String location = context.getInitParameter("hsqldb_location");
			String silent = context.getInitParameter("hsqldb_silent");
			Server.main(new String[] { "-database",
					context.getRealPath(location), "-silent", silent,
					"-no_system_exit", "true" });
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void contextDestroyed(ServletContextEvent evt) {
		try {
			ServletContext context = evt.getServletContext();
			String driverClass = context.getInitParameter("hsqldb_driver");
			String user = context.getInitParameter("hsqldb_user");
			String password = context.getInitParameter("hsqldb_password");
			String url = context.getInitParameter("hsqldb_url");

			// Loading the driver class lets DriverManager find a driver for the configured URL.
			Class.forName(driverClass);
			Connection conn = DriverManager.getConnection(url, user, password);
			Statement stmt = conn.createStatement();
			stmt.executeUpdate("SHUTDOWN;");
			stmt.close();
			conn.close();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
