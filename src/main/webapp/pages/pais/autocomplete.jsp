<%@ page contentType="text/plain; charset=UTF-8" %><%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %><%-- una linea "nombre|id" por pais, como la lee Autocomplete (js/skeleton.js) --%><logic:iterate id="item" name="items" type="ar.com.ixmerix.skeleton.sample.Pais"><%= item.getName() %>|<%= item.getId() %>
</logic:iterate>
