/*
 * Records one navigation step (a dispatch name, its Struts mapping and form, and a checkpoint
 * flag) and can replay it. For a DynaActionForm it copies the form's map at construction so the
 * values can be restored later. process creates a fresh instance of the mapping's action class,
 * restores the form, places the form and mapping on the request, sets the dispatch method and
 * calls execute. Two steps are equal when dispatch name, mapping type and mapping path all match;
 * NavigationStack and NavigationStackProcessor rely on this to spot repeats.
 */
package ar.com.dalretra.struts.navigation;

import ar.com.dalretra.struts.vdispatches.VirtualDispatchAction;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.util.RequestUtils;

public class StackStep extends VirtualDispatchAction{
	
	private String dispatchName;
	private Object action;
	private ActionMapping am;
	private ActionForm af;
	/**
	 * A new HashMap of the form's entries, so later puts on the form's map leave it unchanged,
	 * though mutable values are shared; null for other form types.
	 */
	private HashMap formValues;
	private boolean b_isCheckPoint;
	
	public StackStep(String dispatchName, Object action, ActionMapping am, ActionForm af) {
		this(dispatchName, action, am, af, false);
	}

	public StackStep(String dispatchName, Object action, ActionMapping am, ActionForm af, boolean b_isCheckPoint) {
		this.dispatchName = dispatchName;
		this.am = am;
		this.af = af;
		this.b_isCheckPoint = b_isCheckPoint;
		this.action = action;
		if(af instanceof org.apache.struts.action.DynaActionForm)
		{
			formValues = new HashMap(((DynaActionForm)af).getMap());
		}
	}

	public StackStep(String dispatchName, ActionMapping am, ActionForm af) {
		this(dispatchName, am, af, false);
	}

	public StackStep(String dispatchName, ActionMapping am, ActionForm af, boolean b_isCheckPoint) {
		this.dispatchName = dispatchName;
		this.am = am;
		this.af = af;
		this.b_isCheckPoint = b_isCheckPoint;
		
		if(af instanceof org.apache.struts.action.DynaActionForm)
		{
			formValues = new HashMap(((DynaActionForm)af).getMap());
		}
	}
	
	public org.apache.struts.action.ActionMapping getActionMapping(){
		return this.am;
	}
	
	public ActionForm getActionForm(){
		return this.af;
	}
	
	public String getDispatchName(){
		return this.dispatchName;
	}
	
	public boolean isCheckPoint(){
		return b_isCheckPoint;
	}
	
	protected Object getAction(){
		return this.action;
	}
		
	public void setCheckPoint(boolean bool) {
		this.b_isCheckPoint = bool;
	}

	/**
	 * Returns null when the action cannot be created, after the error response has been sent;
	 * otherwise returns the new action's execute result, logging and rethrowing its exceptions.
	 */
	public ActionForward process(
	  HttpServletRequest request,
	  HttpServletResponse response) throws IOException, Exception {
		  
      Action nav;
      try
	  {
   		nav = processActionCreate(request, response, getActionMapping());
	  }
      catch (java.io.IOException e) 
	  { 
        log.error("process", e); throw e; 
	  }  
      // processActionCreate already sent the 500.
      if(nav == null) return null;

	  ActionForm form = getActionForm();
	  
      // putAll overwrites current entries with the captured values but keeps entries added since.
      if(form instanceof org.apache.struts.action.DynaActionForm && formValues != null)
      {
         ((DynaActionForm)form).getMap().putAll(formValues);
      }
  
      if(form != null) form.reset(getActionMapping(), request);

	  setDispatchMethod(request, getDispatchName());      
      // Stores the form under the mapping's name and the mapping under Globals.MAPPING_KEY, the
      // request keys that Struts reads.
      if(form != null) request.setAttribute(getActionMapping().getName(), form);
      request.setAttribute(Globals.MAPPING_KEY, getActionMapping());
      
	  try{
			return nav.execute(getActionMapping(), form, request, response);
	  }
	  catch(Exception e){
			log.error("process", e); throw e;
	  }
   } 

	/**
	 * Checkpoints render as "<b>[Type.name() - (/path)]</b>", which fits the <br>-separated
	 * listing in NavigationStack.toString.
	 */
	public String toString(){
		String ini = this.isCheckPoint() ? "<b>[" : "";
		String fin = this.isCheckPoint() ? "]</b>" : "";
		return ini + this.getActionMapping().getType() + "." + this.getDispatchName() + "() - (" + this.getActionMapping().getPath() + ")" + fin;
	}
	
	public boolean equals(Object obj) {
		if (obj!=null && obj instanceof StackStep) {
			StackStep ss = (StackStep) obj;
            if (this.getDispatchName().equals(ss.getDispatchName()) &&
                this.getActionMapping().getType().equals(ss.getActionMapping().getType()) &&
				 this.getActionMapping().getPath().equals(ss.getActionMapping().getPath())) {
      			return true;
            }
		}
		return false;
	}  

	/**
	 * Makes a new instance of the mapping's type through RequestUtils.applicationInstance on every
	 * call and gives it this step's servlet. On any Throwable it logs, sends HTTP 500 with the
	 * internal "actionCreate" message and returns null.
	 */
	protected Action processActionCreate(HttpServletRequest request, HttpServletResponse response, ActionMapping mapping)throws IOException {
     String className = mapping.getType();
     if (log.isDebugEnabled()) {
        log.debug(" Looking for Action instance for class " + className);
     }

     Action instance = null;
     try {
     	instance = (Action) RequestUtils.applicationInstance(className);
     	instance.setServlet(servlet);
        return instance;
     } catch (Throwable t) {
     	log.error(getServlet().getInternal().getMessage("actionCreate", mapping.getPath()), t);
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, getServlet().getInternal().getMessage("actionCreate", mapping.getPath()));
        return null;
     }
  }

}
