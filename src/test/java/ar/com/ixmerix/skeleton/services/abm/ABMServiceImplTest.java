/*
 * Unit tests of ABMServiceImpl copying a form onto an entity, and of the range criteria skipping
 * their empty value. A mocked Hibernate Criteria records whether any criterion is added.
 */
package ar.com.ixmerix.skeleton.services.abm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import ar.com.dalretra.struts.TestSupport;
import ar.com.ixmerix.skeleton.sample.Pais;
import ar.com.ixmerix.skeleton.sample.Provincia;
import ar.com.ixmerix.skeleton.services.filter.GeCriteria;
import ar.com.ixmerix.skeleton.services.filter.LeCriteria;

import org.apache.struts.action.DynaActionForm;
import org.hibernate.Criteria;
import org.hibernate.criterion.Criterion;
import org.junit.Test;

public class ABMServiceImplTest {

	@Test
	public void theFormIsCopiedOntoTheEntityButNotItsKey() throws Exception {
		ABMServiceImpl service = new ABMServiceImpl();
		service.setPkProperty("provinciaId");
		DynaActionForm form = TestSupport.form("provinciaId", "java.lang.Long", "id", "java.lang.Long", "name", "java.lang.String",
				"paisId", "java.lang.Long", "paisStr", "java.lang.String");
		form.set("provinciaId", new Long(5));
		form.set("id", new Long(6));
		form.set("name", "Salta");
		// A related id of -1 leaves the entity's pais null, as asserted below.
		form.set("paisId", new Long(-1));
		form.set("paisStr", "Argentina");

		Provincia provincia = new Provincia();
		provincia.setPais(new Pais());
		service.setEntityProperties(provincia, form);

		assertEquals("Salta", provincia.getName());
		// Form id 6 is not copied to the entity. Only pkProperty feeds getPk, which gives 5.
		assertNull(provincia.getId());
		assertNull(provincia.getPais());
		assertEquals(new Long(5), service.getPk(form));
	}

	@Test
	public void rangeCriteriaSkipTheirNullValue() {
		GeCriteria ge = new GeCriteria();
		ge.setPropertyValue("id");
		ge.setPropertyData("idFrom");
		ge.setNullValue("0");
		LeCriteria le = new LeCriteria();
		le.setPropertyValue("id");
		le.setPropertyData("idTo");
		DynaActionForm form = TestSupport.form("idFrom", "java.lang.Long", "idTo", "java.lang.String");
		Criteria criteria = mock(Criteria.class);

		// idFrom equal to the null value 0, together with a blank idTo, must add nothing.
		form.set("idFrom", new Long(0));
		form.set("idTo", " ");
		ge.addCriterion(criteria, form, null);
		le.addCriterion(criteria, form, null);
		verify(criteria, never()).add(any(Criterion.class));

		form.set("idFrom", new Long(2));
		ge.addCriterion(criteria, form, null);
		// Without a times argument, verify expects exactly one add in total, and idFrom 2 supplies
		// it.
		verify(criteria).add(any(Criterion.class));
	}
}
