package ar.com.ixmerix.skeleton.ui.filter;

import ar.com.ixmerix.skeleton.exception.ServiceException;
import ar.com.ixmerix.skeleton.exception.ServiceRuntimeException;
import ar.com.ixmerix.skeleton.services.filter.FilterResult;
import ar.com.ixmerix.skeleton.services.filter.FilterService;
import ar.com.ixmerix.skeleton.ui.IxmeRixBaseAction;

import java.lang.reflect.InvocationTargetException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * Page constants are forward names that the mapping must define. Subclasses such as ABMBaseAction
 * override setFormProperties.
 */
public class FilterAction extends IxmeRixBaseAction {
		
	public static final String PAGE_SHOWDETAIL = "showDetail";
	public static final String PAGE_SHOWRESULT = "showResult";
	public static final String PAGE_SHOWLIST = "showList";
	public static final String PAGE_FILTER = "showFilter";

	/**
	 * doTab also stores tab collections under this name.
	 */
	protected static final String RESULT_NAME = "items";
	
	
	/********************************************************************************************
	 * 						FILTROS																*
	 ********************************************************************************************/
	
	/**
	 * Es llamado cuando se esta en el filtro. Salta a la pagina showFilter.
	 */
	public ActionForward initAction(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) {

		return executeNext("initAction", PAGE_FILTER, mapping, form, request, response, true);

	}
	
	/**
	 * Ejecuta el API de una query en el servicio y se provee el FormQuery como parametro al mismo.
	 * Deja el resultado en el Request, bajo el atributo con el nombre proveido por el metodo
	 * getResultName(), el cual por defecto es RESULT_NAME.
	 * Salta a la pagina showList por defecto.
	 */
	public ActionForward executeQuery(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws ServiceException {
		
		// Validation errors return to the filter page and the query is not run.
		if (form instanceof DynaValidatorForm){
			ActionErrors errors = form.validate(mapping, request);
			if (!errors.isEmpty()) {
				saveErrors(request, errors);
				return mapping.findForward(PAGE_FILTER);
			}
		}
			

		FilterService service = (FilterService) getService(mapping);

		FilterResult result = service.executeQuery((DynaActionForm) form);
		// Only the current page of the result is stored, under getResultName(). Subclasses may
		// override that name.
		request.setAttribute(getResultName(), result.getPage());
		return executeNext("executeQuery", PAGE_SHOWLIST, mapping, form, request, response);
	}

	/**
	 * Realiza el findById pedido por el Form.<br/>
	 * Salta por defecto a la pagina showDetail.
	 */
	public ActionForward findByPK(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws ServiceException  {

		Object result = ((FilterService) getService(mapping)).findByPk((DynaActionForm) form);
		// The form supplies the key and is then overwritten with the found object.
		setFormProperties(form, result);
		return executeNext("findByPK", PAGE_SHOWDETAIL, mapping, form, request, response,true);
	}
	
	/**
	 * Default Implementation
	 * @param form
	 * @param result
	 */
	protected void setFormProperties(ActionForm form, Object result) {
		try{
			// Only properties with matching names are copied. Reflection failures are rethrown
			// unchecked.
			org.apache.commons.beanutils.BeanUtils.copyProperties(form, result);
		} catch(IllegalAccessException e) {
			log.error("setFormProperties", e);
			throw new ServiceRuntimeException(e);
		}catch (InvocationTargetException e) {
			log.error("setFormProperties", e);
			throw new ServiceRuntimeException(e);
		}
	}	

	/**
	 * Devuelve el Nombre del recurso en el Request
	 */
	protected String getResultName(){
		return RESULT_NAME;
	}
}
