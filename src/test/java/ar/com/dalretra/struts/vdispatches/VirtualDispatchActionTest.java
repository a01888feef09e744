/*
 * Tests VirtualDispatchAction role checks and Dispatch rule evaluation. TestAction exposes one
 * dispatch method, listar, which is chosen through the form field named by the mapping's
 * parameter. ParamRule passes or fails by its "pasa" parameter, so the test data sets each rule's
 * outcome. Mappings are IxmeRixActionMapping instances with a default role, optional per-method
 * roles, and the forwards ok, forbiddenPage and f.
 */
package ar.com.dalretra.struts.vdispatches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import ar.com.dalretra.struts.TestSupport;
import ar.com.dalretra.struts.navigation.NavigationStackProcessor;
import ar.com.dalretra.struts.vdispatches.rules.BaseActionRule;
import ar.com.ixmerix.skeleton.ui.IxmeRixActionMapping;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.junit.Test;

public class VirtualDispatchActionTest {

	/** Regla configurable por parametro: pasa si "pasa" es "si". */
	public static class ParamRule extends BaseActionRule {
		public boolean doEvaluation(ActionMapping mapping, ActionForm form, HttpServletRequest request) {
			// Only the exact value "si" passes; "no" or a missing parameter fails.
			return "si".equals(getParameter("pasa"));
		}
	}

	public static class TestAction extends VirtualDispatchAction {
		public ActionForward listar(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
			return mapping.findForward("ok");
		}
	}

	private HttpServletRequest request = TestSupport.request();
	private final DynaActionForm form = TestSupport.form("VirtualDispatchName", "java.lang.String");

	private IxmeRixActionMapping mapping(String defaultRole, String methodsAndRoles) {
		IxmeRixActionMapping mapping = new IxmeRixActionMapping();
		mapping.setPath("/t");
		// The parameter names the form field holding the method to dispatch to, which execute sets
		// to listar.
		mapping.setParameter("VirtualDispatchName");
		mapping.setDefaultRole(defaultRole);
		if (methodsAndRoles != null) {
			mapping.setMethodsAndRoles(methodsAndRoles);
		}
		mapping.addForwardConfig(new ActionForward("ok", "/ok.jsp", false));
		mapping.addForwardConfig(new ActionForward("forbiddenPage", "/forbidden.jsp", false));
		mapping.addForwardConfig(new ActionForward("f", "/f.jsp", false));
		return mapping;
	}

	/** En un pedido nuevo de un usuario con el rol "user". */
	private String execute(IxmeRixActionMapping mapping) throws Exception {
		// Each call gets a fresh request so attributes do not leak between calls; the field keeps
		// the latest request for later assertions.
		request = TestSupport.request();
		// The simulated user holds only the role user.
		when(request.isUserInRole("user")).thenReturn(true);
		form.set("VirtualDispatchName", "listar");
		return new TestAction().execute(mapping, form, request, mock(HttpServletResponse.class)).getName();
	}

	@Test
	public void forbiddenWhenTheUserLacksTheDefaultRoleOrEveryRoleOfTheMethod() throws Exception {
		// Allowed cases: default role user; a method list that names user among others; and no
		// roles configured at all.
		assertEquals("ok", execute(mapping("user", null)));
		assertEquals("ok", execute(mapping("user", "listar=user,admin")));
		assertEquals("ok", execute(mapping(null, null)));

		assertEquals("forbiddenPage", execute(mapping("admin", null)));
		// listar restricted to admin is refused even though the default role user is held, so the
		// method's own list takes over from the default.
		assertEquals("forbiddenPage", execute(mapping("user", "listar=admin")));
		// On refusal the action stores doForbidden as a request attribute under the dispatch
		// field's name.
		assertEquals("doForbidden", request.getAttribute("VirtualDispatchName"));
	}

	/**
	 * Each row is {pasa value, dispatch, forward}, and one ParamRule is added per row in order.
	 */
	private Dispatch dispatch(String[][] rules) {
		Dispatch dispatch = new Dispatch();
		dispatch.setName("d");
		for (int i = 0; i < rules.length; i++) {
			Rule rule = new Rule();
			rule.setType(ParamRule.class.getName());
			RuleParam param = new RuleParam();
			param.setName("pasa");
			param.setValue(rules[i][0]);
			rule.addParam(param);
			rule.setDispatch(rules[i][1]);
			rule.setForward(rules[i][2]);
			dispatch.addRule(rule);
		}
		return dispatch;
	}

	@Test
	public void theFirstMatchingRuleWithADispatchOrForwardDecides() throws Exception {
		IxmeRixActionMapping mapping = mapping(null, null);
		HttpServletResponse response = mock(HttpServletResponse.class);
		TestAction action = new TestAction();

		// Trace: row 1 fails; row 2 passes but names neither a dispatch nor a forward, so
		// evaluation goes on; row 3 passes with forward f and decides, so row 4 is never reached.
		Dispatch d = dispatch(new String[][] {{"no", null, "ok"}, {"si", null, null}, {"si", null, "f"}, {"si", null, "ok"}});
		assertEquals("f", d.evaluateRules(mapping, form, request, response, action).getName());
		// Evaluating the dispatch also saved a navigation step carrying the dispatch name d in the
		// request's session.
		assertEquals("d", NavigationStackProcessor.getLastStep(request).getDispatchName());

		// When no rule passes and the dispatch has no forward of its own, the result is null.
		assertNull(dispatch(new String[][] {{"no", null, "ok"}}).evaluateRules(mapping, form, request, response, action));

		Dispatch noRules = dispatch(new String[0][]);
		noRules.setForward("f");
		// With no rules at all, the dispatch's own forward is used.
		assertEquals("f", noRules.evaluateRules(mapping, form, request, response, action).getName());
	}
}
