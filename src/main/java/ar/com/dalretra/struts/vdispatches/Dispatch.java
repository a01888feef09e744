/*
 * Holds one configured virtual dispatch and resolves it per request. evaluateRules turns each
 * stored Rule into a fresh ActionRule, runs them in insertion order and acts on the first that
 * matches and names a target. With no rules, it falls back to this object's own dispatch, then its
 * forward. A dispatch target reaches execute through a request attribute. A forward target goes
 * through executeNext, which records a navigation step under this object's name before looking up
 * the forward.
 */
package ar.com.dalretra.struts.vdispatches;

import ar.com.dalretra.struts.vdispatches.rules.ActionRule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class Dispatch extends VirtualDispatchAction
{
	/**
	 * Rules are kept in the order addRule received them, and that order decides which matching
	 * rule wins.
	 */
	private Collection rules = new ArrayList();
	private String name = null;
	private String forward = null;
	private String dispatch = null;
	private String saveStep = null;
	private String isCheckPoint = null;
	
	
	public void addRule(Rule p_rule)
    {
        this.rules.add(p_rule);
    }
    
    public ActionForward evaluateRules(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, Action p_action) throws Exception
    {
        ActionRule[] navRules = getActionRules(p_action);
        // Takes the calling action's servlet so that servlet-dependent Action code run on this
        // object, such as the servlet-context lookup in executeVirtualDispatch, works.
        setServlet(p_action.getServlet());
        
    	if (navRules.length > 0)
    	{
	        for (int i = 0; i < navRules.length; i++)
	        {
	            ActionRule nr = navRules[i];
	            
	            // A matching rule with neither a dispatch nor a forward name is passed over and
	            // the loop moves on; if nothing qualifies the method returns null.
	            if (nr.evaluate(mapping, form, request))
	            {
	                if (nr.getDispatchName() != null)
	                {
	                	// The dispatch name goes into the request attribute that getDispatchMethod
	                	// reads inside execute, so execute runs that method rather than the form's
	                	// value.
	                	request.setAttribute(Globals.MAPPING_KEY,mapping);
	                	setDispatchMethod(request, nr.getDispatchName());
	                	return execute(mapping, form, request, response);
	                } 
	                else if (nr.getForwardName() != null)
	                {
	                	request.setAttribute(Globals.MAPPING_KEY,mapping);
	                	return this.executeNext(this.getName(), nr.getForwardName(), mapping, form, request, response);
	                } 
	            } 
	        }
	        return null;
        }
        else 
        {
        	if (this.getDispatch() != null)
        	{
            	request.setAttribute(Globals.MAPPING_KEY,mapping);
            	setDispatchMethod(request, this.getDispatch());
        		return execute(mapping,form,request,response);
        	} else if (this.getForward() != null)
        	{
            	request.setAttribute(Globals.MAPPING_KEY,mapping);
        		return executeNext(this.getName(),this.getForward(),mapping,form,request,response);
        	} else {
        		return null;
        	}
        }    
    }
    public ActionRule[] getActionRules(Action p_action) throws Exception
    {
        ActionRule[] ars = new ActionRule[this.rules.size()];
        Iterator it = this.rules.iterator();
        
        int i = 0;
        while (it.hasNext()) 
        {
			Rule rule = (Rule) it.next();
			// A new instance is made on every call. A null or unknown type, or a class without a
			// public no-arg constructor, fails here and the exception propagates out of
			// evaluateRules.
			ActionRule ar = (ActionRule) Class.forName(rule.getType()).newInstance();
			
			ar.setForwardName(rule.getForward());
			ar.setDispatchName(rule.getDispatch());
			ar.setServlet(p_action.getServlet());
			ar.setParameters(rule.getParams());
			ars[i] = ar;
			i++;
		}
		return ars;
    }

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param p_name the name to set
	 */
	public void setName(String p_name)
	{
		this.name = p_name;
	}
	public String getDispatch() {
		return dispatch;
	}
	public String getForward() {
		return forward;
	}
	public void setDispatch(String dispatch) {
		this.dispatch = dispatch;
	}
	public void setForward(String forward) {
		this.forward = forward;
	}

    /**
     * @return the saveStep
     */
    public String getSaveStep()
    {
        return saveStep;
    }

    /**
     * @param saveStep the saveStep to set
     */
    public void setSaveStep(String saveStep)
    {
        this.saveStep = saveStep;
    }

    /**
     * @return the isCheckPoint
     */
    public String getIsCheckPoint()
    {
        return isCheckPoint;
    }

    /**
     * @param isCheckPoint the isCheckPoint to set
     */
    public void setIsCheckPoint(String isCheckPoint)
    {
        this.isCheckPoint = isCheckPoint;
    }
}
