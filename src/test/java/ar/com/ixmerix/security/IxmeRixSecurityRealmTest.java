/*
 * Tests that IxmeRixSecurityRealm authenticates only the user and password set on it and grants
 * only the roles listed for it.
 */
package ar.com.ixmerix.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.securityfilter.realm.SimplePrincipal;

/**
 * El realm autentica y da roles solo segun sus realm-param.
 */
public class IxmeRixSecurityRealmTest {

	@Test
	public void onlyTheConfiguredUserGetsInWithTheConfiguredRoles() {
		IxmeRixSecurityRealm realm = new IxmeRixSecurityRealm();
		// Before any configuration, even the pair user/password is refused.
		assertFalse(realm.booleanAuthenticate("user", "password"));

		realm.setUser("ana");
		realm.setPassword("secreta");
		// Roles are given as one comma-separated string.
		realm.setRoles("user,admin");
		assertTrue(realm.booleanAuthenticate("ana", "secreta"));
		assertFalse(realm.booleanAuthenticate("ana", "password"));
		assertTrue(realm.isUserInRole(new SimplePrincipal("ana"), "admin"));
		assertFalse(realm.isUserInRole(new SimplePrincipal("ana"), "auditor"));
	}
}
