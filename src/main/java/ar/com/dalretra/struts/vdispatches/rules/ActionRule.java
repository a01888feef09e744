package ar.com.dalretra.struts.vdispatches.rules;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;

/**
 * Interface to write rules. A rule need to be configured
 * through <action-rule> tag in the struts-config file.<p>
 * 
 * For example:
 * 
 * <p>
 * <pre>
 * 		<action-rule types="demo.model.BoxDTO-101" name="aRule" order="0" 
 *                       forward="successForward">&lt;br&gt;
 *				&lt;...&gt;
 *			&lt;/action-rule&gt;
 * </pre> 
 * 
 * <p>
 * Where:
 * <ul> 
 * 	<LI><font color="gray">'types' is a comma-separated list of class names.</font> 
 *  <LI><font color="gray">'name' is the name of this rule</font> 
 *  <LI><font color="gray">'order' is the evaluation order.</font> 
 *  <LI><font color="gray">'forward' forward to go if the rule succeeded.</font> 
 * </ul>
 */
public interface ActionRule {
	
	/**
	 * get the forward name to go in case that this rule succeed. It should be the name of one of the global-forward configured in the struts-config file
	 * @return The name of the forward to go
	 * @see #setForwardName 
	 */
	public String getForwardName();
	/**
	 * set the forward name to go in case that this rule succeed. It could be the name of one of the global-forward configured in the struts-config file
	 * @param forwardName The name of the forward to go
	 * @see #getForwardName
	 */	
	public void setForwardName(String forwardName);
	/**
	 * An action name to go in case that this rule succeed. It should be the name of one of the action-s configured in the struts-config file.
	 * 
	 * @return The action name to be 'dispatched'
	 * @see #setDispatchName
	 */
	public String getDispatchName();
	
	/**
	 * set a dispatch name to go in case that this rule succeed. It should be the name of one of the action-s configured in the struts-config file.
	 * 
	 * @param dispatchName The action name to 're-invoke'
	 * @see #getDispatchName
	 */
	public void setDispatchName(String dispatchName);
	/**
	 * resets the rule.
	 * 
	 * @param mapping ActionMapping used for current action
	 * @param form ActionFrom to 'resolve'
	 */
	public void reset(ActionMapping mapping, ActionForm form);
	/**
	 * evaluates this rule.
	 * 
	 * @param mapping ActionMapping used for current action
	 * @param form ActionFrom to 'resolve'
	 * @return boolean true if the rule was ok any operation to do with this ActionFrom.
	 * @throws Exception whatever goes wrong
	 */
	public boolean evaluate(ActionMapping mapping, ActionForm form, HttpServletRequest request) throws Exception ;
	/**
	 * Sets a group of parameters comming from the action prefinition.
	 * 
	 * @param parmas parameters
	 */
	public void setParameters(HashMap parmas);	
	/**
	 * returns a group of parameters comming from the action prefinition.
	 * 
	 * @return The action params
	 */
	public HashMap getParameters();

	/**
	 * Add params to the group.
	 * 
	 * @param name 	String name
	 * @param value Object value
	 */
	public void addParameter(String name, Object value);
	
	/**
	 * get The servlet who initializes this rules
	 * 
	 * @return The ActionServlet instance
	 */
	public ActionServlet getServlet();
	
	/**
	 * Sets the ActionServlet instance
	 * 
	 * @param servlet ActionServlet instance
	 */
	public void setServlet(ActionServlet servlet);

}
