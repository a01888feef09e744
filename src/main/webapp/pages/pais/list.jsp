<%@ include file="/pages/comun.jspf" %>
<html>
<head><title>Paises</title></head>
<body>
<h2>Paises</h2>
<table border="1">
	<tr><th>Codigo</th><th>Nombre</th></tr>
	<logic:iterate id="item" name="items">
	<tr>
		<td><bean:write name="item" property="id"/></td>
		<td><html:link action="/pais?VirtualDispatchName=findByPK" paramId="id" paramName="item" paramProperty="id"><bean:write name="item" property="name"/></html:link></td>
	</tr>
	</logic:iterate>
</table>
<html:form action="<%= accion %>">
	<button type="submit" name="VirtualDispatchName" value="create">Nuevo</button>
	<button type="submit" name="VirtualDispatchName" value="volver">Volver</button>
	<button type="submit" name="VirtualDispatchName" value="nuevaBusqueda">Nueva busqueda</button>
</html:form>
</body>
</html>
