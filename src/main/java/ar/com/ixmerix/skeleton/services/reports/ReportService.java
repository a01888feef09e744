package ar.com.ixmerix.skeleton.services.reports;

import ar.com.ixmerix.skeleton.exception.ServiceException;
import ar.com.ixmerix.skeleton.services.Service;

import java.io.OutputStream;

import javax.servlet.ServletContext;

import org.apache.commons.beanutils.DynaBean;

/**
 * Interface para el running de reportes 
 */
public interface ReportService extends Service {

	/**
	 * runReport
	 * @param filterData Datos de parametros del Reporte
	 * @param ostream Salida del reporte
	 * @param queryFile Nombre del fichero xml de la propia qry raíz del reporte
	 * @param servletContext 
	 * 
	 * @return cantidad de bytes escritos en ostream
	 */
	public int runReport(DynaBean filterData, OutputStream ostream, String queryFile, ServletContext servletContext) throws ServiceException;

}
