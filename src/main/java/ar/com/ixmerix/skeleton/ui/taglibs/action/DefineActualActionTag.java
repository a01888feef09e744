package ar.com.ixmerix.skeleton.ui.taglibs.action;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/**
 * Clase de definicion de un tag que toma la accion actual y la define con un id en el scope PAGE.
 */
public final class DefineActualActionTag extends ActionTag {

	// -------------------------------------------------------------------------
	// Instance Variables
	// -------------------------------------------------------------------------

	/** Id de la variable */
	private String id;
	
	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	/**
	 * Set id de la variable.
	 * @param _id Id de la variable.
	 */
	public void setId(String _id) {

		id = _id;
	}

	/**
	 * Get id de la variable.
	 * @return Id de la variable.
	 */
	public String getId() {

		return id;
	}

	// -------------------------------------------------------------------------
	// Superclass Methods
	// -------------------------------------------------------------------------

	/**
	 * Se ejecuta cuando se empieza el procesamiento del tag.
	 */
	public int doStartTag() throws JspException {

		StringBuffer results = new StringBuffer();

		String action = processAction(getActualAction());

		if (action != null) {
			results.append(action);
			if (ext != null && !ext.equals("")) {
				results.append(".");
				results.append(ext);
			}
			
			pageContext.setAttribute(id, results.toString(), PageContext.PAGE_SCOPE);
		}
		
		return SKIP_BODY;
	}

	/**
	 * Se ejecuta cuando se termina el procesamiento del tag.
	 */
	public int doEndTag() throws JspException {

		return (EVAL_PAGE);
	}

}
