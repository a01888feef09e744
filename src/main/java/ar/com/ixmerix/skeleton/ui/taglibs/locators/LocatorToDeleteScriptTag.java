package ar.com.ixmerix.skeleton.ui.taglibs.locators;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class LocatorToDeleteScriptTag extends BodyTagSupport {

// -------------------------------------------------------------------------
// Instance Variables
// -------------------------------------------------------------------------

    private String property = null;
    
    private String className =null;
	
	public String getClassName() {
		return className;
	}

	public void setClassName(String strClassName) {
		this.className = strClassName;
	}
	
	/** Clase para manejo de trazas */
	protected Logger log = Logger.getLogger(this.getClass().getName());

    public LocatorToDeleteScriptTag() {
        super();
    }
    
	/**
	 * Get nombre de la propiedad a buscar
	 */
	public String getProperty() {
		return property;
	}

	/**
	 * Set nombre de la propiedad a buscar
	 * @param _property Nombre de la propiedad a buscar
	 */
	public void setProperty(String _property) {
		this.property = _property ;
	}

    /**
     * Se ejecuta cuando se empieza el procesamiento del tag.
     */
    public int doStartTag() throws JspException {
    	StringBuffer results = new StringBuffer();

    	// seteo el valor de los dos fields cuando seleccionan la imagen de limpiar
    	// generando llamadas para limpiar los dos campos el llamado a field y al Id del field
	    results.append("if (self.opener.document.getElementById('" + property + "Id')) {");
	    results.append("\n self.opener.document.getElementById('" + property + "Id').value=-1;");
	    results.append("\n self.opener.document.getElementById('" + property + "Str').value='';");
	    results.append("\n}");
	      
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
        return EVAL_PAGE;
    }

}
