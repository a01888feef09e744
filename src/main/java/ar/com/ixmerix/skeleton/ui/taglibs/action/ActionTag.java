package ar.com.ixmerix.skeleton.ui.taglibs.action;

import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;

/**
 * Clase de definicion de un tag que toma la accion actual.
 */
public abstract class ActionTag extends TagSupport {

	/** Extension de las acciones */
	protected String ext;

	/**
	 * Set extension de las acciones.
	 * @param _ext Extension de las acciones.
	 */
	public void setExt(String _ext) {
		ext = _ext;
	}

	/**
	 * Get extension de las acciones.
	 * @return Extension de las acciones.
	 */
	public String getExt() {
		return ext;
	}

	/**
	 * Obtiene la accion actual.
	 * @return accion actual.
	 */
	protected String getActualAction() {

		final ActionMapping mapping = (ActionMapping) pageContext.getRequest().getAttribute(Globals.MAPPING_KEY);
		return mapping.getPath();
	}

	/**
	 * Procesa una accion.
	 * @param action Accion.
	 * @return Accion procesada.
	 */
	protected String processAction(String action) {
		return (action != null) ? action.substring(1, action.length()) : action;
	}
}
