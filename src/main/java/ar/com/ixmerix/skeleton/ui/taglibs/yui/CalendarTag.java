/*
 * Renders a date text field and a calendar button inside a datefield div, followed by a script
 * that creates a client-side Calendar bound to both. Ids combine property with the index, or with
 * "0" when there is no index. The script also receives the page count, which defaults to 1, and
 * the index, or -1 when none is set.
 */
package ar.com.ixmerix.skeleton.ui.taglibs.yui;

import javax.servlet.jsp.JspException;

public class CalendarTag extends IndexableTextTag {

	private static final long serialVersionUID = -1061865954938588608L;
	
	private String property;
    private String pages;
    
    public CalendarTag() {
        super();
    }
    
    public String getProperty() {
        return property;
    }
    
    public void setProperty(String property) {
        this.property = property;
    }
    
    public String getPages() {
        return pages;
    }
    
    public void setPages(String pages) {
        this.pages = pages;
    }
    
    @Override
    public int doStartTag() throws JspException {
        StringBuilder results = new StringBuilder();
        
       super.setProperty(property);
                        
       String idx = getIndex() != null && !"".equals(getIndex()) ? getIndex() : "0";
       
       String propertyId = new StringBuilder(String.valueOf(property))
       		.append("_")
       		.append(idx).toString();	

       if(super.getStyleId() == null || !"".equals(super.getStyleId())){
    	   super.setStyleId(propertyId);
       }
       
       // With an index this is one element of an array property; without one, obtainValue returns
       // null and the text tag reads the bean property itself.
       super.setValue(obtainValue(property));
        
       write("<div class=\"datefield\">");
       super.doStartTag();
       super.doEndTag();
       	                      
       String buttonId = new StringBuilder("show_").append(property).append("_").append(idx).toString();

        results.append(new StringBuilder("\n 		<button type=\"button\" id=\"")
        		         .append(buttonId)
        		         .append("\" title=\"Ver Calendario\">").toString());
        
        results.append("\n 			<img src=\"yui/calendar/assets/calbtn.gif\" width=\"18\" height=\"18\" alt=\"Calendario\">");
        results.append("\n 		</button>");
         
        results.append("\n </div>");

         results.append("\n <script type=\"text/javascript\">");
         // Writes the default back into the field, so it stays on this tag instance.
         pages = pages != null ? pages : "1";
         // Example: property "fecha" without an index gives input id fecha_0, button show_fecha_0
         // and new Calendar("fecha_0", "show_fecha_0",1, -1); with index 2 the ids become fecha_2
         // and show_fecha_2 and the last argument is 2.
         if(getIndex() != null && !"".equals(getIndex())){
        	 results.append(new StringBuilder("\n new Calendar(\"")
		         .append(propertyId)
		         .append("\", \"")
		         .append(buttonId)
		         .append("\",")
		         .append(pages)
		         .append(",")
		         .append(idx)
		         .append(");").toString());
         }else{
        	 results.append(new StringBuilder("\n new Calendar(\"")
		         .append(propertyId)
		         .append("\", \"")
		         .append(buttonId)
		         .append("\",")
		         .append(pages)
		         .append(", -1);").toString());
         }
	  	  
         results.append("\n </script>");
        
        write(results.toString());
        return EVAL_BODY_INCLUDE;
     } 

    @Override
	public int doEndTag() throws JspException {
	   return (EVAL_PAGE);
    }
}
