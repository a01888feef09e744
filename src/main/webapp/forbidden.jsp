<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Acceso denegado</title></head>
<body>
<h2>Acceso denegado</h2>
<p>No tiene un rol que permita esta operacion.</p>
<p><a href="menu.do">Menu</a></p>
</body>
</html>
