/*
 * Requests the country PDF report through its form, then checks the headers and the extracted
 * text. report fetches the form before posting so the Struts token is current. It asserts the PDF
 * headers on every call and joins the text of all pages.
 */
package ar.com.ixmerix.skeleton.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Test;

/**
 * Reporte de paises (ReportAction, servicio "paises" de reports.xml) por la aplicacion en marcha.
 */
public class ReportIT {

	private String report(Browser browser, String name) throws Exception {
		browser.get("paisReport.do");
		browser.post("paisReport.do", "contentType", "application/pdf", "name", name, "VirtualDispatchName", "runReport");
		assertEquals("application/pdf", browser.contentType);
		assertEquals("attachment; filename=\"paises.pdf\"", browser.disposition);
		// The declared length must match the bytes actually read.
		assertEquals(browser.body.length, browser.contentLength);
		PdfReader pdf = new PdfReader(browser.body);
		StringBuilder text = new StringBuilder();
		// PdfReader numbers pages from 1.
		for (int i = 1; i <= pdf.getNumberOfPages(); i++) {
			text.append(new PdfTextExtractor(pdf).getTextFromPage(i));
		}
		return text.toString();
	}

	@Test
	public void pdfListsTheMatchingCountriesWithTheirProvinces() throws Exception {
		Browser browser = Browser.loggedIn();
		String text = report(browser, "gua");
		// gua matches inside Uruguay and Paraguay regardless of case, and Montevideo is listed
		// under Uruguay.
		assertTrue(text.contains("Uruguay") && text.contains("Montevideo") && text.contains("Paraguay"));
		assertFalse(text.contains("Argentina") || text.contains("Chile"));

		text = report(browser, "");
		assertTrue(text.contains("Argentina") && text.contains("Chile") && text.contains("Mendoza"));
	}

	@Test
	public void aQuoteInTheNameIsAValueNotSql() throws Exception {
		Browser browser = Browser.loggedIn();
		browser.get("pais.do");
		browser.post("pais.do", "VirtualDispatchName", "create");
		browser.post("pais.do", "page", "1", "saveToken", browser.find("name=\"saveToken\" value=\"([^\"]*)\""), "name", "Costa d'Marfil", "VirtualDispatchName", "save");

		// a d'm is a case-insensitive substring of Costa d'Marfil, so the quote is matched as
		// plain text.
		String text = report(browser, "a d'm");
		assertTrue(text.contains("Costa d'Marfil"));
		assertFalse(text.contains("Argentina"));
		// This name must match no country, so Argentina stays out.
		assertFalse(report(browser, "' or '1'='1").contains("Argentina"));
	}

	@Test
	public void validationErrorGoesBackToTheReportPage() throws Exception {
		Browser browser = Browser.loggedIn();
		browser.get("paisReport.do");
		// A missing contentType fails validation and redisplays the report form.
		String page = browser.post("paisReport.do", "name", "x", "VirtualDispatchName", "runReport");
		assertTrue(page.contains("Reporte de paises") && page.contains("El tipo de contenido es obligatorio"));
	}
}
