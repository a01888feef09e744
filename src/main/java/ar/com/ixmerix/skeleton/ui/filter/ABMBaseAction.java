package ar.com.ixmerix.skeleton.ui.filter;

import ar.com.ixmerix.skeleton.exception.ServiceException;
import ar.com.ixmerix.skeleton.exception.ServiceRuntimeException;
import ar.com.ixmerix.skeleton.services.abm.ABMService;
import ar.com.ixmerix.skeleton.services.abm.persistence.PersistentObject;
import ar.com.ixmerix.skeleton.services.filter.FilterService;
import ar.com.ixmerix.skeleton.ui.IxmeRixActionMapping;
import ar.com.dalretra.struts.vdispatches.EmptyNavigationStackException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.validator.DynaValidatorForm;

/**
 * Superclase para implementar acciones de mantenimiento sobre entidades. Sigue la convencion de llamar a las paginas 
 * de muestra de datos "showXXXXXX".
 * Tiene implementado el metodo "delete", el cual vuelve al checkpoint de navegacion.
 * Tiene implementado el metodo "save", el cual supone que existe una pagina "showNew" para volver si hay errores.
 * Tiene implementado el metodo "update", el cual supone que existe una pagina "showDetail" para volver si hay errores.
 */
public class ABMBaseAction  extends FilterAction{

	// Constante para la pagina de muestra de datos en el caso de volver por error al intentar un alta.
	protected final static String PAGE_NEW = "showNew";
	
	// Nombre del Parametro HIDDEN con el token de guardado.
	protected final static String TOKEN_FIELD = "saveToken";
	// Valor del Token de guardado para indicar que puede ejecutar el Save.
	protected final static String TOKEN_VALID = "1";
	// Nombre del parametro de pedido con el nombre de la coleccion en ADD y DELETE de Tabs.
	protected final static String COLLECION_CLASS_NAME_PARAMETER = "collectionName";
	// Nombre del parametro de pedido con el nombre de la clase padre en ADD y DELETE de Tabs.
	protected final static String PARENT_CLASS_PARAMETER = "parentClassName";
	
	
	/**
	 * Realiza una inicializacion generica de la accion, para los metodos de guardado.<br/>
	 * Solo genera un token de guardado para evitar doble submit.<br/>
	 * Espera que la pantalla tenga definido el campo {@link ABMBaseAction#TOKEN_FIELD}
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 */
	protected void initialize(ActionMapping mapping, ActionForm form,	HttpServletRequest request, HttpServletResponse response) {
		// Si tiene implementado el campo SAVE_TOKEN en el HIDDEN cargo uno nuevo y lo grabo como atributo de sesion para
		//	indicar que puede ejecutar una vez el SAVE.
		if (((DynaActionForm)form).getMap().containsKey(TOKEN_FIELD)){
			String tokenAttributeName = generateToken(request);
			((DynaActionForm)form).set(TOKEN_FIELD, tokenAttributeName);
			request.getSession().setAttribute(tokenAttributeName, TOKEN_VALID);
		}
	}	
	
	/**
	 * Evalua el valor del token para determinar si la operacion de salvar es valida 
	 * @param form
	 * @param request
	 * @return
	 */
	protected boolean checkSaveToken(ActionForm form, HttpServletRequest request) {
		// Si tiene implementado el campo SAVE_TOKEN en el HIDDEN
		if (((DynaActionForm)form).getMap().containsKey(TOKEN_FIELD)){
			// Recupero el nombre del token.
			String tokenAttributeName = (String)((DynaActionForm)form).get(TOKEN_FIELD);
			// A form that declares the token field but holds a null or empty name is let through
			// without touching the session.
			if (tokenAttributeName == null || tokenAttributeName.equals(""))
				return true;
			// Recupero el valor del attributo de sesion con nombre Token.
			String tokenAttributeValue = (String)request.getSession().getAttribute(tokenAttributeName);
			// Lo borro, asi no puede continuar.
			request.getSession().removeAttribute(tokenAttributeName);
			
			// Si el token es valido puede continuar.
			if (tokenAttributeValue != null && tokenAttributeValue.equals(TOKEN_VALID))
				return true;
			else
				return false;
		}
		// Si no tiene implementado SAVE_TOKEN le permito avanzar nomas.
		return true;		
	}	
	

	
	
	
	/********************************************************************************************
	 * 						MANTENIMIENTO DE ENTIDADES												*
	 ********************************************************************************************/ 

	/**
	 * Implementacion del metodo create para poder utilizar el metodo save_and_back, en el caso de que el agregado sea 
	 * desde un Tab o un Add desde Padre, ya que ambos estan pantalla agregada con el flujo.
	 */
	public ActionForward create(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		// This generates a fresh token before PAGE_NEW is shown.
		initialize(mapping, form, request, response);

		return executeNext("create", PAGE_NEW, mapping, form, request, response, false);
	}

	/**
	 * Returns null only when the save ran. Otherwise it returns the forward to show, and the
	 * public save variants pass that forward through unchanged.
	 */
	protected ActionForward doSave(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws ServiceException {
		if (form instanceof DynaValidatorForm){
			ActionErrors errors = form.validate(mapping, request);
			if (!errors.isEmpty()) {
				saveErrors(request, errors);
				return mapping.findForward(PAGE_NEW);
			}
		}
		// Validation runs before the token check, so a form that fails validation keeps its token
		// and can be fixed and submitted again. A refused token returns to PAGE_NEW without saving
		// any error message.
		if  (!checkSaveToken(form, request))
			// Si ya tenia un token utilizado vuelvo al PAGE_NEW, indicando error en el token.
			return mapping.findForward(PAGE_NEW);
		
		// Hago el Save.
		ABMService service = (ABMService) getService(mapping);
		service.save((DynaBean) form);
		
		return null;
	}	
	
	public ActionForward save(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward af = doSave(mapping, form, request, response);
		// findByPK reads the key from this same form and reloads the detail page from the service.
		return (af == null) ? findByPK(mapping, form, request, response) : af;
	}
	

	/**
	 * A navigation stack error is rethrown as ServiceException. Any other exception is logged and
	 * rethrown wrapped in ServiceRuntimeException.
	 */
	public ActionForward saveAndBack(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		try{
			ActionForward af =  doSave(mapping, form, request, response);
			return (af == null) ? stepBack(mapping, form, request, response) : af;
		}
		catch (EmptyNavigationStackException e) {
			log.error("saveAndBack", e);
			throw new ServiceException(e);
		}
		catch (IOException e) {
			log.error("saveAndBack", e);
			throw new ServiceRuntimeException(e);
		}
		catch (Exception e) {
			log.error("saveAndBack", e);
			throw new ServiceRuntimeException(e);
		}
		
	}

	public ActionForward saveAndBackToCheckPoint(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward af = doSave(mapping, form, request, response);
		return (af == null) ? stepToCheckPoint(mapping, form, request, response) : af;
	}

	
	/**
	 * There is no token check here, so every update submit runs. A validation failure returns to
	 * showDetail.
	 */
	protected ActionForward doUpdate(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (form instanceof DynaValidatorForm){
			ActionErrors errors = form.validate(mapping,request);
			if (!errors.isEmpty()) {
		        saveErrors(request,errors);
		        return mapping.findForward(PAGE_SHOWDETAIL);
			}
		}

		// Hago el Update
		ABMService service = (ABMService) getService(mapping);
		service.update((DynaBean) form);
		
		return null;
	}	

	public ActionForward update(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward af = doUpdate(mapping, form, request, response); 
		return (af == null ? findByPK( mapping,  form,  request,  response) : af); 
	}
	
	public ActionForward updateAndBack(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward af = doUpdate(mapping, form, request, response);
		return ( af == null) ?  stepBack( mapping,  form,  request,  response) : af;
	}
	
	public ActionForward updateAndBackToCheckPoint(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ActionForward af = doUpdate(mapping, form, request, response);
		return ( af == null) ?  stepToCheckPoint( mapping,  form,  request,  response) : af;
	}
	
	/**
	 * Nothing is validated or token-checked. The form goes straight to the service, then back to
	 * the checkpoint.
	 */
	public ActionForward delete(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		ABMService service = (ABMService) getService(mapping);
		service.delete((DynaBean) form);
		
		return stepToCheckPoint(mapping, form, request, response);
	}	
	
	/**
	 * Para que puede usar el Property Mapping de los atributos de las tablas del formulario "xxxxStr" y "xxxxId"
	 * @param form
	 * @param result
	 */
	protected void setFormProperties(ActionForm form, Object result) {
		// The date pattern is fixed here, so every Str field holding a Date shows day/month/year.
		this.autoSetFormProperties(result, form, "dd/MM/yyyy");
	}
	
	/*
	 * Este metodo recibe un objeto el cual se mapea al form utilizando beanutils y toma
	 * los campos del formulario que sean del tipo Str o Id y se le aplica .toString, asi
	 * se puede mapear campos de otras tablas completamente.
	 * 
	 */
	protected void autoSetFormProperties(Object o, ActionForm form, String dateFormat){
		try{
			// Same-named properties are copied first. The Str and Id keys below then overwrite
			// their own entries.
			org.apache.commons.beanutils.BeanUtils.copyProperties(form,o);
		} catch(InvocationTargetException e) {
			log.error("autoSetFormProperties", e);
			throw new ServiceRuntimeException(e);
		}catch (IllegalAccessException e) {
			log.error("autoSetFormProperties", e);
			throw new ServiceRuntimeException(e);
		}
		
		DynaActionForm myForm = (DynaActionForm)form;
		
		// A null or empty pattern falls back to "dd/MM/yyyy".
		if (dateFormat == null || dateFormat.equals(""))
			dateFormat = "dd/MM/yyyy";
		
		Iterator iter = myForm.getMap().keySet().iterator();
		while (iter.hasNext()){
			String key = (String)iter.next();
			String property = null;
			// The && tests bind before ||, so the length guard applies to each suffix on its own.
			// Keys that are exactly "Str" or "Id" are skipped.
			if (key.length() > 3 && key.substring(key.length() - 3, key.length()).equals("Str") ||
				key.length() > 2 && key.substring(key.length() - 2, key.length()).equals("Id")){
				boolean isId = false;
				if (key.substring(key.length() - 3, key.length()).equals("Str"))
					property = key.substring(0, key.length() - 3);
				else {
					property = key.substring(0, key.length() - 2);
					isId = true;
				}
				// For example, "clientStr" and "clientId" both look for "getClient".
				String methodName = new StringBuilder().append("get").append(Character.toUpperCase(property.charAt(0))).append(property.substring(1, property.length())).toString();
				Method[] methods = o.getClass().getMethods();
				Method m = null;
				// The loop does not stop at the first match. Every public method with this name is
				// tried, and the getter may be invoked up to three times per key.
				for (int n = 0; n < methods.length; n++){
					if (methods[n].getName().equals(methodName)){
						m = methods[n];
						try {
							Object[] paramsMeth = new Object[0];
							// A Date gets the given pattern in the es AR locale. With
							// "dd/MM/yyyy", 5 March 2024 becomes "05/03/2024". For an Id key, a
							// PersistentObject gives its getId(). Any other value gives
							// toString().
							if (m.invoke(o, paramsMeth) != null){
								Object obj = m.invoke(o, paramsMeth);
								if (obj instanceof PersistentObject && isId)
									myForm.set(key, ((PersistentObject)m.invoke(o, paramsMeth)).getId());
								else if (obj instanceof Date){
									SimpleDateFormat format = new SimpleDateFormat(dateFormat, new Locale("es","AR"));
									myForm.set(key, format.format((Date)m.invoke(o, paramsMeth)));
								}	
								else
									myForm.set(key, m.invoke(o, paramsMeth).toString());
							}	
							else if (isId)
								myForm.set(key, new Long(-1));
							else
								myForm.set(key, "");
						} catch(Exception e){}
					}
				}
			}
		}
				
	}

	
	/********************************************************************************************
	 * 								TABS														*
	 ********************************************************************************************/	

	/**
	 * Busca el objeto por PK y obtiene por reflection la coleccion pedida en 'collectionName', usando
	 * el getter en plural con la primer letra en mayuscula; por ejemplo, para "domain" debera existir
	 * "getDomains". La coleccion se deja en el request y se salta a la pagina "show" seguida del
	 * nombre de la coleccion con la primer letra en mayuscula.
	 */
	public ActionForward doTab(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		String collectionName = (String)((DynaActionForm)form).get(COLLECION_CLASS_NAME_PARAMETER);
		// For collectionName "domain", the tab becomes "TabDomain", the getter "getDomains" and
		// the forward "showDomain".
		setActualTab(new StringBuilder().append("Tab").append(upCaseFirstLetter(collectionName)).toString(), request);
		Object o = ((FilterService)getService(mapping)).findByPk((DynaActionForm)form);

		// May be null if no getter matches or the getter throws. A null from findByPk fails at the
		// toString below.
		Collection s = getCollectionByReflection(o, collectionName);
		
		request.setAttribute(RESULT_NAME,s);
		request.setAttribute("OBJECT_TITLE", o.toString());

		return executeNext("doTab",new StringBuilder().append("show").append(upCaseFirstLetter(collectionName)).toString(), mapping, form, request, response, true, true, true);
	}
	
	/**
	 * Obtiene la coleccion 'collectionName' del objeto pasado como parametro mediante el uso de reflection.
	 * @param parent	Objeto Padre del cual se obtiene la collection.
	 * @param collectionName	Nombre de la Collection (generalmente su tipo). Se utiliza para saber cual es el metodo.
	 * @return
	 */
	protected Collection getCollectionByReflection(Object parent, String collectionName){
		try {
			Method[] ms = parent.getClass().getMethods();
			String methodName = new StringBuilder().append("get").append(getPlural(upCaseFirstLetter(collectionName))).toString();
			Method m = null;
			// If several methods share the name, the last one listed wins.
			for (int i = 0; i < ms.length; i++){
				if (ms[i].getName().equals(methodName))
						m = ms[i];
			}
			Object[] mArgs = new Object[0];
			// When no method matched, m is null and the resulting NullPointerException is caught,
			// so the caller gets null. A getter that returns something other than a Collection is
			// not caught here.
			return (Collection)m.invoke(parent,mArgs);
		}
		catch (NullPointerException e1) {
			log.error("getCollectionByReflection", e1);
			return null;
		}
		catch (InvocationTargetException e1) {
			log.error("getCollectionByReflection", e1);
			return null;
		}
		catch (IllegalAccessException e1) {
			log.error("getCollectionByReflection", e1);
			return null;
		}

	}
	
	
	/**
	 * Actualiza el atributo de sesion con el nombre del Tab actual para poder ser utilizado por el JSP que lo muestra.
	 * @param tabName
	 * @param request
	 */
	protected void setActualTab(String tabName, HttpServletRequest request){	
		request.getSession().setAttribute("actualTab", tabName);
	}
	
	/**
	 * Actualiza el atributo de sesion con el nombre del Sub Tab actual para poder ser utilizado por el JSP que lo muestra.
	 * @param tabName
	 * @param request
	 */
	protected void setActualSubTab(String tabName, HttpServletRequest request){	
		request.getSession().setAttribute("actualSubTab", tabName);
	}
	
	protected String upCaseFirstLetter (String source){
		// Fails on an empty or null source, since charAt(0) is read unguarded.
		return new StringBuilder().append(Character.toUpperCase(source.charAt(0))).append(source.substring(1, source.length())).toString();
	}

	/**
	 * Utilizada para agregar elementos dentro de un Tab.
	 */
	public ActionForward addTabObject(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Me aseguro de quedar en el Tab en el que estaba.
		setActualTab("doTab",request);
		// Preparo el Form del add para asegurarme que se llame al metodo correcto y con los datos pedidos.
		this.setDispatchMethod(request, "initActionFromParent");
		// Me llego por el form el nombre de la clase de la cual hay que agregar un elemnto.
		String tabObjectClassName = (String)((DynaActionForm)form).get(COLLECION_CLASS_NAME_PARAMETER);
		
		// These request attributes reach initActionFromParent only if the next step runs within
		// this same request.
		String parentName = ((IxmeRixActionMapping)mapping).getServiceName();
		request.setAttribute(PARENT_CLASS_PARAMETER, parentName);
		request.setAttribute(COLLECION_CLASS_NAME_PARAMETER, tabObjectClassName);
		
		
		List exportRefs = ((IxmeRixActionMapping)mapping).getExportRefsArray();		
		Iterator i = exportRefs.iterator();
		while (i.hasNext()){
			String ref = (String)i.next();
			try{
				// A ref the form does not declare makes get throw. That ref is then skipped
				// silently.
				request.setAttribute(new StringBuilder().append(ref).append("Id").toString(), ((DynaActionForm)form).get(new StringBuilder().append(ref).append("Id").toString()));
				request.setAttribute(new StringBuilder().append(ref).append("Str").toString(), ((DynaActionForm)form).get(new StringBuilder().append(ref).append("Str").toString()));
			}
			catch (Exception e) {} 
		}
		
		
		// The parent key and label are read through the mapping's parameter names and handed on as
		// parentId and parentStr.
		request.setAttribute("parentId",((DynaActionForm)form).get(((IxmeRixActionMapping)mapping).getParameterId()));
		request.setAttribute("parentStr",((DynaActionForm)form).get(((IxmeRixActionMapping)mapping).getParameterStr()));
		
		// For example, "domain" forwards to "addDomain".
		return executeNext("doTab",new StringBuilder().append("add").append(upCaseFirstLetter(tabObjectClassName)).toString(), mapping, form, request, response);
	}

	public ActionForward deleteTabObject(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Me aseguro de quedar en el Tab en el que estaba.
		setActualTab("doTab",request);
		// Preparo el Form del delete para asegurarme que se llame al metodo correcto y con los datos pedidos.
		this.setDispatchMethod(request, "delete");
		
		// Me llego por el form el nombre de la clase de la cual hay que eliminar un elemnto.
		String tabObjectClassName = (String)((DynaActionForm)form).get(COLLECION_CLASS_NAME_PARAMETER);
		String parentName = ((IxmeRixActionMapping)mapping).getServiceName();
		request.setAttribute(PARENT_CLASS_PARAMETER, parentName);
		request.setAttribute(COLLECION_CLASS_NAME_PARAMETER, tabObjectClassName);

		// For example, "domain" forwards to "deleteDomain".
		return executeNext("doTab",new StringBuilder().append("delete").append(upCaseFirstLetter(tabObjectClassName)).toString(), mapping, form, request, response);
	}
	
	protected String getParentClassName() {
		return null;
	}

	protected String getStrField() {
		return "name";
	}

	protected String getIdField() {
		return "id";
	}

	protected String getPlural(String source) {
		// "Class" becomes "Classes", "Category" becomes "Categories" and "Domain" becomes
		// "Domains". An empty source fails at charAt.
		if (source.charAt(source.length() - 1) == 's')
			return new StringBuilder().append(source).append("es").toString();
		if (source.charAt(source.length() - 1) == 'y')
			return new StringBuilder().append(source.substring(0 , source.length() - 1)).append("ies").toString();
		return new StringBuilder().append(source).append("s").toString();			
	}

	public ActionForward initActionFromParent(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// This call comes first so the add page starts with a fresh save token.
		initialize(mapping, form, request, response);
		// Utilizo del Request el nombre de la clase padre para saber donde se debe agregar el ParentObject.
		String parentClassName = (String)request.getAttribute(PARENT_CLASS_PARAMETER);
		// Se recuperan los valores de lo exportado por el exported_from para mapearlo a los campos correspondientes en el Form.
		List importRefs = ((IxmeRixActionMapping)mapping).getImportRefsArray();
		Iterator i = importRefs.iterator();
		while (i.hasNext()){
			String ref = (String)i.next();
			try{
				((DynaActionForm)form).set(new StringBuilder().append(ref).append("Id").toString(), request.getAttribute(new StringBuilder().append(ref).append("Id").toString()) != null ? request.getAttribute(new StringBuilder().append(ref).append("Id").toString()) : new Long(-1));
				((DynaActionForm)form).set(new StringBuilder().append(ref).append("Str").toString(), request.getAttribute(new StringBuilder().append(ref).append("Str").toString()) != null ? request.getAttribute(new StringBuilder().append(ref).append("Str").toString()) : "");
			}
			catch (Exception e) {} 
		}

		((DynaActionForm)form).set(new StringBuilder().append(parentClassName).append("Id").toString(), request.getAttribute("parentId"));
		((DynaActionForm)form).set(new StringBuilder().append(parentClassName).append("Str").toString(), request.getAttribute("parentStr"));
		
		return executeNext("initActionFromParent", PAGE_NEW, mapping, form, request, response, false);
	}

	
}
