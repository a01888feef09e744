/*
 * Checks that LikeReportCriteria puts a form value into the report SQL as a $P parameter, with
 * upper on both sides. A blank or null field adds nothing.
 */
package ar.com.ixmerix.skeleton.services.reports;

import static org.junit.Assert.assertEquals;

import ar.com.dalretra.struts.TestSupport;

import org.apache.struts.action.DynaActionForm;
import org.junit.Test;

public class LikeReportCriteriaTest {

	@Test
	public void aValueBecomesAReportParameterAndAnEmptyFieldNoFragment() {
		LikeReportCriteria criteria = new LikeReportCriteria();
		criteria.setPropertyValue("p.name");
		criteria.setPropertyData("name");
		ReportFilterImpl filter = new ReportFilterImpl();
		filter.addReportCriteria(criteria);
		DynaActionForm form = TestSupport.form("name", "java.lang.String");

		form.set("name", "d'M");
		// The quote never reaches the SQL text; only the parameter name does.
		assertEquals(" and upper(p.name) like upper(concat('%', $P{name}, '%'))", filter.createSQLQuery(form));
		form.set("name", "  ");
		assertEquals("", filter.createSQLQuery(form));
		form.set("name", null);
		assertEquals("", filter.createSQLQuery(form));
	}
}
