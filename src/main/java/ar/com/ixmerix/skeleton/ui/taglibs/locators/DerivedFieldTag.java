package ar.com.ixmerix.skeleton.ui.taglibs.locators;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.apache.log4j.Logger;

public class DerivedFieldTag extends BodyTagSupport {
	
	
// -------------------------------------------------------------------------
// Instance Variables
// -------------------------------------------------------------------------

	/** Clase para manejo de trazas */
	protected Logger log = Logger.getLogger(this.getClass().getName());

    private String property = null;

    private String className =null;
// -------------------------------------------------------------------------
// Methods
// -------------------------------------------------------------------------    
    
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

    	results.append("\n" + property + " = document.getElementById('" + property + "Str');");
    	results.append("\nif (" + property + ".value != \"\") {");
	    results.append("\turl = url + (url.indexOf(\"?\") < 0 ? \"?\" : \"&\") + \"" + property + "Str=\" +" + property + ".value + \"&operatorCompany=EXACT\";");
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
    

public String getClassName() {
	return className;
}

public void setClassName(String className) {
	this.className = className;
}    
    
}
