/*
 * Tests how IxmeRixActionMapping parses method=roles entries separated by semicolons into
 * per-method role lists, and import references into a comma list.
 */
package ar.com.ixmerix.skeleton.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.Test;

public class IxmeRixActionMappingTest {

	@Test
	public void methodsAndRolesAreParsedOnceIntoRoleLists() {
		IxmeRixActionMapping mapping = new IxmeRixActionMapping();
		assertNull(mapping.getRoles("save"));

		mapping.setMethodsAndRoles("save=admin,editor;delete=admin;save=root; b=x");
		// A repeated method keeps its last entry, and names are not trimmed, so the key is " b".
		assertEquals(Arrays.asList("root"), mapping.getRoles("save"));
		assertEquals(Arrays.asList("admin"), mapping.getRoles("delete"));
		assertEquals(Arrays.asList("x"), mapping.getRoles(" b"));
		assertNull(mapping.getRoles("update"));

		mapping.setMethodsAndRoles("update=user");
		// A second call is ignored: the roles from the first call remain, and update stays
		// unmapped.
		assertNull(mapping.getRoles("update"));
	}

	@Test(expected = NoSuchElementException.class)
	public void aMethodWithoutRolesIsRefused() {
		// An entry with no '=' part throws NoSuchElementException.
		new IxmeRixActionMapping().setMethodsAndRoles("save=admin;delete");
	}

	@Test
	public void refsAreACommaSeparatedList() {
		IxmeRixActionMapping mapping = new IxmeRixActionMapping();
		mapping.setImportRefs("pais,provincia");
		assertEquals(Arrays.asList("pais", "provincia"), mapping.getImportRefsArray());
	}
}
