package ar.com.ixmerix.skeleton.services.abm;

import ar.com.ixmerix.skeleton.exception.ServiceException;

import org.apache.commons.beanutils.DynaBean;

/**
 * Interfaz para todo servicio de alta, baja y modificacion de entidades.
 */
public interface ABMService {

	/**
	 * Da de alta la entidad con los datos del form y deja su id en el form.
	 */
	public void save(DynaBean form) throws ServiceException;

	/**
	 * Modifica la entidad de id del form con los datos del form.
	 */
	public void update(DynaBean form) throws ServiceException;

	/**
	 * Elimina la entidad de id del form.
	 */
	public void delete(DynaBean form) throws ServiceException;

}
