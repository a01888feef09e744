package ar.com.dalretra.struts.vdispatches.rules;

import ar.com.dalretra.struts.vdispatches.RuleParam;
import ar.com.dalretra.struts.vdispatches.VirtualDispatchAction;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Base class for Virtual ActionRules. 
 * Subclasses of this one can be configured whit the&lt;action-rule&gt; tag in the struts-config file.<p>
 * 
 * For example:
 * 
 * <p>
 * <pre>
 * 		<action-rule types="demo.model.BoxDTO-101" name="aRule" order="0" 
 *                       forward="successForward">
 *				&lt;...&gt;
 *			&lt;/action-rule&gt;
 * </pre> 
 */

public abstract class BaseActionRule extends VirtualDispatchAction implements ActionRule {
	private String forwardName = null;
	private String dispatchName = null;
	private HashMap params = null;
	
	/**
	 * protected method to get an 'unic' id for this rule,
	 * built from the mapping type and this rule's class name.
	 * 
	 * @param mapping The current <code>ActionMapping</code> used to select this instance.
     *
     * @return String - rule id.
	 */
	protected String getRuleId(ActionMapping mapping) {
		// Two rules of the same class under the same mapping type share one id, e.g. type
		// "demo.BoxAction" and class "demo.MyRule" give "demo.BoxAction_demo.MyRule".
		return new StringBuilder().append(mapping.getType()).append("_").append(getClass().getName()).toString();
	}
	/**
	 * evaluates this rule.
	 * 
	 * @param mapping ActionMapping used for current action
	 * @param form ActionFrom to 'resolve'
	 * @param request HttpServletRequest that was passed to the Action
	 * @return boolean true if the rule was ok any operation to do with this ActionFrom.
	 * @throws Exception whatever goes wrong
	 */
	public boolean evaluate(ActionMapping mapping, ActionForm form, HttpServletRequest request) throws Exception {
		return doEvaluation(mapping, form, request);
	}
	
	/**
	 * The actual rule check, implemented by each concrete rule.
	 */
	abstract public boolean doEvaluation(ActionMapping mapping, ActionForm form, HttpServletRequest request) throws Exception ;
	/**
	 * get the forward name to go in case that this rule succeed. It should be the name of one of the global-forward configured in the struts-config file
	 * @return The name of the forward to go
	 * @see #setForwardName 
	 */
	public String getForwardName() {
		return forwardName;
	}
	/**
	 * set the forward name to go in case that this rule succeed. It could be the name of one of the global-forward configured in the struts-config file
	 * @param forwardName The name of the forward to go
	 * @see #getForwardName
	 */
	public void setForwardName(String forwardName) {
		this.forwardName = forwardName;
	}
	/**
	 * resets the rule.
	 * 
	 * @param mapping ActionMapping used for current action
	 * @param form ActionFrom to 'resolve'
	 */
	public void reset(ActionMapping mapping, ActionForm form) {
			//nothing here...
	}
	
	/**
	 * returns a group of parameters comming from the action prefinition.
	 * 
	 * @return The action params
	 */	
	public HashMap getParameters() {
		
		// Created lazily so callers never get null; after setParameters(null) the next access
		// starts over with an empty map.
		if(params == null) {
			params = new HashMap();
		}
		return params;
	}
	/**
	 * Sets a group of parameters comming from the action prefinition.
	 * 
	 * @param params parameters
	 */	
	public void setParameters(HashMap params) {
		// The given map is kept as is, so later changes made through it show up in this rule.
		this.params = params;
	}	

	public String getParameter( String name ) {
		// Entries are expected to be RuleParam; any other value type makes this cast throw. An
		// unknown name gives null.
		RuleParam param = (RuleParam) getParameters().get(name);
		return param == null ? null : param.getValue();
	}
	
	public void addParameter(String name,Object value) {
		RuleParam rp = new RuleParam();
		rp.setName(name);
		// The value must not be null, since toString() is called on it; only its string form is
		// kept, and an earlier entry with the same name is replaced.
		rp.setValue(value.toString());
		getParameters().put(name, rp);
	} 

	public String getDispatchName() {
		return dispatchName;
	}

	public void setDispatchName(String name) {
		this.dispatchName = name;
	}
}
