<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error de ingreso</title></head>
<body>
<h2>Error de ingreso</h2>
<p>Usuario o clave incorrectos.</p>
<p><a href="login.jsp">Volver a intentar</a></p>
</body>
</html>
