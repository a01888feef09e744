package ar.com.ixmerix.skeleton.services.filter;

import java.util.Map;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;

/**
 * Criteria con (field <= value)
 */
public class LeCriteria implements FilterCriteria {

	/** log */
	private Logger log = Logger.getLogger(this.getClass().getName());

	// IoC:

	/** propertyValue */
	private String propertyValue;

	/** propertyData */
	private String propertyData;

	/** nullValue no generará criterio */
	private String nullValue = "";

	/* 
	 * @see ar.com.ixmerix.skeleton.services.filter.FilterCriteria#addCriterion(org.hibernate.Criteria, java.lang.Object, java.util.Map)
	 */
	public Criteria addCriterion(Criteria criteria, Object filterData, Map criterias) {
		// filterData must be a DynaBean, otherwise this cast throws ClassCastException.
		DynaBean dynaBean = (DynaBean)filterData;

		Object property = dynaBean.get(this.propertyData);

		// No criterion is added for a null value or one whose trimmed text equals nullValue. With
		// nullValue "-1", an Integer -1 is skipped; with the default "", blank values are skipped.
		if (property != null && !this.nullValue.equals(property.toString().trim())) {
			criteria.add(Expression.le(this.propertyValue, property));
			return criteria;
		} else
			return criteria;
	}

	public void setPropertyValue(String string) {
		this.propertyValue = string;
	}

	public void setPropertyData(String string) {
		this.propertyData = string;
	}

	/**
	 * @param string Valor de los String (null, -1, etc) no se tendrán en cuenta para armar la qry
	 */
	public void setNullValue(String string) {
		this.nullValue = string;
	}

	public String getPropertyJoinField() {
		return null;
	}

}
