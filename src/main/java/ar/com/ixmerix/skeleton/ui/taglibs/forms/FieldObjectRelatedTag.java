package ar.com.ixmerix.skeleton.ui.taglibs.forms;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.log4j.Logger;
import org.apache.struts.util.ResponseUtils;

/**
 * Clase de definicion de un tag para un campo con valor enlazado.
 */
public final class FieldObjectRelatedTag extends FieldTag {

	// -------------------------------------------------------------------------
	// Instance Variables
	// -------------------------------------------------------------------------

	/** Nombre de la accion de busqueda */
	private String searchAction;
	
	/** Nombre de la accion de edicion */
	private String viewAction;
	
	/** Valor del id del objeto relacionado */
	private long idValue;
	
	/** Nombre del campo identificador del objeto relacionado */
	private String idField;
	
	/** Clase para manejo de trazas */
	protected Logger log = Logger.getLogger(this.getClass().getName());

	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	/**
	 * Set nombre de la accion de busqueda.
	 * @param _searchAction Accion de busqueda.
	 */
	public void setSearchAction(String _searchAction) {

		searchAction = _searchAction;
	}

	/**
	 * Get nombre de la accion de busqueda.
	 * @return Accion de busqueda.
	 */
	public String getSearchAction() {

		return searchAction;
	}
	
	/**
	 * Set nombre de la accion de edicion.
	 * @param _viewAction Accion de edicion.
	 */
	public void setViewAction(String _viewAction) {

		viewAction = _viewAction;
	}

	/**
	 * Get nombre de la accion de edicion.
	 * @return Accion de edicion.
	 */
	public String getViewAction() {

		return viewAction;
	}

	/**
	 * Set valor del id del objeto relacionado.
	 * @param _idValue Valor del id del objeto relacionado.
	 */
	public void setIdValue(long _idValue) {

		idValue = _idValue;
	}

	/**
	 * Get valor del id del objeto relacionado.
	 * @return Valor del id del objeto relacionado.
	 */
	public long getIdValue() {

		return idValue;
	}
	
	/**
	 * Set nombre del campo identificador del objeto relacionado.
	 * @param _idField Nombre del campo identificador del objeto relacionado.
	 */
	public void setIdField(String _idField) {

		idField = _idField;
	}

	/**
	 * Get nombre del campo identificador del objeto relacionado.
	 * @return Nombre del campo identificador del objeto relacionado.
	 */
	public String getIdField() {

		return idField;
	}

	// -------------------------------------------------------------------------
	// Superclass Methods
	// -------------------------------------------------------------------------

	/**
	 * Se ejecuta cuando se empieza el procesamiento del tag.
	 */
	public int doStartTag() throws JspException {

		StringBuffer results = new StringBuffer();
		
		String scriptSearch = 	"javascript:var win=window.open(" +
									"'" + searchAction + "?fieldTarget=" + name + "&fieldIdTarget=" + idField + "'," +
									"'','width=670,height=540,toolbar=no,status=yes,scrollbars=yes,resizable=yes');" +
									"win.focus()";
		
		String scriptOpen = "";
		
		if (viewAction != null && !viewAction.equals("")) {
			scriptOpen = "window.location='" + viewAction + "?" + idField + "=" + idValue + "'";
 		}

		if (label != null) {
			results.append(
							"                 <td class=\"formFieldTitleTextLink\"> " +
							"<a onclick=\"" + scriptSearch + "\">" + formatLabel() + "</a></td>");
		}
		
		results.append("                 <td class=\"formFieldTextLink\"> ");

		results.append(
			"\t\t\t\t\t<input name=\"" + idField + "\" type=\"hidden\" value=\"" + idValue + "\"></input> ");

		results.append(
			"\t\t\t\t\t<input name=\"" + name + "\" type=\"hidden\" value=\"" + (value != null ? ResponseUtils.filter(value) : "") + "\"></input> ");
		
		results.append(
			"\t\t\t\t\t<span id=\"_" + name + "\" onclick=\"" + scriptOpen + "\">" + (value != null ? ResponseUtils.filter(value) : "") + "</span>");
		
		results.append("\t\t\t\t </td>");

		JspWriter writer = pageContext.getOut();
		try {
			writer.println(results.toString());
		} catch (IOException e) {
			log.error("doStartTag", e);
			throw new JspException("doStartTag: " + e.toString());
		}

		return EVAL_BODY_INCLUDE;
	}

	/**
	 * Se ejecuta cuando se termina el procesamiento del tag.
	 */
	public int doEndTag() throws JspException {

		return (EVAL_PAGE);
	}

}
