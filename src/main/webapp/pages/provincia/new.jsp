<%@ include file="/pages/comun.jspf" %>
<html>
<head><title>Nueva provincia</title><script type="text/javascript" src="js/skeleton.js"></script></head>
<body>
<h2>Nueva provincia</h2>
<html:errors/>
<html:form action="<%= accion %>">
	<html:hidden property="page" value="1"/>
	<html:hidden property="saveToken"/>
	<table>
		<tr><td>Nombre:</td><td><html:text property="name"/></td></tr>
		<tr><td>Pais:</td><td><sk:relatedField property="pais" className="Pais" styleId="paisStr" readonly="true"/></td></tr>
	</table>
	<button type="submit" name="VirtualDispatchName" value="saveAndBack">Guardar y volver</button>
	<button type="submit" name="VirtualDispatchName" value="save">Guardar</button>
	<button type="submit" name="VirtualDispatchName" value="volver">Volver</button>
</html:form>
</body>
</html>
