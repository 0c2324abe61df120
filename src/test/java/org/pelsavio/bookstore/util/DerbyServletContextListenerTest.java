/*
 * Checks that the listener starts a Derby network server when the servlet context starts and stops
 * it when the context is destroyed. A default NetworkServerControl client pings the server to find
 * out whether it answers.
 */
package org.pelsavio.bookstore.util;

import static org.junit.Assert.fail;

import java.nio.file.Files;

import javax.servlet.ServletContextEvent;

import org.apache.derby.drda.NetworkServerControl;
import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

public class DerbyServletContextListenerTest {

	@Test
	public void startsAndStopsTheNetworkServer() throws Exception {
		// The temporary directory's URI becomes the MockServletContext's resource base path.
		String dir = Files.createTempDirectory("derby").toUri().toString();
		ServletContextEvent event = new ServletContextEvent(new MockServletContext(dir));
		DerbyServletContextListener listener = new DerbyServletContextListener();
		listener.contextInitialized(event);
		NetworkServerControl client = new NetworkServerControl();
		// The server may not answer at once. It is pinged up to 51 times, 200 ms apart (50 waits,
		// about 10 s), and the last failure is rethrown.
		for (int i = 0;; i++) {
			try {
				client.ping();
				break;
			} catch (Exception notYet) {
				if (i == 50) {
					throw notYet;
				}
				Thread.sleep(200);
			}
		}
		listener.contextDestroyed(event);
		try {
			// After contextDestroyed, a ping must fail.
			client.ping();
			fail("the server still answers");
		} catch (Exception expected) {
		}
	}
}
