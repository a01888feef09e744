/*
 * Tests VirtualDispatchesLoader. It parses an inline virtual-dispatches document into mappings,
 * dispatches, rules and parameters. A truncated document must fail to load. A comma-separated list
 * of files is loaded with its missing entries skipped.
 */
package ar.com.dalretra.struts.vdispatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import ar.com.dalretra.struts.vdispatches.rules.ActionRule;
import ar.com.dalretra.struts.vdispatches.rules.BaseActionRule;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class VirtualDispatchesLoaderTest {

	private static final String RULE = "ar.com.dalretra.struts.vdispatches.rules.DefaultRule";

	/**
	 * Two mappings: /a, with dispatch volver (two rules, the first carrying params p, q, p) and
	 * dispatch ir with only a forward; and /b, which is empty.
	 */
	private static final String XML = "<virtual-dispatches>"
			+ "<dispatch-mapping name='/a'>"
			+ "<dispatch name='volver' saveStep='true'>"
			+ "<rule type='" + RULE + "' dispatch='stepBack'>"
			+ "<param name='p' value='1'/><param name='q' value='2'/><param name='p' value='3'/>"
			+ "</rule>"
			+ "<rule type='" + RULE + "' forward='f'/>"
			+ "</dispatch>"
			+ "<dispatch name='ir' forward='showFilter'/>"
			+ "</dispatch-mapping>"
			+ "<dispatch-mapping name='/b'/>"
			+ "</virtual-dispatches>";

	@Test
	public void loadsMappingsDispatchesRulesAndParams() throws Exception {
		VirtualDispatches vd = new VirtualDispatchesLoader().loadVirtualDispatches(new ByteArrayInputStream(XML.getBytes("UTF-8")));

		assertEquals(2, vd.findDispatchMappings().length);
		DispatchMapping a = vd.findDispatchMapping("/a");
		assertEquals("showFilter", a.findDispatch("ir").getForward());
		assertNull(a.findDispatch("otro"));

		Dispatch volver = a.findDispatch("volver");
		assertEquals("true", volver.getSaveStep());
		ActionRule[] rules = volver.getActionRules(new VirtualDispatchAction());
		assertEquals(2, rules.length);
		assertEquals("stepBack", rules[0].getDispatchName());
		// Three param elements yield two parameters because p repeats, and the later value 3 is
		// the one kept.
		assertEquals(2, rules[0].getParameters().size());
		assertEquals("3", ((BaseActionRule) rules[0]).getParameter("p"));
		assertEquals("f", rules[1].getForwardName());
		assertNull(rules[1].getDispatchName());
	}

	@Test
	public void aFileThatFailsToParseFailsTheLoad() throws Exception {
		try {
			// The document is cut just before the ir dispatch, leaving elements open, so parsing
			// must throw.
			new VirtualDispatchesLoader().loadVirtualDispatches(new ByteArrayInputStream(XML.substring(0, XML.indexOf("<dispatch name='ir'")).getBytes("UTF-8")));
			fail();
		} catch (Exception e) {
		}
	}

	@Test
	public void configListSkipsMissingFiles() throws Exception {
		VirtualDispatches vd = new VirtualDispatchesLoader().loadVirtualDispatches("/virtual-dispatches.xml,/no-existe.xml");
		ActionRule[] rules = vd.findDispatchMapping("/pais").findDispatch("volver").getActionRules(new VirtualDispatchAction());
		assertEquals("stepBack", rules[0].getDispatchName());
		// getConfig is static and reports the list exactly as given, missing file included.
		assertEquals("/virtual-dispatches.xml,/no-existe.xml", VirtualDispatchesLoader.getConfig());
	}
}
