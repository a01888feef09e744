<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Error</title></head>
<body>
<h2><bean:message key="error.exception"/></h2>
<ul>
<%
	Throwable t = (Throwable) request.getAttribute(org.apache.struts.Globals.EXCEPTION_KEY);
	for (; t != null; t = t.getCause()) {
%>
	<li><%= t.getClass().getName() %></li>
<%	} %>
</ul>
<p><a href="menu.do">Menu</a></p>
</body>
</html>
