package ar.com.ixmerix.skeleton.ui.taglibs.action;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.log4j.Logger;

/**
 * Clase de definicion de un tag que toma la accion actual.
 */
public final class ActualActionTag extends ActionTag {
	
	// -------------------------------------------------------------------------
	// Instance Variables
	// -------------------------------------------------------------------------
	
	/** Clase para manejo de trazas */
	protected Logger log = Logger.getLogger(this.getClass().getName());
	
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
		}
		
		JspWriter writer = pageContext.getOut();
		try {
			writer.println(results.toString());
		} catch (IOException e) {
			log.error("doStartTag", e);
			throw new JspException("doStartTag: " + e.toString());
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
