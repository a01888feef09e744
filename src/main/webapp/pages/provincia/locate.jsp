<%@ include file="/pages/comun.jspf" %>
<%@ page import="ar.com.ixmerix.skeleton.services.ServiceLocator, ar.com.ixmerix.skeleton.services.filter.FilterService" %>
<%
	// consulta directa al servicio: un popup no guarda pasos ni cambia el token de la ventana que lo abrio
	FilterService service = (FilterService) ServiceLocator.getInstance().getService("provincia");
	request.setAttribute("items", service.executeQuery((org.apache.commons.beanutils.DynaBean) request.getAttribute("provinciaForm")).getPage());
%>
<%-- Popup de provincias: elegir una tambien completa su pais en la pagina que lo abrio --%>
<html>
<head><title>Elegir provincia</title></head>
<body>
<h3>Elegir provincia</h3>
<p>Pais: <bean:write name="provinciaForm" property="paisStr" ignore="true"/></p>
<table>
<logic:iterate id="item" name="items" type="ar.com.ixmerix.skeleton.sample.Provincia">
	<%-- una provincia sin pais deja vacio el pais de la pagina que la elige --%>
	<% ar.com.ixmerix.skeleton.sample.Pais pais = item.getPais(); %>
	<tr>
		<td><sk:locatorScript property="provincia" myId="<%= item.getId() %>" myStr="<%= item.getName() %>" className="Provincia">
			<sk:locatorDerivedScript property="pais" myId="<%= pais == null ? null : pais.getId() %>" myStr='<%= pais == null ? "" : pais.getName() %>' className="Pais"/>
		</sk:locatorScript></td>
		<td><%= item.getName() %> (<%= pais == null ? "" : pais.getName() %>)</td>
	</tr>
</logic:iterate>
</table>
<p><img src="images/common/eliminar.gif" alt="Ninguna" style="cursor: pointer;"
	onclick="<sk:locatorToDeleteScript property="provincia"/> self.close();"/> Ninguna</p>
</body>
</html>
