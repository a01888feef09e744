/*
 * Funciones de JavaScript que llaman los tags de la aplicacion (relatedField, calendar,
 * autocomplete). Calendar y Autocomplete usan YUI 2 (yui/...), que las paginas incluyen antes.
 */

/** Context path de la aplicacion, tomado del primer segmento de la URL de la pagina. */
function getApplicationContext() {
	var path = window.location.pathname;
	return path.substring(0, path.indexOf("/", 1));
}

/** Limpia un campo del formulario. */
function clearField(field) {
	field.value = "";
}

/**
 * Abre el detalle del objeto elegido en un campo relacionado: property es el nombre de la accion
 * y idField el hidden con el id, que se manda como "id" y con su propio nombre (la clave del form
 * de la accion es uno de los dos). Sin objeto elegido no hace nada.
 */
function editLocated(property, idField, link) {
	if (idField.value == "" || idField.value <= 0) {
		return false;
	}
	link.href = getApplicationContext() + "/" + property + ".do?VirtualDispatchName=findByPK&id=" + idField.value
		+ "&" + idField.name + "=" + idField.value;
	return true;
}

function pad(number) {
	return number < 10 ? "0" + number : "" + number;
}

/**
 * Calendario de YUI que se abre con el boton buttonId y escribe la fecha elegida (dd/MM/yyyy) en
 * el campo fieldId; pages es la cantidad de meses que muestra.
 */
function Calendar(fieldId, buttonId, pages, index) {
	var field = document.getElementById(fieldId);
	var container = document.createElement("div");
	container.id = "calendar_" + fieldId;
	container.style.position = "absolute";
	container.style.zIndex = 10;
	field.parentNode.appendChild(container);

	var calendar = pages > 1
		? new YAHOO.widget.CalendarGroup(container.id + "_cal", container.id, { pages: pages, close: true })
		: new YAHOO.widget.Calendar(container.id + "_cal", container.id, { close: true });
	calendar.selectEvent.subscribe(function (type, args) {
		var date = args[0][0];
		field.value = pad(date[2]) + "/" + pad(date[1]) + "/" + date[0];
		calendar.hide();
	});
	calendar.render();
	calendar.hide();
	YAHOO.util.Event.addListener(buttonId, "click", function () {
		calendar.show();
	});
	this.calendar = calendar;
}

/**
 * Autocompletado de YUI: pide a action el dispatch method con el texto escrito como "name"; la
 * respuesta es una linea "nombre|id" por objeto. Al elegir uno deja su id en idField.
 */
function Autocomplete(action, method, input, idField, containerId) {
	var dataSource = new YAHOO.util.XHRDataSource(action);
	dataSource.responseType = YAHOO.util.XHRDataSource.TYPE_TEXT;
	dataSource.responseSchema = { recordDelim: "\n", fieldDelim: "|" };

	var autoComplete = new YAHOO.widget.AutoComplete(input, containerId, dataSource);
	autoComplete.generateRequest = function (query) {
		return "?VirtualDispatchName=" + method + "&name=" + query;
	};
	autoComplete.itemSelectEvent.subscribe(function (type, args) {
		idField.value = args[2][1];
	});
	this.autoComplete = autoComplete;
}
