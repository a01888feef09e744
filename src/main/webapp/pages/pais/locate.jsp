<%@ include file="/pages/comun.jspf" %>
<%@ page import="ar.com.ixmerix.skeleton.services.ServiceLocator, ar.com.ixmerix.skeleton.services.filter.FilterService" %>
<%
	// consulta directa al servicio: un popup no guarda pasos ni cambia el token de la ventana que lo abrio
	FilterService service = (FilterService) ServiceLocator.getInstance().getService("pais");
	request.setAttribute("items", service.executeQuery((org.apache.commons.beanutils.DynaBean) request.getAttribute("paisForm")).getPage());
%>
<%-- Popup de paises: con fieldTarget lo abrio fieldObjectRelated, si no un relatedField --%>
<html>
<head><title>Elegir pais</title></head>
<body>
<h3>Elegir pais</h3>
<table>
<logic:iterate id="item" name="items" type="ar.com.ixmerix.skeleton.sample.Pais">
	<tr>
	<logic:present parameter="fieldTarget">
		<sk:fieldObjectSelected value="<%= item.getName() %>" idValue="<%= item.getId().longValue() %>"/>
	</logic:present>
	<logic:notPresent parameter="fieldTarget">
		<td><sk:locatorScript property="pais" myId="<%= item.getId() %>" myStr="<%= item.getName() %>" className="Pais"></sk:locatorScript></td>
		<td><%= item.getName() %></td>
	</logic:notPresent>
	</tr>
</logic:iterate>
</table>
</body>
</html>
