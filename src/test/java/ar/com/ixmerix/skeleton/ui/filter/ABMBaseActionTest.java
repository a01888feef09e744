/*
 * Unit tests of ABMBaseAction helpers: the one-time save token, filling a form from an entity by
 * property name, and finding tab collections through a plural getter. JUnit builds a fresh action
 * and request for each test method.
 */
package ar.com.ixmerix.skeleton.ui.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ar.com.dalretra.struts.TestSupport;
import ar.com.ixmerix.skeleton.sample.Pais;
import ar.com.ixmerix.skeleton.sample.Provincia;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.DynaActionForm;
import org.junit.Test;

public class ABMBaseActionTest {

	/** Entidad con una fecha, para el formato de los campos Str. */
	public static class ProvinciaFechada extends Provincia {
		/**
		 * A fixed date of 5 March 2024 gives altaStr a known text.
		 */
		public Date getAlta() {
			return new GregorianCalendar(2024, Calendar.MARCH, 5).getTime();
		}
	}

	private final ABMBaseAction action = new ABMBaseAction();
	private final HttpServletRequest request = TestSupport.request();

	@Test
	public void aSaveTokenIsGoodOnce() {
		DynaActionForm form = TestSupport.form("saveToken", "java.lang.String");
		// After initialize, the form's token is accepted once. A made-up value is refused, while
		// an empty value or a form with no saveToken property passes.
		action.initialize(null, form, request, null);
		assertTrue(action.checkSaveToken(form, request));
		assertFalse(action.checkSaveToken(form, request));

		form.set("saveToken", "inventado");
		assertFalse(action.checkSaveToken(form, request));
		form.set("saveToken", "");
		assertTrue(action.checkSaveToken(form, request));
		assertTrue(action.checkSaveToken(TestSupport.form("name", "java.lang.String"), request));
	}

	@Test
	public void autoSetFormPropertiesFillsIdAndStrFields() {
		Pais pais = new Pais();
		pais.setId(new Long(7));
		pais.setName("Chile");
		ProvinciaFechada provincia = new ProvinciaFechada();
		provincia.setId(new Long(3));
		provincia.setName("Santiago");
		provincia.setPais(pais);

		DynaActionForm form = TestSupport.form("id", "java.lang.Long", "name", "java.lang.String", "paisId", "java.lang.Long",
				"paisStr", "java.lang.String", "altaStr", "java.lang.String", "Str", "java.lang.String");
		// A property named just Str has no source property and must keep its value.
		form.set("Str", "sin cambios");
		action.autoSetFormProperties(provincia, form, null);
		assertEquals(new Long(3), form.get("id"));
		assertEquals("Santiago", form.get("name"));
		assertEquals(new Long(7), form.get("paisId"));
		assertEquals("Chile", form.get("paisStr"));
		// Without a pattern, the date is written as day/month/year.
		assertEquals("05/03/2024", form.get("altaStr"));
		assertEquals("sin cambios", form.get("Str"));

		provincia.setPais(null);
		action.autoSetFormProperties(provincia, form, "yyyy");
		// With no country, the id field gets -1 and the text field an empty string.
		assertEquals(new Long(-1), form.get("paisId"));
		assertEquals("", form.get("paisStr"));
		assertEquals("2024", form.get("altaStr"));
	}

	@Test
	public void tabCollectionsAreFoundByTheirPluralGetter() {
		Pais pais = new Pais();
		// Returns the same instance as getProvincias, found from provincia plus the plural suffix.
		// ciudad has no getter and gives null.
		assertTrue(action.getCollectionByReflection(pais, "provincia") == pais.getProvincias());
		assertEquals(null, action.getCollectionByReflection(pais, "ciudad"));
		// A final y becomes ies, and a final s gets es.
		assertEquals("Categories", action.getPlural("Category"));
		assertEquals("Classes", action.getPlural("Class"));
	}
}
