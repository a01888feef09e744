/*
 * Tests NavigationStack and NavigationStackProcessor. Covered: plain push and pop, popping back to
 * checkpoints, trimming the stack to a checkpoint or to a named step, and replaying a step whose
 * mapping has no form. Also covered is how the saveStep variants merge with or add to the stack
 * kept in the session. Steps are built over throwaway mappings, and the processor tests use the
 * map-backed request from TestSupport.
 */
package ar.com.dalretra.struts.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import ar.com.dalretra.struts.TestSupport;
import ar.com.dalretra.struts.vdispatches.VirtualDispatchAction;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.junit.Test;

public class NavigationStackTest {

	private static ActionMapping mapping(String path) {
		ActionMapping mapping = new ActionMapping();
		mapping.setPath(path);
		mapping.setType("a.Action");
		return mapping;
	}

	/**
	 * Every step shares path /p; only the name and the checkpoint flag vary.
	 */
	private static StackStep step(String name, boolean checkPoint) {
		return new StackStep(name, mapping("/p"), null, checkPoint);
	}

	private static NavigationStack stack(StackStep... steps) {
		NavigationStack ns = new NavigationStack();
		for (int i = 0; i < steps.length; i++) {
			ns.push(steps[i]);
		}
		return ns;
	}

	@Test
	public void popTakesTheTopAndFailsWhenEmpty() throws Exception {
		StackStep a = step("a", false), b = step("b", false);
		NavigationStack ns = stack(a, b);
		assertSame(b, ns.pop());
		assertSame(b, ns.getLastPopped());
		assertSame(a, ns.pop());
		try {
			ns.pop();
			fail();
		} catch (Exception e) {
			// Popping an empty stack throws, and the failure is recognized by this exact message.
			assertEquals("Pila vac\u00eda", e.getMessage());
		}
	}

	@Test
	public void popCheckPointAlwaysRemovesTheTopThenStopsAtACheckPoint() throws Exception {
		StackStep cp1 = step("cp1", true), x = step("x", false), cp2 = step("cp2", true);
		NavigationStack ns = stack(cp1, x, cp2);
		// With cp1, x, cp2, the top cp2 is removed and returned even though it is itself a
		// checkpoint, leaving x on top.
		assertSame(cp2, ns.popCheckPoint());
		assertSame(x, ns.getLast());

		ns = stack(cp1, x, step("y", false));
		// With cp1, x, y, the top y is removed, x is passed over, and cp1 is popped and returned,
		// leaving the stack empty.
		assertSame(cp1, ns.popCheckPoint());
		assertNull(ns.getLast());
	}

	@Test
	public void cleanStackToCheckPointAndToStepKeepTheirTarget() throws Exception {
		StackStep cp = step("cp", true), a = step("a", false);
		NavigationStack ns = stack(step("z", false), cp, a, step("b", false));
		// With z, cp, a, b, the entries above the nearest checkpoint are dropped and the
		// checkpoint stays on top.
		ns.cleanStackToCheckPoint();
		assertSame(cp, ns.getLast());

		ns = stack(step("x", false), step("y", false));
		// With no checkpoint present, the whole stack is emptied.
		ns.cleanStackToCheckPoint();
		assertNull(ns.getLast());

		ns = stack(step("a", false), a, step("b", false), step("c", false));
		// Two steps are named a; trimming stops at the one nearer the top, the instance held in
		// the variable a.
		ns.cleanStackToStep("a");
		assertSame(a, ns.getLast());
		// An unknown name leaves the stack as it was.
		ns.cleanStackToStep("no-existe");
		assertSame(a, ns.getLast());
	}

	@Test
	public void aStepOfAMappingWithoutFormIsReplayed() throws Exception {
		ActionMapping mapping = mapping("/menu");
		mapping.setType(Action.class.getName());
		// The mapping's type is plain Struts Action, whose execute returns null, so a null result
		// shows the step was run even without a form.
		assertNull(new StackStep("execute", mapping, null).process(TestSupport.request(), null));
	}

	@Test
	public void anEqualStepReplacesTheTopUnlessForcedOrInvalidated() {
		HttpServletRequest request = TestSupport.request();
		VirtualDispatchAction action = new VirtualDispatchAction();
		DynaActionForm form = TestSupport.form("name", "java.lang.String");

		form.set("name", "uno");
		// The two /p saves differ only in form value and checkpoint flag; the assertions expect a
		// single /p left, marked as checkpoint.
		NavigationStackProcessor.saveStep(mapping("/p"), form, request, action, "findByPK");
		form.set("name", "dos");
		NavigationStackProcessor.saveCheckPointStep(mapping("/p"), form, request, action, "findByPK");
		NavigationStackProcessor.saveStep(mapping("/q"), form, request, action, "findByPK");
		NavigationStackProcessor.saveStepForceSave(mapping("/q"), form, request, action, "findByPK");
		NavigationStackProcessor.invalidateStep(request);
		// This save comes after invalidateStep, and the assertions below expect no /r in the
		// stack.
		NavigationStackProcessor.saveStep(mapping("/r"), form, request, action, "otro");

		assertEquals("/q", NavigationStackProcessor.getLastStep(request).getActionMapping().getPath());
		// Successive getPreviousStep calls walk down the stack: the first returns /p, and the
		// second finds nothing below it.
		StackStep previous = NavigationStackProcessor.getPreviousStep(request);
		assertEquals("/p", previous.getActionMapping().getPath());
		assertEquals(true, previous.isCheckPoint());
		assertNull(NavigationStackProcessor.getPreviousStep(request));
	}
}
