<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Menu</title></head>
<body>
<h2>Menu</h2>
<p>Usuario: <%= request.getRemoteUser() %></p>
<ul>
	<li><a href="pais.do">Paises</a></li>
	<li><a href="paisReport.do">Reporte de paises</a></li>
	<li><a href="tags.do">Biblioteca de tags</a></li>
</ul>
</body>
</html>
