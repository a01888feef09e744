package ar.com.ixmerix.skeleton.services.reports;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.beanutils.DynaBean;

/**
 * Implementación de Motor de emisión de reportes basado en una qry SQL 
 */
public class ReportFilterImpl implements ReportFilter {

	/** Criterios */
	protected Collection criterios = new ArrayList();

	/**
	 * Agrega criteria
	 */
	public void addReportCriteria(ReportCriteria filter) {

		this.criterios.add(filter);

	}

	/**
	 * Crea la parte final de la query armada. 
	 * 
	 * @see ar.com.ixmerix.skeleton.services.reports.ReportFilter#createSQLQuery(java.lang.Object)
	 */
	public String createSQLQuery(Object filterData) {

		// With no criteria this returns "".
		StringBuffer buffer = new StringBuffer("");

		Iterator iter = this.criterios.iterator();

		while (iter.hasNext()) {
			// Fragments are concatenated as returned, so each one must carry its own spacing and
			// connector. filterData must be a DynaBean.
			buffer.append(((ReportCriteria)iter.next()).getCriteria((DynaBean)filterData));
		}

		return buffer.toString();
		
	}

}
