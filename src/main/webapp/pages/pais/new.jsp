<%@ include file="/pages/comun.jspf" %>
<html>
<head><title>Nuevo pais</title></head>
<body>
<h2>Nuevo pais</h2>
<html:errors/>
<html:form action="<%= accion %>">
	<html:hidden property="page" value="1"/>
	<html:hidden property="saveToken"/>
	<table>
		<tr><td>Nombre:</td><td><html:text property="name"/></td></tr>
	</table>
	<button type="submit" name="VirtualDispatchName" value="save">Guardar</button>
	<button type="submit" name="VirtualDispatchName" value="saveAndBack">Guardar y volver</button>
	<button type="submit" name="VirtualDispatchName" value="saveAndBackToCheckPoint">Guardar y volver al inicio</button>
	<button type="submit" name="VirtualDispatchName" value="volver">Volver</button>
</html:form>
</body>
</html>
