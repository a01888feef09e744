/*
 * Test helpers. request builds a Mockito HttpServletRequest whose request and session attributes
 * live in real HashMaps, so code under test can set, read and remove attributes as it would in a
 * container. form builds a Struts DynaActionForm from name and type pairs. Each call to request
 * starts with fresh, empty maps.
 */
package ar.com.dalretra.struts;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.FormPropertyConfig;

/**
 * Pedido con atributos de pedido y de sesion reales (mapas), y forms dinamicos de Struts.
 */
public class TestSupport {

	public static HttpServletRequest request() {
		HttpServletRequest request = mock(HttpServletRequest.class);
		HttpSession session = mock(HttpSession.class);
		// Request attributes get their own map, separate from the session's.
		attributes(request, new HashMap());
		final Map sessionAttributes = new HashMap();
		when(session.getAttribute(anyString())).thenAnswer(i -> sessionAttributes.get(i.getArgument(0)));
		doAnswer(i -> sessionAttributes.put(i.getArgument(0), i.getArgument(1))).when(session).setAttribute(anyString(), any());
		doAnswer(i -> sessionAttributes.remove(i.getArgument(0))).when(session).removeAttribute(anyString());
		when(session.getId()).thenReturn("sesion");
		// getSession(), getSession(true) and getSession(false) all return the same session, so
		// code that asks not to create one still finds it and its attributes.
		when(request.getSession()).thenReturn(session);
		when(request.getSession(true)).thenReturn(session);
		when(request.getSession(false)).thenReturn(session);
		return request;
	}

	private static void attributes(HttpServletRequest request, final Map attributes) {
		when(request.getAttribute(anyString())).thenAnswer(i -> attributes.get(i.getArgument(0)));
		doAnswer(i -> attributes.put(i.getArgument(0), i.getArgument(1))).when(request).setAttribute(anyString(), any());
		doAnswer(i -> attributes.remove(i.getArgument(0))).when(request).removeAttribute(anyString());
	}

	/** Form dinamico: pares nombre, tipo. */
	public static DynaActionForm form(String... properties) {
		FormBeanConfig config = new FormBeanConfig();
		config.setName("testForm");
		config.setType(DynaActionForm.class.getName());
		// Arguments are read in pairs, so form("name", "java.lang.String") declares one String
		// property; the count must be even.
		for (int i = 0; i < properties.length; i += 2) {
			config.addFormPropertyConfig(new FormPropertyConfig(properties[i], properties[i + 1], null));
		}
		try {
			DynaActionForm form = (DynaActionForm) DynaActionFormClass.createDynaActionFormClass(config).newInstance();
			// initialize applies the config's property settings to the new instance before it is
			// returned.
			form.initialize(config);
			return form;
		} catch (Exception e) {
			// Reflection failures are rethrown unchecked so tests need not declare them.
			throw new IllegalStateException(e);
		}
	}
}
