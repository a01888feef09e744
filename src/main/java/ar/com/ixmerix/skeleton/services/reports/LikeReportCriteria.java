package ar.com.ixmerix.skeleton.services.reports;

import org.apache.commons.beanutils.DynaBean;

/**
 * Criterio de reporte que aplica un like, sin distinguir mayusculas, sobre una columna. El valor
 * no se escribe en la query: se nombra como parametro del reporte ($P{propertyData}).
 */
public class LikeReportCriteria implements ReportCriteria {

	/** Columna SQL */
	private String propertyValue;

	/** Campo del form, y nombre del parametro del reporte */
	private String propertyData;

	public String getCriteria(DynaBean filterData) {
		Object value = filterData.get(this.propertyData);

		if (value == null || "".equals(value.toString().trim()))
			return "";

		return " and upper(" + this.propertyValue + ") like upper(concat('%', $P{" + this.propertyData + "}, '%'))";
	}

	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	public void setPropertyData(String propertyData) {
		this.propertyData = propertyData;
	}
}
