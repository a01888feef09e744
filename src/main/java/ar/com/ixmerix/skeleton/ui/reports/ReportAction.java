/*
 * Handles a report request from a Struts form: it validates the form, runs a report service, and
 * sends the output back as a file download. initAction forwards to the detail page. runReport
 * validates the form and looks up the service named in the mapping. It writes the report into
 * memory and then copies the buffered bytes to the response.
 */
package ar.com.ixmerix.skeleton.ui.reports;

import ar.com.ixmerix.skeleton.exception.ServiceException;
import ar.com.ixmerix.skeleton.services.Service;
import ar.com.ixmerix.skeleton.services.ServiceLocator;
import ar.com.ixmerix.skeleton.services.reports.ReportService;
import ar.com.ixmerix.skeleton.ui.IxmeRixActionMapping;
import ar.com.ixmerix.skeleton.ui.filter.FilterAction;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.validator.DynaValidatorForm;

public class ReportAction extends FilterAction {

	public static final String PAGE_DETAIL = "showDetail";

	@Override
	public ActionForward initAction(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		return executeNext("initAction", PAGE_DETAIL, mapping, form, request, response, false);
	}

	@Override
	public Service getService(ActionMapping mapping) throws ServiceException {

		// The cast requires that this action be configured with an IxmeRixActionMapping, or a
		// ClassCastException is thrown.
		final IxmeRixActionMapping dccMapping = (IxmeRixActionMapping) mapping;
		return ServiceLocator.getInstance().getService(dccMapping.getServiceName());
	}

	public ActionForward runReport(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

		// Validation runs only for DynaValidatorForm instances; when errors are found, the detail
		// page is shown again with those errors.
		if (form instanceof DynaValidatorForm) {
			ActionErrors errors = form.validate(mapping, request);
			if (!errors.isEmpty()) {
				this.saveErrors(request, errors);
				return mapping.findForward(PAGE_DETAIL);
			}
		}

		final ServletContext context = request.getSession().getServletContext();
		final ReportService reportService = (ReportService) this.getService(mapping);

		// On Unix this builds "WEB-INF/classes/reports/", a relative path that is handed to the
		// service along with the servlet context.
		final String path = new StringBuilder("WEB-INF").append(File.separator).append("classes").append(File.separator).append("reports").append(
				File.separator).toString();

		// A service named "sales" yields attachment; filename="sales.pdf", whatever content type
		// is set next.
		response.setHeader("Content-Disposition", (new StringBuilder()).append("attachment; filename=\"").append(reportService.getServiceName()).append(
				".pdf").append("\"").toString());

		// Set HTTP attributes.
		response.setContentType(this.getContentType((DynaBean) form));

		// Buffering lets the returned byte count be set as Content-Length before any body bytes
		// are written.
		final ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		final int cant = reportService.runReport((DynaBean) form, pdf, path, context);

		response.setContentLength(cant);
		pdf.writeTo(response.getOutputStream());

		// Returning null tells Struts the response is already written, so no forward is followed.
		return null;
	}

	protected String getContentType(DynaBean reportData) {
		// Throws ClassCastException if the form's contentType property holds a non-String value.
		return (String) reportData.get("contentType");
	}
}
