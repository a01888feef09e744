<%@ include file="/pages/comun.jspf" %>
<%-- Ejemplo de los tags de la aplicacion que no usa ninguna pagina de paises y provincias --%>
<html>
<head>
<title>Biblioteca de tags</title>
<link rel="stylesheet" type="text/css" href="yui/calendar/assets/skins/sam/calendar.css"/>
<link rel="stylesheet" type="text/css" href="yui/autocomplete/assets/skins/sam/autocomplete.css"/>
<script type="text/javascript" src="yui/yahoo-dom-event/yahoo-dom-event.js"></script>
<script type="text/javascript" src="yui/connection/connection-min.js"></script>
<script type="text/javascript" src="yui/datasource/datasource-min.js"></script>
<script type="text/javascript" src="yui/autocomplete/autocomplete-min.js"></script>
<script type="text/javascript" src="yui/calendar/calendar-min.js"></script>
<script type="text/javascript" src="js/skeleton.js"></script>
<style type="text/css">.autocomplete { width: 15em; height: 1.8em; }</style>
</head>
<body class="yui-skin-sam">
<h2>Biblioteca de tags</h2>
<p>Accion actual: <span id="actualAction"><sk:actualAction ext="do"/></span>
	(definida: <span id="definedAction"><%= accion %></span>)</p>
<html:form action="<%= accion %>">
<table>
	<tr><td>Fecha:</td><td><sk:calendar property="fecha" pages="2"/></td></tr>
	<tr><td>Fecha de indice 1:</td><td><sk:calendar name="tagsForm" property="fechas" index="1"/></td></tr>
	<tr><td>Nombre de indice 1:</td><td><sk:indexableText property="nombres[1]" index="1" styleId="nombre1"/></td></tr>
	<tr><td>Pais (autocompletar):</td><td><sk:autocomplete property="pais" action="/autocompletePais.do" method="executeQuery" containerStyleClass="autocomplete"/></td></tr>
	<tr><td>Provincia:</td><td>
		<input type="text" id="paisStr" value="" readonly="readonly"/><input type="hidden" id="paisId" value="-1"/>
		<sk:relatedField property="provincia" className="Provincia" styleId="provinciaStr" readonly="true">
			<sk:derivedField property="pais"/>
		</sk:relatedField>
	</td></tr>
	<tr>
		<sk:fieldObjectRelated name="paisElegido" idField="paisElegidoId" label="Pais elegido" searchAction="locatePais.do" idValue="-1"/>
	</tr>
</table>
</html:form>
<p><a href="menu.do">Menu</a></p>
</body>
</html>
