/*
 * Renders an autocomplete field: a wrapping div, a visible text input for the typed text, an empty
 * div for suggestions, a hidden input for the chosen id, and a script that connects them to a
 * client-side Autocomplete object. Element ids combine property with the index, or with "0" when
 * there is no index, so several instances can share a page. Field values come from obtainValue,
 * which picks one element of an array property when an index is set.
 */
package ar.com.ixmerix.skeleton.ui.taglibs.yui;

import javax.servlet.jsp.JspException;

import org.apache.struts.taglib.html.HiddenTag;

public class AutocompleteTag extends IndexableTextTag {

    private static final long serialVersionUID = 1L;
    protected String action;
    protected String method;
    /**
     * Receives the JSP property attribute; the inherited property is set separately to the derived
     * "Str" name.
     */
    protected String property;
    protected String containerStyleClass;
    
    public AutocompleteTag() {
        super();
    }
    
    public String getAction() {
        return action;
    }
    
    public String getContainerStyleClass() {
        return containerStyleClass;
    }

    public void setContainerStyleClass(String containerStyleClass) {
        this.containerStyleClass = containerStyleClass;
    }

    public void setAction(String action) {
        this.action = action;
    }
    
    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
    
    public String getProperty() {
        return property;
    }
    
    public void setProperty(String property) {
        this.property = property;
    }
    
    @Override
    public int doStartTag() throws JspException {
        StringBuilder results = new StringBuilder();
        
        // Example: property "client" with no index gives wrapper id client_0, text input id
        // clientStr0 bound to clientStr, hidden input id clientId0 bound to clientId, and
        // container container_client0.
        String idx = getIndex() != null && !"".equals(getIndex()) ? getIndex() : "0";
        String container = new StringBuilder("container_")
            .append(property)
            .append(idx).toString();        
                
        write(new StringBuilder("\n 	<div class=\"")
		 .append(containerStyleClass)
		 .append("\" id=\"")
		 .append(property)
		 .append("_")
		 .append(idx)
		 .append("\"> ").toString());
        
        super.setStyleId(new StringBuilder(String.valueOf(property)).append("Str").append(idx).toString());
        super.setProperty(new StringBuilder(String.valueOf(property)).append("Str").toString());
        super.setValue(obtainValue(new StringBuilder(String.valueOf(property)).append("Str").toString()));
        
        // The inherited text tag renders now, so the input sits inside the wrapper div and ahead
        // of the container div.
        super.doStartTag();
        super.doEndTag();
        
        write(new StringBuilder("\n 		<div id=\"")
		 .append(container)
		 .append("\"></div> ").toString());
        
        HiddenTag hidId = new HiddenTag();
        // The nested hidden tag needs the page context and parent to reach the form bean and the
        // output; release resets it after this single use.
        hidId.setPageContext(pageContext);
        hidId.setParent(getParent());
        hidId.setProperty(new StringBuilder(String.valueOf(property)).append("Id").toString());        
        hidId.setStyleId(new StringBuilder(String.valueOf(property)).append("Id").append(idx).toString());
        hidId.setValue(obtainValue(new StringBuilder(String.valueOf(property)).append("Id").toString()));
        
        hidId.doStartTag();
        hidId.doEndTag();
        hidId.release();
        
        results.append("\n 	</div>");
        
        results.append("\n <script type=\"text/javascript\">");
        results.append(new StringBuilder("\n 		new Autocomplete(getApplicationContext()+\"")
        	         .append(getAction())
        	         .append("\",\"")
        	         .append(getMethod())
        	         .append("\"")
        	         .append(", document.getElementById(\"")
        	         .append(property)
        	         .append("Str")
        	         .append(idx)
        	         .append("\"), document.getElementById(\"")
        	         .append(property)
        	         .append("Id")
        	         .append(idx)
        	         .append("\"),\"")
        	         .append(container)
        	         .append("\");").toString());
        results.append("\n </script>");
        
        write(results.toString());
        return EVAL_BODY_INCLUDE;
     } 

    /**
     * Does not delegate to the parent, so nothing more is written at the end tag.
     */
    @Override
	public int doEndTag() throws JspException {
	   return (EVAL_PAGE);
    }
}
