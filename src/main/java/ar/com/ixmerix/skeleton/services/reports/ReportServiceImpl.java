/*
 * Produces a PDF report with JasperReports. It loads the service's .jrxml design from the web
 * application, appends the filter's SQL fragment to the design's own query, and passes every form
 * field as a report parameter. It then fills the report over the JDBC connection of the thread's
 * Hibernate session and writes the PDF bytes to the given stream. runReport uses the filter set by
 * addReportFilter, so that call has to come first.
 */
package ar.com.ixmerix.skeleton.services.reports;

import ar.com.ixmerix.skeleton.exception.ServiceException;
import ar.com.ixmerix.skeleton.services.HibernateHelper;
import ar.com.ixmerix.skeleton.services.ServiceImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JasperDesign;
import net.sf.jasperreports.engine.xml.JRXmlLoader;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * Reporte PDF con JasperReports. El archivo "&lt;serviceName&gt;.jrxml" de la carpeta queryFile
 * tiene la query raiz; el ReportFilter le agrega su parte, y los valores del form se pasan como
 * parametros del reporte.
 */
public class ReportServiceImpl extends ServiceImpl implements ReportService {

	private ReportFilter filter;

	public void addReportFilter(ReportFilter filter) {
		this.filter = filter;
	}

	public int runReport(DynaBean filterData, OutputStream ostream, String queryFile, ServletContext servletContext) throws ServiceException {
		// Example: queryFile "reports/" and service name "paises" give "/reports/paises.jrxml", so
		// queryFile must carry its own trailing separator.
		String file = "/" + queryFile + this.getServiceName() + ".jrxml";
		try {
			InputStream in = servletContext.getResourceAsStream(file);
			JasperDesign design = JRXmlLoader.load(in);
			in.close();

			JRDesignQuery query = new JRDesignQuery();
			// The fragment brings its own leading space and connector, such as " and upper(col)
			// like ...", so it is appended directly; it refers to form values as $P{...}
			// parameters rather than literal text.
			query.setText(design.getQuery().getText() + this.filter.createSQLQuery(filterData));
			design.setQuery(query);

			Map parameters = new HashMap();
			DynaProperty[] properties = filterData.getDynaClass().getDynaProperties();
			// Every form field becomes a parameter of the same name, which is how the $P{name}
			// placeholders in the appended fragment get their values.
			for (int i = 0; i < properties.length; i++) {
				parameters.put(properties[i].getName(), filterData.get(properties[i].getName()));
			}

			JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(design), parameters,
					HibernateHelper.currentSession().connection());
			byte[] pdf = JasperExportManager.exportReportToPdf(print);
			ostream.write(pdf);
			// Returns the number of PDF bytes written to the stream.
			return pdf.length;
		} catch (Exception e) {
			// Any exception while loading, compiling, filling or writing is logged with the
			// resource path and rethrown wrapped in ServiceException.
			log.error("runReport: error al emitir el reporte " + file + ": " + e.toString());
			throw new ServiceException(e);
		}
	}
}
