package ar.com.ixmerix.skeleton.ui.taglibs.forms;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.struts.util.ResponseUtils;

/**
 * Clase de definicion de un tag para un campo con un objeto seleccionado.
 */
public final class FieldObjectSelectedTag extends FieldTag {

	// -------------------------------------------------------------------------
	// Instance Variables
	// -------------------------------------------------------------------------

	/** Valor del id del objeto seleccionado */
	private long idValue;
	
	// -------------------------------------------------------------------------
	// Methods
	// -------------------------------------------------------------------------

	/**
	 * Set valor del id del objeto seleccionado.
	 * @param _idValue Valor del id del objeto seleccionado.
	 */
	public void setIdValue(long _idValue) {

		idValue = _idValue;
	}

	/**
	 * Get valor del id del objeto seleccionado.
	 * @return Valor del id del objeto seleccionado.
	 */
	public long getIdValue() {

		return idValue;
	}

	// -------------------------------------------------------------------------
	// Superclass Methods
	// -------------------------------------------------------------------------

	/**
	 * Se ejecuta cuando se empieza el procesamiento del tag.
	 */
	public int doStartTag() throws JspException {

		StringBuffer results = new StringBuffer();

		String fieldTarget = escapeScriptString(pageContext.getRequest().getParameter("fieldTarget"));
		String fieldIdTarget = escapeScriptString(pageContext.getRequest().getParameter("fieldIdTarget"));

		String scriptSelect 	= 	"javascript:self.opener.document.all['_" + fieldTarget + "'].innerText='" +
										(value != null ? escapeScriptString(value) : "") + "';" +
                                    "self.opener.document.all['" + fieldTarget + "'].value='" +
                                        (value != null ? escapeScriptString(value) : "") + "';" +
									"self.opener.document.all['" + fieldIdTarget + "'].value='" + idValue + "';" +
									"self.close()";

		if (label != null) {
			results.append("                 <td class=\"formFieldTitleTextLink\"> <a>" + formatLabel() + "</a></td>");
		}
		
		results.append(
		"                 <td class=\"formFieldTextLink\"> <a onclick=\"" + scriptSelect + "\">" + (value != null ? ResponseUtils.filter(value) : "") + "</a></td>");

		JspWriter writer = pageContext.getOut();
		try {
			writer.println(results.toString());
		} catch (IOException e) {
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

	/**
	 * Codifica un texto para incluirlo dentro de un literal de JavaScript en un atributo HTML.
	 * @param text Texto a codificar.
	 * @return Texto codificado.
	 */
	public static String escapeScriptString(String text) {
		if (text == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '-') {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

}
