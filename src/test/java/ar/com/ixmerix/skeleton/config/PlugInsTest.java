/*
 * Tests the two start-up plug-ins. Log4JConfigPlugIn reads log4j settings from its own
 * PlugInConfig properties in the module config. VirtualDispatchesPlugin loads its configured file
 * and stores the result as a servlet context attribute. Servlet and context are Mockito mocks, so
 * the plug-ins see only the calls stubbed here.
 */
package ar.com.ixmerix.skeleton.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import ar.com.dalretra.struts.vdispatches.VirtualDispatches;
import ar.com.dalretra.struts.vdispatches.VirtualDispatchesPlugin;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.PlugInConfig;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

/**
 * Los plug-ins de arranque de struts-config.xml.
 */
public class PlugInsTest {

	@Test
	public void log4jIsConfiguredFromThePlugInProperties() throws Exception {
		ModuleConfig config = new ModuleConfigImpl("");
		PlugInConfig plugIn = new PlugInConfig();
		plugIn.setClassName(Log4JConfigPlugIn.class.getName());
		plugIn.addProperty("log4j.rootLogger", "WARN, consola");
		plugIn.addProperty("log4j.appender.consola", "org.apache.log4j.ConsoleAppender");
		plugIn.addProperty("log4j.appender.consola.layout", "org.apache.log4j.SimpleLayout");
		plugIn.addProperty("log4j.logger.ar.com.ixmerix", "DEBUG");
		// The plug-in's settings exist only in this registered PlugInConfig, so init can run with
		// a null servlet.
		config.addPlugInConfig(plugIn);

		new Log4JConfigPlugIn().init(null, config);

		// The keys follow the usual log4j properties format: root at WARN with appender consola,
		// and the ar.com.ixmerix package at DEBUG.
		assertEquals(Level.WARN, Logger.getRootLogger().getLevel());
		assertNotNull(Logger.getRootLogger().getAppender("consola"));
		assertEquals(Level.DEBUG, Logger.getLogger("ar.com.ixmerix").getLevel());
	}

	@Test
	public void virtualDispatchesAreLoadedIntoTheServletContext() throws Exception {
		ActionServlet servlet = mock(ActionServlet.class);
		ServletConfig servletConfig = mock(ServletConfig.class);
		ServletContext context = mock(ServletContext.class);
		// The plug-in reaches the context through servlet, then ServletConfig, then
		// ServletContext, so both links are stubbed.
		when(servlet.getServletConfig()).thenReturn(servletConfig);
		when(servletConfig.getServletContext()).thenReturn(context);

		VirtualDispatchesPlugin plugIn = new VirtualDispatchesPlugin();
		plugIn.setConfig("/virtual-dispatches.xml");
		// The module config is passed as null; this plug-in works from its config property alone.
		plugIn.init(servlet, null);

		ArgumentCaptor loaded = ArgumentCaptor.forClass(VirtualDispatches.class);
		// The captor takes the object stored under ATTR_VIRTUAL_DISPATCHES, and verify fails if it
		// was never stored.
		verify(context).setAttribute(eq(VirtualDispatches.ATTR_VIRTUAL_DISPATCHES), loaded.capture());
		assertNotNull(((VirtualDispatches) loaded.getValue()).findDispatchMapping("/pais").findDispatch("nuevaBusqueda"));
	}
}
