<%@ include file="/pages/comun.jspf" %>
<html>
<head><title>Provincia</title><script type="text/javascript" src="js/skeleton.js"></script></head>
<body>
<h2>Provincia <bean:write name="provinciaForm" property="name"/></h2>
<html:errors/>
<html:form action="<%= accion %>">
	<html:hidden property="page" value="1"/>
	<html:hidden property="provinciaId"/>
	<table>
		<tr><td>Nombre:</td><td><html:text property="name"/></td></tr>
		<tr><td>Pais:</td><td><sk:relatedField property="pais" className="Pais" styleId="paisStr" readonly="true"/></td></tr>
	</table>
	<button type="submit" name="VirtualDispatchName" value="update">Modificar</button>
	<button type="submit" name="VirtualDispatchName" value="updateAndBack">Modificar y volver</button>
	<button type="submit" name="VirtualDispatchName" value="delete">Eliminar</button>
	<button type="submit" name="VirtualDispatchName" value="volver">Volver</button>
</html:form>
</body>
</html>
