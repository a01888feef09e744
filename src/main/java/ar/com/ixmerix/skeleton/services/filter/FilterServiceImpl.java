/*
 * Runs filtered queries over a Hibernate entity whose class name, filter and row limit are set
 * from outside. executeQuery resolves the class by name and lets the Filter build a Criteria from
 * the DynaBean. It then caps the row count, calls the protected processCriteria hook and lists the
 * rows into a FilterResult. findByPk loads one entity by the key from the protected getPk hook.
 * Here processCriteria is empty and getPk returns null. Hibernate failures become
 * ServiceException, and an unknown class name becomes ServiceRuntimeException.
 */
package ar.com.ixmerix.skeleton.services.filter;

import ar.com.ixmerix.skeleton.exception.ServiceException;
import ar.com.ixmerix.skeleton.exception.ServiceRuntimeException;
import ar.com.ixmerix.skeleton.services.HibernateHelper;
import ar.com.ixmerix.skeleton.services.ServiceImpl;

import java.io.Serializable;
import java.util.Collection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;

/**
 * Implementación de FilterService
 */
public class FilterServiceImpl extends ServiceImpl implements FilterService {

	// IoC

	/** filteredClass */
	private String filteredClass;

	/** filter - criteria constructor */
	private Filter filter;  

	private long pageSize = DEFAULT_PAGESIZE;
	
	private int maxResults = DEFAULT_MAXRESULTS;

	// Locals 

	/** Log */
	private Logger log = Logger.getLogger(this.getClass().getName());

	/**
	 * executeQuery
	 * @see ar.com.ixmerix.skeleton.services.filter.FilterService#executeQuery(org.apache.commons.beanutils.DynaBean)
	 */
	public FilterResult executeQuery(DynaBean filterData) throws ServiceException {

		try {
			FilterResult result = new FilterResult();
			
			Criteria criteria = this.getFilter().createCriteria(this.getFilteredClass(), filterData);
			
			// The cap is set before processCriteria, so that hook can still change it. With the
			// default, at most 500 rows come back.
			criteria.setMaxResults(this.getMaxResults());
				
			this.processCriteria(criteria, filterData);
			
			Collection list = criteria.list();
			
			result.setPage(list);
			
			// The page size is the number of rows actually returned, not the configured pageSize.
			// qtyItems is not set here and stays 0.
			result.setPageSize(list.size());
			
			return result;
			
		} catch (HibernateException e) {
			log.error("executeQuery: error al ejecutar la qry: " + e.toString());
			throw new ServiceException(e);
		} catch (ClassNotFoundException e) {
			log.error("executeQuery: error al ejecutar la qry: " + e.toString());
			throw new ServiceRuntimeException(e);
		}
	} 

	protected void processCriteria(Criteria criteria, DynaBean filterData) throws ServiceException {
	}
	
	/**
	 * @return las clase filtrada
	 */
	protected Class getFilteredClass() throws ClassNotFoundException {
		// The name is resolved on each call, so an unknown name shows up as ClassNotFoundException
		// in executeQuery or findByPk rather than when it is set.
		return Class.forName(this.filteredClass);
	}

	public long getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(long l) {
		this.pageSize = l;
	}

	public void setFilteredClass(String string) {
		this.filteredClass = string;
	}

	/**
	 * findByPk
	 * 
	 * @throws ServiceException
	 */
	public Object findByPk(DynaBean filterData) throws ServiceException {
		try {
			// Session.load may hand back an uninitialised proxy, so a missing row may only fail
			// when the object is first used.
			return HibernateHelper.currentSession().load(this.getFilteredClass(), this.getPk(filterData));
		} catch (HibernateException e) {
			log.error("findByPk: error al ejecutar la qry: " + e.toString());
			throw new ServiceException(e);
		} catch (ClassNotFoundException e) {
			log.error("findByPk: error al ejecutar la qry: " + e.toString());
			throw new ServiceRuntimeException(e);
		}
	}

	protected Serializable getPk(DynaBean filterData) {
		return null;
	}

	public void addFilter(Filter filter) {
		this.filter = filter;
	}

	public Filter getFilter() {
		return this.filter;
	}

	public int getMaxResults() {
		return this.maxResults;
	}

	public void setMaxResults(int i) {
		this.maxResults = i;
	}

}
