/*
 * Struts dispatch action that finds its service through the ServiceLocator, using the service name
 * held in its IxmeRixActionMapping. For requests that name no method, it runs the mapping's
 * default method if one is set. Otherwise it forwards to the mapping's default forward, and if
 * neither is set it falls back to the superclass behaviour.
 */
package ar.com.ixmerix.skeleton.ui;

import ar.com.ixmerix.skeleton.exception.ServiceException;
import ar.com.ixmerix.skeleton.services.Service;
import ar.com.ixmerix.skeleton.services.ServiceLocator;
import ar.com.dalretra.struts.vdispatches.VirtualDispatchAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class IxmeRixBaseAction extends VirtualDispatchAction {

	public Service getService(ActionMapping mapping) throws ServiceException {
		// The mapping must be a IxmeRixActionMapping, otherwise this cast throws
		// ClassCastException.
		IxmeRixActionMapping dccMapping = (IxmeRixActionMapping)mapping;
	
		return ServiceLocator.getInstance().getService(dccMapping.getServiceName());
	}

	/**
	 * @see org.apache.struts.actions.DispatchAction#unspecified(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	@Override
	protected ActionForward unspecified(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		IxmeRixActionMapping dccActionMapping = (IxmeRixActionMapping)mapping;

		String defaultDispatch = dccActionMapping.getDefaultForward();
		String defaultMethod = dccActionMapping.getDefaultMethod();

		// When both are set, the default method wins over the default forward.
		if (defaultMethod != null) {

			try {
				return this.dispatchMethod(mapping, form, request, response, defaultMethod); 
			} catch (Exception e) {
				
				log.error("unspecified", e);

				// The error is logged, then wrapped, so callers get a new Exception whose cause is
				// the original.
				throw new Exception(e);
			}
		} else if (defaultDispatch != null)
			return mapping.findForward(defaultDispatch);
		else {

			try {
				
				return super.unspecified(mapping, form, request, response);
			
			} catch (Exception e) {

				log.error("unspecified", e);
				
				// Failures from the superclass are logged and wrapped the same way as in the
				// default-method branch.
				throw new Exception(e);
			
			}
		}
	}

}
