/*
 * Checks that the tag, reading a form it finds through a mocked page context, returns the
 * string-array element at its current index, or an empty string where that element is null.
 */
package ar.com.ixmerix.skeleton.ui.taglibs.yui;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import ar.com.dalretra.struts.TestSupport;

import javax.servlet.jsp.PageContext;

import org.apache.struts.action.DynaActionForm;
import org.junit.Test;

public class IndexableTextTagTest {

	@Test
	public void theValueAtTheIndexOrEmptyForAnUnfilledRow() {
		DynaActionForm form = TestSupport.form("nombres", "java.lang.String[]");
		form.set("nombres", new String[] {"Uno", null});
		PageContext pageContext = mock(PageContext.class);
		// Only the name "tagsForm" is stubbed, so setName below must use it.
		when(pageContext.findAttribute("tagsForm")).thenReturn(form);
		IndexableTextTag tag = new IndexableTextTag();
		tag.setPageContext(pageContext);
		tag.setName("tagsForm");

		tag.setIndex("0");
		assertEquals("Uno", tag.obtainValue("nombres"));
		// Index 1 holds null in the array set above.
		tag.setIndex("1");
		assertEquals("", tag.obtainValue("nombres"));
	}
}
