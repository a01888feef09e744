<%@ include file="/pages/comun.jspf" %>
<html>
<head><title>Reporte de paises</title></head>
<body>
<h2>Reporte de paises</h2>
<html:errors/>
<html:form action="<%= accion %>">
	<html:hidden property="contentType" value="application/pdf"/>
	<table>
		<tr><td>Nombre:</td><td><html:text property="name"/></td></tr>
	</table>
	<button type="submit" name="VirtualDispatchName" value="runReport">Emitir PDF</button>
</html:form>
<p><a href="menu.do">Menu</a></p>
</body>
</html>
