package ar.com.dalretra.struts.vdispatches.rules;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * An empty rule which is always correct.
 */
public class DefaultRule extends BaseActionRule {
    /**
     * Ignores mapping, form and request and never fails, so evaluation always returns true.
     */
    @Override
    public boolean doEvaluation(ActionMapping mapping, ActionForm form,
			HttpServletRequest request) throws Exception {
		//nothing here
		return true;
	}
}
