package ar.com.ixmerix.skeleton.services.filter;

import java.util.Collection;

/**
 *  Wrapper para el manejo del resultado de una query
 */
public class FilterResult {
	
	/** cantidad de resultados totales de la <b><i>query</i></b> */
	private long qtyItems;
	
	/** tamaño de la pagina actual */
	private long pageSize;
	
	/** pagina de la qry actual */
	private Collection page;
	
	public Collection getPage() {
		return this.page;
	}

	public long getPageSize() {
		return this.pageSize;
	}

	public long getQtyItems() {
		return this.qtyItems;
	}

	public void setPage(Collection collection) {
		this.page = collection;
	}

	public void setPageSize(long l) {
		this.pageSize = l;
	}

	public void setQtyItems(long l) {
		this.qtyItems = l;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Fields are appended with no separator, e.g. pageSize 3, page [a, b, c], qty 0 gives
		// "SIZE: 3PAGE: [a, b, c]QTY: 0".
		StringBuffer retValue = new StringBuffer();
		retValue.append("SIZE: ")
			.append(this.getPageSize())
			.append("PAGE: ")
			.append(this.getPage())
			.append("QTY: ")
			.append(this.getQtyItems())
		;
		return retValue.toString();
	}

}
