<% response.sendRedirect("menu.do"); %>
