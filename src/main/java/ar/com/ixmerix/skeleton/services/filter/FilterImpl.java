/*
 * Builds a Hibernate Criteria for an entity class by passing it, with the filter data, through
 * every FilterCriteria added so far, in the order they were added. Each criterion may add
 * restrictions and returns the Criteria that the next one receives.
 */
package ar.com.ixmerix.skeleton.services.filter;

import ar.com.ixmerix.skeleton.services.HibernateHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;

/**
 * Implementación de Filter
 */
public class FilterImpl implements Filter {

	/** Criterios */
	private Collection criterios = new ArrayList();

	/**
	 * Agrega un criterio
	 * @param filter
	 */
	public void addFilterCriteria(FilterCriteria filter) {
		this.criterios.add(filter);
	}

	/**
	 * Crea un Criteria
	 * 
	 * @see ar.com.ixmerix.skeleton.services.filter.Filter#createCriteria(java.lang.Class, java.lang.Object)
	 */
	public Criteria createCriteria(Class clazz, Object filterData) throws HibernateException {
		Iterator itCriterion = this.criterios.iterator();

		Criteria criteria = HibernateHelper.currentSession().createCriteria(clazz);

		// A new map is made on each call, so the criteria of one query can share sub-criteria
		// keyed by association name without carrying them into the next query.
		Map criterias = new HashMap();

		while (itCriterion.hasNext()) {

			FilterCriteria criterion = (FilterCriteria)itCriterion.next();

			criteria = criterion.addCriterion(criteria, filterData, criterias);

		}

		return criteria;
	}

}
