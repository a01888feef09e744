package ar.com.ixmerix.skeleton.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Los tags de WEB-INF/tld/skeleton.tld, tal como los escriben las paginas de la aplicacion.
 */
public class TagsIT {

	private Browser browser;

	@Before
	public void login() throws Exception {
		browser = Browser.loggedIn();
	}

	@Test
	public void actionTagsWriteTheCurrentMapping() throws Exception {
		String page = browser.get("tags.do");
		assertTrue(page.contains("<span id=\"actualAction\">tags.do"));
		assertTrue(page.contains("<span id=\"definedAction\">tags</span>"));
		assertTrue(browser.get("pais.do").contains("action=\"/skeleton/pais.do\""));
	}

	@Test
	public void fieldTagsOpenTheSearchAndSendThePickBack() throws Exception {
		String page = browser.get("tags.do");
		assertTrue(page.contains("window.open('locatePais.do?fieldTarget=paisElegido&fieldIdTarget=paisElegidoId'"));
		assertTrue(page.contains("Pais elegido:</a>") && page.contains("<span id=\"_paisElegido\""));

		page = browser.get("locatePais.do?fieldTarget=paisElegido&fieldIdTarget=paisElegidoId");
		assertTrue(page.contains("self.opener.document.all['_paisElegido'].innerText='Uruguay';"
				+ "self.opener.document.all['paisElegido'].value='Uruguay';"
				+ "self.opener.document.all['paisElegidoId'].value='3';self.close()"));
	}

	@Test
	public void locatorTagsFillAndClearTheRelatedField() throws Exception {
		String page = browser.get("provincia.do?VirtualDispatchName=findByPK&provinciaId=4");
		assertTrue(page.contains("url = \"locatePais.do\";"));
		assertTrue(page.contains("name=\"paisStr\" value=\"Chile\" readonly=\"readonly\" id=\"paisStr\""));
		assertTrue(page.contains("name=\"paisId\" value=\"2\" id=\"paisId\""));
		assertTrue(page.contains("onclick=\"return editLocated('pais',paisId, this);\""));
		assertTrue(page.contains("clearField(paisStr);clearField(paisId);"));

		page = browser.get("locatePais.do");
		assertTrue(page.contains("self.opener.document.getElementById('paisId').value=2;\n self.opener.document.getElementById('paisStr').value='Chile';"));

		page = browser.get("tags.do");
		assertTrue(page.contains("pais = document.getElementById('paisStr');"));
		assertTrue(page.contains("url = url + (url.indexOf(\"?\") < 0 ? \"?\" : \"&\") + \"paisStr=\" +pais.value"));

		page = browser.get("locateProvincia.do");
		assertTrue(page.contains("self.opener.document.getElementById('provinciaId').value=4;"));
		assertTrue(page.contains("if (self.opener.document.getElementById('paisId')) {\nself.opener.document.getElementById('paisId').value=2;"));
		assertTrue(page.contains("self.opener.document.getElementById('provinciaId').value=-1;"));

		page = browser.get("locateProvincia.do?paisStr=argentina&operatorCompany=EXACT");
		assertTrue(page.contains("Cordoba (Argentina)") && !page.contains("Santiago"));
		assertFalse(browser.get("locateProvincia.do?paisStr=Argent&operatorCompany=EXACT").contains("Cordoba"));
	}

	/** Alta de una provincia desde su pagina de alta. */
	private void saveProvincia(String name, String paisId, String paisStr) throws Exception {
		browser.get("provincia.do?VirtualDispatchName=create");
		browser.post("provincia.do", "page", "1", "saveToken", browser.find("name=\"saveToken\" value=\"([^\"]*)\""), "name", name,
				"paisId", paisId, "paisStr", paisStr, "VirtualDispatchName", "save");
	}

	@Test
	public void theProvinceLocatorListsAProvinceWithoutCountry() throws Exception {
		String name = "SinPais" + System.nanoTime();
		saveProvincia(name, "", "");

		String page = browser.get("locateProvincia.do");
		assertEquals(200, browser.status);
		assertTrue(page.contains(name + " ()") && page.contains("getElementById('paisId').value=null;\n self.opener.document.getElementById('paisStr').value='';"));
	}

	@Test
	public void aNameWithAnApostropheStaysOneValueInThePopupScripts() throws Exception {
		String pais = "Cote d'Ivoire" + System.nanoTime(), js = pais.replace(" ", "\\u0020").replace("'", "\\u0027");
		browser.get("pais.do?VirtualDispatchName=create");
		browser.post("pais.do", "page", "1", "saveToken", browser.find("name=\"saveToken\" value=\"([^\"]*)\""), "name", pais, "VirtualDispatchName", "save");
		String paisId = browser.find("name=\"id\" value=\"([0-9]+)\"");
		saveProvincia("Abidjan", paisId, pais);

		String page = browser.get("locatePais.do");
		assertTrue(page.contains("getElementById('paisStr').value='" + js + "';") && page.contains("alt=\"Enviar el valor " + pais.replace("'", "&#39;") + "\""));
		page = browser.get("locateProvincia.do");
		assertTrue(page.contains("getElementById('paisId').value=" + paisId + ";\n self.opener.document.getElementById('paisStr').value='" + js + "';"));
		page = browser.get("locatePais.do?fieldTarget=paisElegido&fieldIdTarget=paisElegidoId");
		assertTrue(page.contains("innerText='" + js + "';self.opener.document.all['paisElegido'].value='" + js + "';"));
		assertTrue(page.contains(">" + pais.replace("'", "&#39;") + "</a>"));
	}

	@Test
	public void yuiTagsWriteTheirFieldsAndScripts() throws Exception {
		String page = browser.get("tags.do");
		assertTrue(page.contains("id=\"fecha_0\"") && page.contains("new Calendar(\"fecha_0\", \"show_fecha_0\",2, -1);"));
		assertTrue(page.contains("name=\"fechas\" value=\"15-06-2021\" id=\"fechas_1\""));
		assertTrue(page.contains("name=\"nombres[1]\" value=\"Dos\" id=\"nombre1\""));
		assertTrue(page.contains("new Autocomplete(getApplicationContext()+\"/autocompletePais.do\",\"executeQuery\", "
				+ "document.getElementById(\"paisStr0\"), document.getElementById(\"paisId0\"),\"container_pais0\");"));

		assertEquals("Uruguay|3\nParaguay|4", browser.get("autocompletePais.do?VirtualDispatchName=executeQuery&name=gua").trim());
		browser.get("yui/calendar/assets/calbtn.gif");
		assertEquals(200, browser.status);
		browser.get("js/skeleton.js");
		assertTrue(browser.page().contains("function Autocomplete("));
	}
}
