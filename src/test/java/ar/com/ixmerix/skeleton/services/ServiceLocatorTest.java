/*
 * Checks the shared ServiceLocator against the application's service configuration. Names resolve
 * to instances of the expected service types, and an unknown name raises SkeletonError with that
 * name in its message.
 */
package ar.com.ixmerix.skeleton.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ar.com.ixmerix.skeleton.error.SkeletonError;
import ar.com.ixmerix.skeleton.services.abm.ABMService;
import ar.com.ixmerix.skeleton.services.filter.FilterService;
import ar.com.ixmerix.skeleton.services.reports.ReportService;

import org.junit.Test;

/**
 * El ServiceLocator con los services.xml y reports.xml de la aplicacion.
 */
public class ServiceLocatorTest {

	@Test
	public void findsTheConfiguredServicesByName() {
		ServiceLocator locator = ServiceLocator.getInstance();
		Service pais = locator.getService("pais");
		// A single object serves as both the ABM service and the filter service for pais.
		assertTrue(pais instanceof ABMService && pais instanceof FilterService);
		assertTrue(locator.getService(Services.PAISES) instanceof ReportService);
		assertTrue(locator.getService(Services.OTHER) instanceof OtherService);
		// The dummy service reports the name it was registered under.
		assertEquals(Services.DUMMY, locator.getService(Services.DUMMY).getServiceName());
	}

	@Test
	public void anUnknownServiceIsASkeletonError() {
		try {
			ServiceLocator.getInstance().getService("no-existe");
			fail();
		} catch (SkeletonError e) {
			assertEquals("No existe el servicio: no-existe", e.getMessage());
		}
	}
}
