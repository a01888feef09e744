/*
 * Carries one rule's configuration as parsed from XML: the ActionRule class name, its target names
 * and a name-keyed map of parameters, which Dispatch.getActionRules copies onto a new ActionRule.
 */
package ar.com.dalretra.struts.vdispatches;

import java.util.HashMap;

import org.apache.commons.collections.FastHashMap;

public class Rule
{
	private String type = null;
	private String forward = null;
	private String dispatch = null;
	private HashMap params = new FastHashMap();
	public String getForward() {
		return forward;
	}
	public String getType() {
		return type;
	}
	public void setForward(String forward) {
		this.forward = forward;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void addParam(RuleParam rp) 
	{
		// Params sharing a name overwrite each other.
		this.params.put(rp.getName(),rp);
	}
	/**
	 * @return Returns the params.
	 */
	public HashMap getParams() {
		return params;
	}
	public String getDispatch() {
		return dispatch;
	}
	public void setDispatch(String dispatch) {
		this.dispatch = dispatch;
	}
}
