package ar.com.ixmerix.skeleton.services.reports;

/**
 * Motor de emisión de reportes basado en una qry SQL 
 */
public interface ReportFilter {

	/**
	 * Agrega criteria
	 * @param filter
	 */
	public void addReportCriteria(ReportCriteria filter);

	/**
	 * Crea la parte final de la query armada.
	 * @param filterData
	 */
	public String createSQLQuery(Object filterData);

}
