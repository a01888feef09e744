<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Ingreso</title></head>
<body>
<h2>Ingreso</h2>
<form method="POST" action="j_security_check">
	<table>
		<tr><td>Usuario:</td><td><input type="text" name="j_username"/></td></tr>
		<tr><td>Clave:</td><td><input type="password" name="j_password"/></td></tr>
	</table>
	<input type="submit" value="Ingresar"/>
</form>
</body>
</html>
