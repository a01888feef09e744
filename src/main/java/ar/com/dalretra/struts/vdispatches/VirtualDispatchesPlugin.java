package ar.com.dalretra.struts.vdispatches;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;

/**
 * Struts plug-in that loads the configuration at module init and stores it in the servlet context,
 * where executeVirtualDispatch looks it up.
 */
public class VirtualDispatchesPlugin implements PlugIn {

	private String config = null;

	public void setConfig(String string) {
		config = string;
	}
	public String getConfig() {
		return config;
	}

	public void destroy() {

	}
	
	/**
	 * The result goes into the servlet context, so with several modules each init overwrites the
	 * same attribute.
	 */
	public void init(ActionServlet servlet ,ModuleConfig config) throws ServletException {
        initVirtualDispatches(servlet.getServletConfig());
	}
	
	protected void initVirtualDispatches(ServletConfig config) throws ServletException {
		System.out.println("Inicializando virtual dispatches desde "+ this.getConfig() + "...");
		try {
            VirtualDispatchesLoader vd = new VirtualDispatchesLoader();
            vd.setDebug(1);
            // The plug-in's config replaces the loader's static default. If it is left unset or
            // a file fails to parse, loading fails and so does the module's init.
            vd.setConfig(this.getConfig());
			config.getServletContext().setAttribute(VirtualDispatches.ATTR_VIRTUAL_DISPATCHES, vd.loadVirtualDispatches());
		} catch (Exception ex) {ex.printStackTrace(); throw new ServletException(ex.getMessage(), ex);}
		
		System.out.println("Virtual dispatches inicializados.");
	}
}
