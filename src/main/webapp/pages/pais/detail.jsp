<%@ include file="/pages/comun.jspf" %>
<html>
<head><title>Pais</title></head>
<body>
<h2>Pais <bean:write name="paisForm" property="name"/></h2>
<html:errors/>
<html:form action="<%= accion %>">
	<html:hidden property="page" value="1"/>
	<html:hidden property="id"/>
	<html:hidden property="collectionName" value="provincia"/>
	<table>
		<tr><td>Codigo:</td><td><bean:write name="paisForm" property="id"/></td></tr>
		<tr><td>Nombre:</td><td><html:text property="name"/></td></tr>
	</table>
	<button type="submit" name="VirtualDispatchName" value="doTab">Provincias</button>
	<button type="submit" name="VirtualDispatchName" value="update">Modificar</button>
	<button type="submit" name="VirtualDispatchName" value="updateAndBack">Modificar y volver</button>
	<button type="submit" name="VirtualDispatchName" value="updateAndBackToCheckPoint">Modificar y volver al inicio</button>
	<button type="submit" name="VirtualDispatchName" value="delete">Eliminar</button>
	<button type="submit" name="VirtualDispatchName" value="volver">Volver</button>
	<button type="submit" name="VirtualDispatchName" value="stepToCheckPoint">Volver al inicio</button>
	<button type="submit" name="VirtualDispatchName" value="undoStep">Deshacer</button>
</html:form>
</body>
</html>
