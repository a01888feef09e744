package ar.com.ixmerix.skeleton.ui.taglibs.locators;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import ar.com.ixmerix.skeleton.ui.taglibs.forms.FieldObjectSelectedTag;

import org.apache.log4j.Logger;

public class LocatorDerivedScriptTag extends BodyTagSupport {

// -------------------------------------------------------------------------
// Instance Variables
// -------------------------------------------------------------------------

	/** Clase para manejo de trazas */
	protected Logger log = Logger.getLogger(this.getClass().getName());

    private String property = null;

    private StringBuffer capitalProp = null;

    private Long myId = null;
     
    private String myStr = null;
    
    private String className =null;
  
    public LocatorDerivedScriptTag() {
        super();
    }

	/**
	 * Get identificador del objeto seleccionado.
	 */
	public Long getMyId() {
		return myId;
	}

	/**
	 * Set identificador del objeto seleccionado.
	 * @param _myId Identificador del objeto seleccionado.
	 */
	public void setMyId(Long _myId) {
		this.myId = _myId ;
	}
    
	/**
	 * Get string identificativo del objeto.
	 */
	public String getMyStr() {
		return myStr;
	}

	/**
	 * Set string identificativo del objeto.
	 * @param _myStr String identificativo del objeto.
	 */
	public void setMyStr(String _myStr) {
		this.myStr = _myStr ;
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
     * Set de la propiedad a capitalizar para buscar la referencia en la pantalla padre.
     * @param _property Nombre de la propiedad a capitalizar.
     */
    public void setCapitalProp(String _property) {
    	    	
    	capitalProp = new StringBuffer(_property);

    	capitalProp.insert(0, Character.toUpperCase(capitalProp.charAt(0)));
    	capitalProp.deleteCharAt(1);
    }

    /**
     * Se ejecuta cuando se empieza el procesamiento del tag.
     */
    public int doStartTag() throws JspException {
    	StringBuffer results = new StringBuffer();

        // setear las variables
        setCapitalProp(property);
    	
    	results.append("if (self.opener.document.getElementById('" + property + "Id')) {");
    	results.append("\nself.opener.document.getElementById('" + property + "Id').value=" + myId + ";");
	    results.append("\n self.opener.document.getElementById('" + property + "Str').value='" + FieldObjectSelectedTag.escapeScriptString(myStr) + "';");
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

	public void setClassName(String string) {
		className = string;
	}

}
