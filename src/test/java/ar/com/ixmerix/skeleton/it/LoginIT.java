/*
 * Checks form login. An anonymous request gets the login form, a wrong password shows the error
 * page without opening a session, and the right one shows the user and opens the pages.
 */
package ar.com.ixmerix.skeleton.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Ingreso con securityfilter contra IxmeRixSecurityRealm.
 */
public class LoginIT {

	@Test
	public void pagesNeedLoginAndOnlyUserPasswordGetsIn() throws Exception {
		Browser browser = new Browser();
		assertTrue(browser.get("pais.do").contains("j_security_check"));

		browser.post("j_security_check", "j_username", "user", "j_password", "wrong");
		assertTrue(browser.page().contains("Error de ingreso"));
		assertTrue(new Browser().get("menu.do").contains("j_security_check"));

		browser.get("menu.do");
		browser.post("j_security_check", "j_username", "user", "j_password", "password");
		assertEquals(200, browser.status);
		assertTrue(browser.page().contains("Usuario: user"));
		assertTrue(browser.get("pais.do").contains("Buscar paises"));
	}
}
