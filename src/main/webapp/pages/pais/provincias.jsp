<%@ include file="/pages/comun.jspf" %>
<bean:define id="paisId" name="paisForm" property="id"/>
<html>
<head><title>Provincias</title></head>
<body>
<h2>Provincias de <%= request.getAttribute("OBJECT_TITLE") %></h2>
<table border="1">
	<tr><th>Nombre</th><th></th></tr>
	<logic:iterate id="item" name="items">
	<bean:define id="provinciaId" name="item" property="id"/>
	<tr>
		<td><a href="provincia.do?VirtualDispatchName=findByPK&amp;provinciaId=<%= provinciaId %>"><bean:write name="item" property="name"/></a></td>
		<td><a href="pais.do?VirtualDispatchName=deleteTabObject&amp;collectionName=provincia&amp;id=<%= paisId %>&amp;provinciaId=<%= provinciaId %>">Eliminar</a></td>
	</tr>
	</logic:iterate>
</table>
<html:form action="<%= accion %>">
	<html:hidden property="id"/>
	<html:hidden property="collectionName" value="provincia"/>
	<input type="hidden" name="title" value="<bean:write name="OBJECT_TITLE"/>"/>
	<button type="submit" name="VirtualDispatchName" value="addTabObject">Agregar provincia</button>
	<button type="submit" name="VirtualDispatchName" value="volver">Volver</button>
</html:form>
</body>
</html>
