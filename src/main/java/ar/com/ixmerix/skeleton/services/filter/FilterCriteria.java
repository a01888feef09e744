package ar.com.ixmerix.skeleton.services.filter;

import java.util.Map;

import org.hibernate.Criteria;

/**
 * Criterio de un filtro: agrega su restriccion al Criteria segun los datos del filtro.
 */
public interface FilterCriteria {

	/**
	 * @param criteria Criteria armado hasta el momento
	 * @param filterData Datos del filtro
	 * @param criterias Mapa compartido por los criterios de una misma consulta
	 * @return Criteria sobre el que sigue el proximo criterio
	 */
	public Criteria addCriterion(Criteria criteria, Object filterData, Map criterias);

}
