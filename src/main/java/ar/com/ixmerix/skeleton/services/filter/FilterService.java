package ar.com.ixmerix.skeleton.services.filter;

import ar.com.ixmerix.skeleton.exception.ServiceException;

import org.apache.commons.beanutils.DynaBean;

/**
 * Interfaz para todo servicio de tipo filtro
 */
public interface FilterService {

	/** Tamaño por defecto de una página */ 
	long DEFAULT_PAGESIZE = 10;

	/** Cantidad de resultados por defecto */ 
	int DEFAULT_MAXRESULTS = 500;

	/** Página actual para la qry */
	String CURRENT_PAGE = "currentPage";
	
	/** Tamaño de página para la qry */
	String PAGE_SIZE = "pageSize";
	
	/**
	 * findByPk - 
	 * @param filterData
	 * @return Objeto hallado en base a la PK
	 */
	public Object findByPk(DynaBean filterData) throws ServiceException;

	/**
	 * RunQuery
	 * @param filterData
	 * @return FilterResult 
	 */
	public FilterResult executeQuery(DynaBean filterData) throws ServiceException;

	/**
	 *  addFilter
	 */
	public void addFilter(Filter filter); 

}
