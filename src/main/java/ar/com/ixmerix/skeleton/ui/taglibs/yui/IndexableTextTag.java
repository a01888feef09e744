package ar.com.ixmerix.skeleton.ui.taglibs.yui;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import org.apache.struts.taglib.html.TextTag;
import org.apache.struts.util.RequestUtils;

/**
 * Text tag that can bind to one element of an array property, chosen by index. Used for repeated
 * rows.
 */
public class IndexableTextTag extends TextTag {

	private static final long serialVersionUID = 3902052486717101836L;
	
	private String index;
	
	public IndexableTextTag() {
		super();
	}
	
	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}
	
	/**
	 * println adds a newline after each chunk. An IOException is rethrown as a JspException.
	 */
	protected void write(String results) throws JspException {
        JspWriter writer = pageContext.getOut();

        try {
            writer.println(results);
        } catch (IOException e) {
            throw new JspException(e);
        }
	}
	
	/**
	 * With an index set, reads bean "name" property prop as an Object[] and returns the element at
	 * that index. A missing array or element, or a failed lookup, gives "". Without an index it returns null.
	 * The index must parse as an int inside the array bounds.
	 */
	protected String obtainValue(String prop){
		if(index != null && !"".equals(index)){
			try {
				Object[] values = (Object[]) RequestUtils.lookup(this.pageContext, name, prop, null);
				
				if(values != null && values[Integer.valueOf(index).intValue()] != null){
					return values[Integer.valueOf(index).intValue()].toString();
				}else{
					return "";
				}
			} catch (JspException e) {
			    return "";
			}
		}else{
			return null;
		}
	}
}
