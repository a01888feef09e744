package ar.com.ixmerix.skeleton.ui.taglibs.forms;

import javax.servlet.jsp.tagext.TagSupport;

/**
 * Clase base de los tags de campo: nombre, valor y etiqueta del campo.
 */
public abstract class FieldTag extends TagSupport {

	/** Nombre del campo */
	protected String name;

	/** Valor del campo */
	protected String value;

	/** Etiqueta del campo */
	protected String label;

	public void setName(String _name) {
		name = _name;
	}

	public void setValue(String _value) {
		value = _value;
	}

	public void setLabel(String _label) {
		label = _label;
	}

	/**
	 * Etiqueta como se muestra delante del campo.
	 * @return Etiqueta seguida de ":".
	 */
	protected String formatLabel() {
		return label + ":";
	}
}
