/*
 * Exercises the country and province pages through a fresh logged-in session for each test. The
 * helpers reproduce the page flow the actions need: search loads the search form before posting,
 * so the Struts token is current. create posts from whatever pais.do page is current and reads the
 * saveToken of the new form. Tests rely on the seeded codes 1 Argentina, 2 Chile, 3 Uruguay and 4
 * Paraguay, and on the navigation steps that an earlier search leaves in the session.
 */
package ar.com.ixmerix.skeleton.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Paises y provincias por la aplicacion en marcha: ABMBaseAction y FilterAction con la
 * configuracion de struts-config.xml, services.xml y virtual-dispatches.xml.
 */
public class PaisIT {

	private Browser browser;

	@Before
	public void login() throws Exception {
		browser = Browser.loggedIn();
	}

	private static String search(Browser browser, String name, String from, String to) throws Exception {
		browser.get("pais.do");
		return browser.post("pais.do", "page", "0", "name", name, "idFrom", from, "idTo", to, "VirtualDispatchName", "executeQuery");
	}

	/** Alta de un pais desde la pagina actual, grabado con saveMethod. */
	private String create(String name, String saveMethod) throws Exception {
		browser.post("pais.do", "VirtualDispatchName", "create");
		// The saveToken read here belongs to the new-country form just returned by the create
		// post.
		return browser.post("pais.do", "page", "1", "saveToken", browser.find("name=\"saveToken\" value=\"([^\"]*)\""), "name", name, "VirtualDispatchName", saveMethod);
	}

	private String unique(String prefix) {
		// nanoTime keeps names distinct between runs against the same database.
		return prefix + System.nanoTime();
	}

	@Test
	public void searchByNameAnyCaseByCodeRangeAndAll() throws Exception {
		String page = search(browser, "ARGEN", "", "");
		assertTrue(page.contains("Argentina"));
		assertFalse(page.contains("Chile"));

		// Codes 2 to 3 inclusive select Chile and Uruguay only.
		page = search(browser, "", "2", "3");
		assertTrue(page.contains("Chile") && page.contains("Uruguay"));
		assertFalse(page.contains("Argentina") || page.contains("Paraguay"));

		page = search(browser, "", "", "");
		assertTrue(page.contains("Argentina") && page.contains("Chile") && page.contains("Uruguay") && page.contains("Paraguay"));

		// A negative lower bound fails validation and redisplays the search form with the message.
		page = search(browser, "", "-1", "");
		assertTrue(page.contains("Buscar paises") && page.contains("El codigo desde debe estar entre 0 y 999999999."));
	}

	@Test
	public void detailFillsTheFormAndTheRelatedStr() throws Exception {
		assertTrue(browser.get("pais.do?VirtualDispatchName=findByPK&id=1").contains("name=\"name\" value=\"Argentina\""));
		String page = browser.get("provincia.do?VirtualDispatchName=findByPK&provinciaId=1");
		assertTrue(page.contains("name=\"name\" value=\"Buenos Aires\""));
		assertTrue(page.contains("name=\"paisStr\" value=\"Argentina\""));
		assertTrue(page.contains("name=\"paisId\" value=\"1\""));
	}

	@Test
	public void createValidatesSavesOncePerTokenAndShowsTheDetail() throws Exception {
		String name = unique("Nuevo");
		browser.get("pais.do");
		browser.post("pais.do", "VirtualDispatchName", "create");
		// The same token is sent three times. A failed validation does not use it up, the first
		// valid save does, and the third post shows the new-country form instead of saving again.
		String token = browser.find("name=\"saveToken\" value=\"([^\"]*)\"");

		assertTrue(browser.post("pais.do", "page", "1", "saveToken", token, "name", "", "VirtualDispatchName", "save").contains("El nombre es obligatorio"));
		String page = browser.post("pais.do", "page", "1", "saveToken", token, "name", name, "VirtualDispatchName", "save");
		assertTrue(page.contains("<h2>Pais " + name));
		assertTrue(browser.post("pais.do", "page", "1", "saveToken", token, "name", name, "VirtualDispatchName", "save").contains("Nuevo pais"));

		// Splitting on the name followed by '<' gives one piece more than the matches, so 2 pieces
		// means exactly one saved row.
		assertEquals(1, search(browser, name, "", "").split(name + "<").length - 1);
	}

	@Test
	public void saveAndBackReturnsToTheListAndSaveAndBackToCheckPointToTheFilter() throws Exception {
		// The search leaves a list and a check point behind. saveAndBack returns to the Chile
		// list, and saveAndBackToCheckPoint returns to the search form.
		search(browser, "chi", "", "");
		String page = create(unique("Atras"), "saveAndBack");
		assertTrue(page.contains("<h2>Paises</h2>") && page.contains("Chile"));

		search(browser, "chi", "", "");
		assertTrue(create(unique("Inicio"), "saveAndBackToCheckPoint").contains("Buscar paises"));
	}

	@Test
	public void updateVariantsValidateAndChangeTheDatabase() throws Exception {
		String name = unique("Modificar");
		search(browser, "", "", "");
		create(name, "save");
		String id = browser.find("name=\"id\" value=\"([0-9]+)\"");
		// Search first and then open the detail, so updateAndBack has a list to return to.
		search(browser, name, "", "");
		browser.get("pais.do?VirtualDispatchName=findByPK&id=" + id);

		assertTrue(browser.post("pais.do", "page", "1", "id", id, "name", "", "VirtualDispatchName", "update").contains("El nombre es obligatorio"));
		assertTrue(browser.post("pais.do", "page", "1", "id", id, "name", name + "b", "VirtualDispatchName", "update").contains("value=\"" + name + "b\""));
		String page = browser.post("pais.do", "page", "1", "id", id, "name", name + "c", "VirtualDispatchName", "updateAndBack");
		assertTrue(page.contains("<h2>Paises</h2>") && page.contains(name + "c<"));
		// updateAndBack left the detail page, so it is loaded again before the last variant.
		browser.get("pais.do?VirtualDispatchName=findByPK&id=" + id);
		assertTrue(browser.post("pais.do", "page", "1", "id", id, "name", name + "d", "VirtualDispatchName", "updateAndBackToCheckPoint").contains("Buscar paises"));

		// Reloading the detail proves the last update was stored.
		assertTrue(browser.get("pais.do?VirtualDispatchName=findByPK&id=" + id).contains("value=\"" + name + "d\""));
	}

	@Test
	public void deleteRemovesAndGoesBackToTheCheckPoint() throws Exception {
		String name = unique("Borrar");
		search(browser, "", "", "");
		create(name, "save");
		String id = browser.find("name=\"id\" value=\"([0-9]+)\"");

		assertTrue(browser.post("pais.do", "page", "1", "id", id, "name", name, "VirtualDispatchName", "delete").contains("Buscar paises"));
		assertFalse(search(browser, name, "", "").contains(name));
	}

	@Test
	public void backCheckPointAndUndoReplayTheSavedSteps() throws Exception {
		search(browser, "chi", "", "");
		browser.get("pais.do?VirtualDispatchName=findByPK&id=2");

		// volver returns to the list filtered by chi, so Argentina is absent.
		String page = browser.post("pais.do", "page", "1", "id", "2", "name", "Chile", "VirtualDispatchName", "volver");
		assertTrue(page.contains("<h2>Paises</h2>") && page.contains("Chile") && !page.contains("Argentina"));

		browser.get("pais.do?VirtualDispatchName=findByPK&id=2");
		// undoStep discards the typed name and shows the saved one.
		assertTrue(browser.post("pais.do", "page", "1", "id", "2", "name", "otro", "VirtualDispatchName", "undoStep").contains("value=\"Chile\""));
		assertTrue(browser.post("pais.do", "page", "1", "id", "2", "name", "Chile", "VirtualDispatchName", "stepToCheckPoint").contains("Buscar paises"));

		Browser newSession = Browser.loggedIn();
		// A new session has no navigation steps, so going back shows the exception name in the
		// page.
		assertTrue(newSession.post("pais.do", "VirtualDispatchName", "volver").contains("EmptyNavigationStackException"));
	}

	@Test
	public void tabListsAddsAndDeletesProvinces() throws Exception {
		String name = unique("Provincia");
		browser.get("pais.do?VirtualDispatchName=findByPK&id=3");
		// doTab with collectionName provincia lists the provinces of country 3.
		String page = browser.post("pais.do", "id", "3", "collectionName", "provincia", "VirtualDispatchName", "doTab");
		assertTrue(page.contains("Provincias de Uruguay") && page.contains("Montevideo"));

		page = browser.post("pais.do", "id", "3", "collectionName", "provincia", "title", "Uruguay", "VirtualDispatchName", "addTabObject");
		assertTrue(page.contains("Nueva provincia"));
		assertTrue(page.contains("name=\"paisStr\" value=\"Uruguay\"") && page.contains("name=\"paisId\" value=\"3\""));

		// Saving through provincia.do with saveAndBack returns to the province tab of Uruguay.
		page = browser.post("provincia.do", "page", "1", "saveToken", browser.find("name=\"saveToken\" value=\"([^\"]*)\""), "name", name,
				"paisId", "3", "paisStr", "Uruguay", "VirtualDispatchName", "saveAndBack");
		assertTrue(page.contains("Provincias de Uruguay") && page.contains(name));

		// Takes the id from the link whose text starts with the new name.
		String provinciaId = browser.find("provinciaId=([0-9]+)\">" + name);
		page = browser.get("pais.do?VirtualDispatchName=deleteTabObject&collectionName=provincia&id=3&provinciaId=" + provinciaId);
		assertTrue(page.contains("Provincias de Uruguay") && page.contains("Montevideo"));
		assertFalse(page.contains(name));
	}

	@Test
	public void virtualDispatchRunsItsRuleForward() throws Exception {
		search(browser, "chi", "", "");
		assertTrue(browser.post("pais.do", "VirtualDispatchName", "nuevaBusqueda").contains("Buscar paises"));
	}
}
