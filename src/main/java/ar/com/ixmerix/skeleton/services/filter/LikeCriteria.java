package ar.com.ixmerix.skeleton.services.filter;

import ar.com.ixmerix.skeleton.exception.ServiceRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.criterion.Expression;
import org.hibernate.criterion.MatchMode;

/**
 *  Estandar que aplica un like comparando una Cadena
 */
public class LikeCriteria implements FilterCriteria {

	/** log */
	private Logger log = Logger.getLogger(this.getClass().getName());

	// IoC:

	/** propertyValue */
	private String propertyValue;

	/** propertyData */
	private String propertyData;

	/** propertyJoinField: asociacion sobre la que se compara propertyValue */
	private String propertyJoinField;

	/** exact: compara el valor entero en lugar de buscarlo en cualquier parte */
	private boolean exact;

	/* 
	 * @param criteria
	 * @param filterData
	 * @param criterias
	 * 
	 * @return criteria
	 * 
	 * @see ar.com.ixmerix.skeleton.services.filter.FilterCriteria#addCriterion(org.hibernate.Criteria, java.lang.Object, java.util.Map)
	 */
	public Criteria addCriterion(Criteria criteria, Object filterData, Map criterias) {
		try {
			// BeanUtils returns the property converted to a String, so any filterData bean works,
			// not only a DynaBean.
			Object property = BeanUtils.getProperty(filterData, this.propertyData);

			if (property != null && !"".equals(property.toString().trim())) {

				// ilike ignores case, and ANYWHERE (unless exact) wraps the value in wildcards on both
				// sides, so "ana" matches "Mariana".
				// Con propertyJoinField el like va sobre la asociacion, cuyo Criteria comparten por el
				// mapa los criterios de la misma consulta (Hibernate no admite crearlo dos veces).
				Criteria target = criteria;
				if (this.propertyJoinField != null) {
					target = (Criteria)criterias.get(this.propertyJoinField);
					if (target == null) {
						target = criteria.createCriteria(this.propertyJoinField);
						criterias.put(this.propertyJoinField, target);
					}
				}
				target.add(Expression.ilike(this.propertyValue, BeanUtils.getProperty(filterData, this.propertyData), this.exact ? MatchMode.EXACT : MatchMode.ANYWHERE));

				return criteria;
			}

			return criteria;
		} catch (IllegalAccessException e) {

			// Reflection failures are logged and rethrown unchecked, so callers never see a
			// checked exception from here.
			log.error("addCriterion: error: " + e.toString());

			throw new ServiceRuntimeException(e);
		} catch (InvocationTargetException e) {

			log.error("addCriterion: error: " + e.toString());

			throw new ServiceRuntimeException(e);
		} catch (NoSuchMethodException e) {

			log.error("addCriterion: error: " + e.toString());

			throw new ServiceRuntimeException(e);
		}
	}

	/*
	 * @param propertyValue
	 */
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}

	/*
	 * @param propertyData
	 */
	public void setPropertyData(String propertyData) {
		this.propertyData = propertyData;
	}

	public String getPropertyJoinField() {
		return this.propertyJoinField;
	}

	public void setPropertyJoinField(String propertyJoinField) {
		this.propertyJoinField = propertyJoinField;
	}

	public void setExact(boolean exact) {
		this.exact = exact;
	}

}
