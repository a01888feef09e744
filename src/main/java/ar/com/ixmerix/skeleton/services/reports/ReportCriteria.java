package ar.com.ixmerix.skeleton.services.reports;

import org.apache.commons.beanutils.DynaBean;

/**
 * Criterio de un reporte: devuelve su parte de la query SQL.
 */
public interface ReportCriteria {

	/**
	 * @param filterData Datos de parametros del Reporte
	 * @return Fragmento SQL (con su propio espacio y conector), o "" si no aplica
	 */
	public String getCriteria(DynaBean filterData);

}
