/*
 * Static helpers that keep one NavigationStack in the HTTP session under NAVIGATION_STACK so
 * Struts actions can record steps and replay them. The save methods build a StackStep from the
 * current mapping, form and dispatch name and push it, unless invalidateStep has marked the
 * request. The get methods pop steps back off. Every operation locks on the stack object, so
 * requests of one session that share the stored instance run one at a time.
 */
package ar.com.dalretra.struts.navigation;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class NavigationStackProcessor {
	
	/**
	 * Request-scoped flag: any non-null value stops saveStepToStack for the rest of the request.
	 */
	public static String ATTR_VALID_STEP = NavigationStackProcessor.class.getName()+".InvalidatedStep";
	public static String NAVIGATION_STACK = NavigationStackProcessor.class.getName()+".NavigationStack";
	
	
	public NavigationStackProcessor() {
		super();
	}
	

	/**
	 * Drops the top step and returns the one below it. Errors are swallowed: with one step the
	 * stack is emptied and null is returned, and with no steps null is returned.
	 */
	public static StackStep getPreviousStep(HttpServletRequest request) {
		NavigationStack ns = retrieveNavigationStack(request);

		synchronized (ns) {
			StackStep ss = null;
			try {
				ns.pop();
				ss = ns.pop();
			} catch (Exception e) {
			}

			return ss;
		}
	}
	
	public static StackStep getLastStep(HttpServletRequest request) {
	
		NavigationStack ns = retrieveNavigationStack(request);
		
		synchronized(ns) {
			StackStep ss = null;
			try 
			{
				ss = ns.pop();
			} 
			catch(Exception e) {}
	
			return ss;
		}
	}
	
	/**
	 * Drops the top step, then uses popCheckPoint to return the nearest checkpoint below it. If
	 * either pop fails the result is null, and any removals already made are kept.
	 */
	public static StackStep getPreviousCheckPointStep(HttpServletRequest request) {
		
		NavigationStack ns = retrieveNavigationStack(request);
		
		synchronized(ns) {
			StackStep ss = null;
			try 
			{
				ns.pop();
				ss =  ns.popCheckPoint();
			} 
			catch(Exception e) {}

			return ss;
		}
	}   

	public static StackStep getLastPopped(HttpServletRequest request) {
		NavigationStack ns = retrieveNavigationStack(request);
		synchronized(ns) {
			return ns.getLastPopped();
		}
	}
	
	
	
	public static void saveStep(ActionMapping mapping, ActionForm form, HttpServletRequest req, Action action, String dispatchName) {
		
		saveStepToStack(mapping, form, req, dispatchName, action, false, false);
	}

	public static void saveStepForceSave(ActionMapping mapping, ActionForm form, HttpServletRequest req, Action action, String dispatchName) {
		saveStepToStack(mapping, form, req, dispatchName, action, false, true);
	}

	public static void saveCheckPointStep(ActionMapping mapping, ActionForm form, HttpServletRequest req, Action action, String dispatchName) {
		
		saveStepToStack(mapping, form, req, dispatchName, action, true, false);
	}
	
	public static void saveCheckPointStepForceSave(ActionMapping mapping, ActionForm form, HttpServletRequest req, Action action, String dispatchName) {
		saveStepToStack(mapping, form, req,dispatchName, action, true, true);
	}
	
	public static void saveStepToStack(ActionMapping mapping, ActionForm form, HttpServletRequest req, String dispatchName, Action action, boolean isCheckPoint, boolean forceSave) {
		
		if (isStepValid(req)){
			
			NavigationStack ns = retrieveNavigationStack(req);
			
			synchronized (ns) {
				
				StackStep newStep = new StackStep(dispatchName, mapping, form, isCheckPoint);
				StackStep lastStep = ns.getLast();
	
				// A step equal to the top one (same dispatch name, mapping type and path; the
				// checkpoint flag is ignored) replaces it, so repeating a request keeps a single
				// entry; forceSave pushes it regardless.
				if (!forceSave && newStep.equals(lastStep)) {
					try {
						ns.pop();
					} catch (Exception e) {
					}
				}	
				
				// StackStep.process later creates the action and reads error messages through this
				// servlet.
				newStep.setServlet(action.getServlet());
				ns.push(newStep);
				saveNavigationStack(req, ns);
			}
		}
	}

	
	public static void invalidateStep (HttpServletRequest request) {
		request.setAttribute(ATTR_VALID_STEP, "Y");
	}
 
	public static void validateStep (HttpServletRequest request) {
		request.removeAttribute(ATTR_VALID_STEP);
	}
	
	public static boolean isStepValid(HttpServletRequest request) {
		
		if (request.getAttribute(ATTR_VALID_STEP)==null) {
			return true;
		}
		else {
			return false;
		}
	}
	

	private static void saveNavigationStack(HttpServletRequest req, NavigationStack ns) {
		req.getSession().setAttribute(NAVIGATION_STACK, ns);
	}

	/**
	 * When no stack is stored, returns a new empty one that is not in the session; changes to it
	 * last only once a save method or cleanStack stores it.
	 */
	private static NavigationStack retrieveNavigationStack(HttpServletRequest req) {
		
		NavigationStack ns = (NavigationStack) req.getSession().getAttribute(NAVIGATION_STACK);
		if (ns==null) {
			ns = new NavigationStack();
		}
		return ns;
	}


	public static void cleanStack(HttpServletRequest request) {
		NavigationStack ns = NavigationStackProcessor.retrieveNavigationStack(request);
		synchronized (ns) {
			ns.cleanStack();
			NavigationStackProcessor.saveNavigationStack(request, ns);
		}
	}
	
}
