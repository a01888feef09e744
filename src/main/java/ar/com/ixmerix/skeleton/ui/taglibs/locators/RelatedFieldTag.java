package ar.com.ixmerix.skeleton.ui.taglibs.locators;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.TextTag;

/**
 * Clase de definicion de un tag para un campo con valor enlazado.
 */
public class RelatedFieldTag extends TextTag {

// -------------------------------------------------------------------------
// Instance Variables
// -------------------------------------------------------------------------
	
    /** Nombre de la propiedad a capitalizar */
    private StringBuffer capitalProp = null;

    /** Nombre de propiedad inicial */
	private String initialProp = null;
	
	/** Nombre de clase y package a asignar el locator*/
	private String className =null;

	/** Indica si se puede limpiar el campo */
	private Boolean canDelete = Boolean.TRUE;

	/** Indica si se puede ver el objeto relacionado */
	private Boolean canEdit = Boolean.TRUE;
	
	/** Indica si se puede abrir el locator */
	private Boolean canLocate = Boolean.TRUE;
	
	/** id primary key */
	private String primaryKey = "Id";
	
	/** include a the locator a property with the name of the located object? (Class.className attribute). */
	private Boolean includeNameProperty;
	
	/** Clear fields*/
	private Set toDelete = null;
	
	/** Clase para manejo de trazas */
	protected Logger log = Logger.getLogger(this.getClass().getName());

// -------------------------------------------------------------------------
// Methods
// -------------------------------------------------------------------------    
    

	public RelatedFieldTag() {
        super();
    }

	public Set getToDelete() {
		return toDelete;
	}

	public void setToDelete(Set toDelete) {
		this.toDelete = toDelete;
	}
	
	public void addToDelete(String field) {
		if (toDelete == null) {
			toDelete = Collections.synchronizedSet(new HashSet());
		}
		toDelete.add(field);

	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	
	public Boolean getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(Boolean canDelete) {
		this.canDelete = canDelete;
	}

	public Boolean getCanEdit() {
		return canEdit;
	}

	public void setCanEdit(Boolean canEdit) {
		this.canEdit = canEdit;
	}

	public Boolean getCanLocate() {
		return canLocate;
	}

	public void setCanLocate(Boolean canLocate) {
		this.canLocate = canLocate;
	}

	/**
	 * @return Returns the includeNameProperty.
	 */
	public Boolean getIncludeNameProperty() {
		return includeNameProperty;
	}
	/**
	 * @param includeNameProperty The includeNameProperty to set.
	 */
	public void setIncludeNameProperty(Boolean includeNameProperty) {
		this.includeNameProperty = includeNameProperty;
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

		setToDelete(null);
        // setear las variables
        setCapitalProp(property);

		results.append("\n<script type=\"text/javascript\">\n\tfunction locate" + capitalProp + "() {");
		results.append("\n\turl = \"locate" + className + ".do\";");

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
		JspWriter writer = pageContext.getOut();

		try {

			writer.println("\nwindow.open(url,\"my_new_window\",\"toolbar=no, location=no, directories=no, status=yes, menubar=no, scrollbars=yes, resizable=no, copyhistory=no, width=600, height=500\"); ");
			writer.println("\n}</script>");

			// transfiero el valor del property a property+"str" para luego imprimirlo
			initialProp = property;
			super.setProperty(property + "Str");

			// imprimo el campo con el valor
			super.doStartTag();
			super.doEndTag();
			writer.println("\n");

			// imprimo el hidden que guarda el valor del id de la relacion
			HiddenTag hidId = new HiddenTag();
			hidId.setPageContext(pageContext);
			hidId.setParent(getParent());
			hidId.setProperty(initialProp + "Id");
			hidId.setStyleId(initialProp + "Id");
			hidId.doStartTag();
			hidId.doEndTag();
			hidId.release();
			writer.println("\n");

			// imprimo el hidden que guarda en la referencia el nombre de la clase relacionada
			if (includeNameProperty != null && includeNameProperty.booleanValue()) {
				HiddenTag hidStr = new HiddenTag();
				hidStr.setPageContext(pageContext);
				hidStr.setParent(getParent());
				hidStr.setProperty(initialProp + "Name");
				hidStr.setStyleId(initialProp + "Name");
				hidStr.doStartTag();
				hidStr.doEndTag();
				hidStr.release();
			}	
			
			writer.println("\n\n<img ");
			writer.println("src=\"images/common/locator.gif\"");

			// imprimo el locator imagen 
			if (canLocate.booleanValue()) {
				writer.println("onclick=\"locate" + capitalProp + "()\"");
			} else
				writer.println("onclick=\"\"");
			writer.println("alt=\"Seleccionar\" style=\"cursor: pointer;\"/>");
			
			writer.println("\n<a href=\"#\" id=\"view" + capitalProp + "\"");
			if (canEdit.booleanValue()) {
				writer.println("onclick=\"return editLocated('" + initialProp + "'," + initialProp + primaryKey + ", this);\">");
			} else
				writer.print("onclick=\"\">");
			writer.println("<img alt=\"Ver\" border=\"0\" src=\"images/common/locatorEdit.gif\"/></a>");

			// imprimo la imagen borrar
			writer.println("\n<img ");
			writer.println("src=\"images/common/eliminar.gif\"");
			addToDelete(initialProp);
			if (canDelete.booleanValue()) {
				writer.println("onclick=\"");
				Iterator iter = toDelete.iterator();
				while (iter.hasNext()) {
					String addDelete = (String) iter.next();					
					writer.println("clearField(" + addDelete + "Str);clearField(" + addDelete + "Id);");					
				}
				writer.println("\"");
			} else
				writer.println("onclick=\"\"");
			writer.println("alt=\"Limpiar\" style=\"cursor: pointer;\"/>");

		} catch (IOException e) {
			log.error("doEndTag", e);
			throw new JspException("doEndTag: " + e.toString());
		}

		return EVAL_PAGE;
	}

public String getClassName() {
	return className;
}

public void setClassName(String className) {
	this.className = className;
	}
}
