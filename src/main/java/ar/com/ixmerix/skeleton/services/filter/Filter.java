package ar.com.ixmerix.skeleton.services.filter;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;

/**
 * Arma el Criteria de Hibernate de un filtro a partir de los datos del formulario.
 */
public interface Filter {

	/**
	 * @param clazz Clase filtrada
	 * @param filterData Datos del filtro
	 * @return Criteria sobre la clase con los criterios del filtro
	 */
	public Criteria createCriteria(Class clazz, Object filterData) throws HibernateException;

}
