<%@ include file="/pages/comun.jspf" %>
<html>
<head><title>Paises</title></head>
<body>
<h2>Buscar paises</h2>
<html:errors/>
<html:form action="<%= accion %>">
	<html:hidden property="page" value="0"/>
	<table>
		<tr><td>Nombre:</td><td><html:text property="name"/></td></tr>
		<tr><td>Codigo desde:</td><td><html:text property="idFrom"/></td></tr>
		<tr><td>Codigo hasta:</td><td><html:text property="idTo"/></td></tr>
	</table>
	<button type="submit" name="VirtualDispatchName" value="executeQuery">Buscar</button>
	<button type="submit" name="VirtualDispatchName" value="create">Nuevo</button>
	<button type="submit" name="VirtualDispatchName" value="volver">Volver</button>
</html:form>
<p><a href="menu.do">Menu</a></p>
</body>
</html>
