package ar.com.dalretra.struts.vdispatches;

import ar.com.ixmerix.skeleton.ui.IxmeRixActionMapping;
import ar.com.dalretra.struts.navigation.NavigationStackProcessor;
import ar.com.dalretra.struts.navigation.StackStep;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.actions.DispatchAction;

/**
 * <code>VirtualDispatchAction</code> simula dispatch dentro de un
 * <code>DispatchAction</code>
 * 
 * @see ar.com.dalretra.struts.vdispatches.VirtualDispatches
 * @see ar.com.dalretra.struts.vdispatches.DispatchMapping
 * @see ar.com.dalretra.struts.vdispatches.Dispatch
 * @see DispatchAction
 * 
 */

public class VirtualDispatchAction extends DispatchAction
{
	
	/**
	 * param que indica el nombre del dispatch a utilizar
	 */
	protected String DISPATCH_NAME = "VirtualDispatchName";
	
	/**
	 * define el forward que se usa en caso de acceso a un metodo restringido por rol. 
	 */
	protected String FORBIDDEN = "forbiddenPage";

	/**
	 * The logger is named after the runtime subclass, not after this class.
	 */
	protected Logger log = Logger.getLogger(this.getClass().getName());
    
	/**
	 * SOBRECARGADO para salvar los dispatches virtuales
	 */
	@Override
	protected ActionForward dispatchMethod(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse response, String name) throws Exception 
	{

		// With no name from the request parameter, the form's VirtualDispatchName property is used
		// instead. The form must be a DynaBean, and a null or empty value goes to unspecified.
		if (name == null)
		{
			//Busco el nombre del dispatch en el form
			if ((((DynaBean)form).get(DISPATCH_NAME)!=null) && 
				(!((String)((DynaBean)form).get(DISPATCH_NAME)).equals(""))){
					name = (String)((DynaBean)form).get(DISPATCH_NAME);
			}
			else
			{
				return unspecified(mapping, form, request, response);

			}
		}
		
		// A name stored by setDispatchMethod overrides both the parameter and the form value, so a
		// dispatch chosen by a rule takes precedence.
		if (this.getDispatchMethod(request) != null)
		{
			name = this.getDispatchMethod(request);
		}

		// Only this lookup decides the path. A real method on this action runs through the normal
		// DispatchAction path; any other name is treated as a configured virtual dispatch, logging
		// the NoSuchMethodException each time.
		try 
		{
			getMethod(name);
		}
		
		catch (NoSuchMethodException e) 
		{
			log.error("dispatchMethod", e);
			return executeVirtualDispatch(mapping, form, request, response, name);
		}

		return super.dispatchMethod(mapping, form, request, response, name);
			
	}
	
	//Este metodo es para ser sobreescrito si lo quiero mandar a ejecutar a algun dispatchmethod de este Action
	protected ActionForward executeVirtualDispatch(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, String name) throws Exception
	{
		// Returns null when the context attribute, the mapping for this path or the named dispatch
		// is missing, or when evaluateRules returns null. The lookup is by mapping path, so the
		// dispatch-mapping name in the configuration must equal the action path.
		ActionForward af = null;
		VirtualDispatches vd = (VirtualDispatches) this.getServlet().getServletContext().getAttribute(VirtualDispatches.ATTR_VIRTUAL_DISPATCHES);
		if (vd != null)
		{
			DispatchMapping dm = vd.findDispatchMapping(mapping.getPath());
			if (dm != null)
			{
				Dispatch d = dm.findDispatch(name);
				if (d != null)
				{
					af = d.evaluateRules(mapping,form,request, response, this);
				} 
			}
		}
		return af;		
	}
	
	
	//Agrego el nombre del dispatch a realizar.
	protected void setDispatchMethod(HttpServletRequest request, String dispatchName)
	{
		// The attribute key is the same text as the form property read in dispatchMethod and
		// execute. It lasts only for this request.
		request.setAttribute(this.DISPATCH_NAME, dispatchName);
	}
	
	protected String getDispatchMethod(HttpServletRequest request)
	{
		return (String)request.getAttribute(this.DISPATCH_NAME);
	}
    
    /**
     * Método wrapper que llama a {@link #executeNext(String, String, ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse, boolean)} 
     * {@code false} como {@code isCheckPoint}.
     * 
     * @param p_stepName
     * @param p_nextStepName
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return ActionForward
     */
    protected ActionForward executeNext(String p_stepName, String p_nextStepName,
            ActionMapping mapping, ActionForm form, HttpServletRequest request, 
            HttpServletResponse response)
    {
        // The step is saved as a plain step, never as a checkpoint.
        return this.executeNext(p_stepName, p_nextStepName, mapping, form, request, response, false);
    }

	/**
     * Método que <b>AGREGA</b> el step actual al stack y hace el forward al pr&oacute;ximo 
     * step. Contempla el marcado como checkPoint de un elemento.
     * 
     * @param p_stepName
     * @param p_nextStepName
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @param isCheckpoint
     * @return ActionForward
     */
    protected ActionForward executeNext(String p_stepName, String p_nextStepName, ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response, boolean isCheckpoint)
    {
        //Salvo el token de generar forward para saber si llamaron al home sin grabar el step.
        this.saveToken(request);
        
        // The token is saved before the step is pushed. stepBack and stepToCheckPoint use
        // isTokenValid to choose between the previous step and the last popped one.
        if (!isCheckpoint)
        {
            NavigationStackProcessor.saveStep(mapping,form,request,this,p_stepName);
        }
        else
        {
            NavigationStackProcessor.saveCheckPointStep(mapping,form,request,this,p_stepName);
        }
        
        // findForward returns null when the name is not defined on the mapping.
        return mapping.findForward(p_nextStepName);   
    }
    
    /**
     * Método wrapper que llama a {@link #executeNext(String, String, ActionMapping, ActionForm, HttpServletRequest, HttpServletResponse, boolean, boolean, boolean)} 
     * {@code false} como {@code forceSave}.
     * 
     * @param p_stepName
     * @param p_nextStepName
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @param isCheckpoint
     * @param saveStep
     * @return ActionForward
     * @throws Exception
     */
    protected ActionForward executeNext(String p_stepName, String p_nextStepName, 
            ActionMapping mapping, ActionForm form, HttpServletRequest request, 
            HttpServletResponse response, boolean isCheckpoint, boolean saveStep) 
            throws Exception
    {
        return executeNext(p_stepName, p_nextStepName, mapping, form, request, 
                response, isCheckpoint, saveStep, false);
    }
    
    /**
     * Método que almacena checkpoint o step según se saveStep sea {@code true} 
     * o {@code false}.
     * 
     * @param p_stepName
     * @param p_nextStepName
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @param isCheckpoint
     * @param p_saveStep
     * @param p_forceSave
     * @return ActionForward
     * @throws Exception
     */
    protected ActionForward executeNext(String p_stepName, String p_nextStepName, 
            ActionMapping mapping, ActionForm form, HttpServletRequest request, 
            HttpServletResponse response, boolean isCheckpoint, boolean p_saveStep, 
            boolean p_forceSave)
            throws Exception {
        
        // saveStep with forceSave false takes the normal path, which saves the token and then the
        // step. saveStep with forceSave true uses the ForceSave variants and saves no token. With
        // saveStep false nothing is stored, forceSave is ignored, and only the forward is
        // returned.
        if (p_saveStep && !p_forceSave)
            return executeNext(p_stepName, p_nextStepName, mapping, form, request, response, isCheckpoint);
        else {
            if (p_saveStep && p_forceSave) {
                if (!isCheckpoint) {
                    NavigationStackProcessor.saveStepForceSave(mapping, form, request, this, p_stepName);
                } else {
                    NavigationStackProcessor.saveCheckPointStepForceSave(mapping, form, request, this, p_stepName);
                }
            }
            
            return mapping.findForward(p_nextStepName);
        }
    }
	
	/*
	 * Metodo que ejecuta el forward a un step hacia atrás (este método debe utilizarse 
	 * en el caso de que el usuario realice un navegación por botón de "Atrás" y no por 
	 * links o forwards que agregen pasos a la pila de navegación). 
	 * El método extrae de la pila el último step navegado.
	 * 
	 * @return ActionForward -
	 * @throws EmptyNavigationStackException -
	 * @throws Exception
	 * @throws IOException
	 * @param HttpServletRequest request
	 */
	public ActionForward stepBack(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws EmptyNavigationStackException,IOException,Exception
	{
		StackStep step = null;
		
		// A valid token, saved by executeNext, selects getPreviousStep. Any other state, including
		// no token at all, uses getLastPopped.
		if (this.isTokenValid(request))
		{
			step = NavigationStackProcessor.getPreviousStep(request);
		} 
		else {
			step = NavigationStackProcessor.getLastPopped(request);
		}
		
		// No step to return to surfaces as EmptyNavigationStackException for the caller to handle.
		if (step == null)
		{
			throw new EmptyNavigationStackException();
		}
		
		try 
		{
		    return step.process(request,response);
		}

		catch (IOException e)
		{
			// The rethrown IOException carries only the original's text. Other exceptions are
			// wrapped with the original as their cause.
			log.error("stepBack", e);
			throw new IOException(e.toString());
		}

		catch (Exception e)
		{
			log.error("stepBack", e);
			throw new Exception(e);
		}

	}
	
	/*
	 * Metodo que ejecuta el forward a un step con checkpoint hacia atrás (este método debe utilizarse 
	 * en el caso de que el usuario realice un navegación por botón de "Atrás" y no por 
	 * links o forwards que agregen pasos a la pila de navegación). 
	 * El método extrae de la pila el último step navegado.
	 * <p>
	 * Se aplica para el caso que el usuario se encuentre en la pantalla de la opcion, la cual, NO 
	 * se almaceno en el stack dado que es checkPoint o desea ir a un checkPoint desde un BACK. Si 
	 * el usuario solicita ir al home del sistema, hacemos un back al home.
	 * <br>
	 * En el caso de navegar por boton "set" y realizar luego un back desde el navegador el 
	 * metodo se encarga de volver al punto de partida.
	 * 
	 * @return ActionForward -
	 * @throws Exception
	 * @throws IOException
	 * @param HttpServletRequest request
	 */
		
	public ActionForward stepToCheckPoint(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException,Exception
	{
		// The same token test as stepBack decides the source, but a null step is not checked here.
		// The resulting NullPointerException is caught below and rethrown wrapped in Exception.
		if (this.isTokenValid(request))
		{
			try 
			{
			    return NavigationStackProcessor.getPreviousCheckPointStep(request).process(request,response);
			}

			catch (IOException e)
			{
				log.error("stepToCheckPoint", e);
				throw new IOException(e.toString());
			}
	
			catch (Exception e)
			{
				log.error("stepToCheckPoint", e);
				throw new Exception(e);
			}
		} 
		else {
			try {
			    return NavigationStackProcessor.getLastPopped(request).process(request,response);
			}
	
			catch (IOException e)
			{
				log.error("stepToCheckPoint", e);
				throw new IOException(e.toString());
			}
	
			catch (Exception e)
			{
				log.error("stepToCheckPoint", e);
				throw new Exception(e);
			}
		}
		
	}	
	
	/**
	 * Ejecuta el forward al checkpoint anterior de la pila de navegación.
	 * 
	 * @throws IOException
	 * @throws Exception
	 */

	protected ActionForward gotoCheckPoint(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException,Exception
	{
		try 
		{
		    return NavigationStackProcessor.getPreviousCheckPointStep(request).process(request,response);
		}

		catch (IOException e)
		{
			log.error("gotoCheckPoint", e);
			throw new IOException(e.toString());
		}

		catch (Exception e)
		{
			log.error("gotoCheckPoint", e);
			throw new Exception(e);
		}

	}
	
	/*
	 * Metodo que elimina el ultimo paso de navegación y lo re-ejecuta. 
	 * El método extrae de la pila el último step navegado.
	 * 
	 * @return ActionForward -
	 * @throws IOException 
	 * @throws Exception
	 * @param HttpServletRequest request
	 */
	public ActionForward undoStep(ActionMapping mapping,ActionForm form, HttpServletRequest request, HttpServletResponse response)
	throws IOException,Exception
	{
		try 
		{
		    // The token is not consulted; the last step is always the one processed.
		    return NavigationStackProcessor.getLastStep(request).process(request,response);
		}

		catch (IOException e)
		{
			log.error("undoStep", e);
			throw new IOException(e.toString());
		}

		catch (Exception e)
		{
			log.error("undoStep", e);
			throw new Exception(e);
		}

	}
	
	/**
	 * SOBREECRIBIMOS execute para leer Roles Autorizados.
	 * 
	 * @param ActionMapping
	 * @param ActionForm
	 * @param HttpServletRequest
	 * @param HttpServletResponse
	 * @return ActionForward
	 * @throws Exception
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		ActionForward result = null;
		// The request attribute set by setDispatchMethod takes priority. Without it, the form must
		// be a DynaActionForm.
		String dispatchMethod = this.getDispatchMethod(request);

		if (dispatchMethod == null)
			dispatchMethod = (String)((DynaActionForm)form).get(DISPATCH_NAME);

		boolean methodIsAllowed = false;
		boolean found = false;
		// The mapping must be a IxmeRixActionMapping, or this cast throws.
		boolean actionIsAllowed = request.isUserInRole(((IxmeRixActionMapping)mapping).getDefaultRole());

		if (actionIsAllowed) {
			/* mapping.getRoles(nombre) devuelve un List con los roles de ese dispatch, si no hay roles devuelve null */
			List methodRoles = ((IxmeRixActionMapping)mapping).getRoles(dispatchMethod);

			// found becomes true once the dispatch lists any role. The loop stops at the first
			// role the user holds.
			if (methodRoles!=null) {
				for (Iterator i = methodRoles.iterator(); i.hasNext() && !methodIsAllowed;) {
					String role = (String)i.next();

					if (request.isUserInRole(role))
						methodIsAllowed = true;
					
					found = true;
				}
			}
		}

		// The request is forbidden when a default role is configured, the method is not allowed,
		// and either the dispatch lists roles or the user lacks the default role. So a dispatch
		// with no role list is open to anyone holding the default role. A mapping with no default
		// role is never forbidden here.
		if (!methodIsAllowed && ((IxmeRixActionMapping)mapping).getDefaultRole()!=null && 
				(methodIsAllowed || found || actionIsAllowed==false)) {
			// Later readers of the dispatch name see doForbidden. The forward is null if the
			// mapping does not define the name from getForbidden.
			setDispatchMethod(request, "doForbidden");
			result = mapping.findForward(this.getForbidden());
		}
		else {
			
		try
			{
			    result = super.execute(mapping, form, request, response);
			} 
			catch (Exception e)
			{
				log.error("undoStep", e);
				throw new Exception(e);
			}
		}

		return result;
	}
    //Overrideable
    protected String getForbidden() {
        // Subclasses override this to use a forward name other than forbiddenPage.
        return this.FORBIDDEN; 
            
    }
}
