package ar.com.ixmerix.skeleton.services.abm;

import ar.com.ixmerix.skeleton.exception.ServiceException;
import ar.com.ixmerix.skeleton.services.HibernateHelper;
import ar.com.ixmerix.skeleton.services.abm.persistence.PersistentObject;
import ar.com.ixmerix.skeleton.services.filter.FilterServiceImpl;

import java.io.Serializable;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Servicio de filtro que ademas da de alta, modifica y elimina la clase filtrada.
 * Los campos del form se copian a las propiedades de igual nombre de la entidad, y un campo
 * "xxxId" se copia como el objeto relacionado "xxx" (lo inverso de ABMBaseAction.autoSetFormProperties).
 */
public class ABMServiceImpl extends FilterServiceImpl implements ABMService {

	private static final String ID = "id";

	/** Campo del form con la clave */
	private String pkProperty = ID;

	private Logger log = Logger.getLogger(this.getClass().getName());

	public void save(DynaBean form) throws ServiceException {
		PersistentObject entity;
		try {
			entity = (PersistentObject) this.getFilteredClass().newInstance();
		} catch (Exception e) {
			log.error("save: no se pudo instanciar la entidad: " + e.toString());
			throw new ServiceException(e);
		}
		this.setEntityProperties(entity, form);
		this.commit(entity, "save");
		form.set(this.pkProperty, entity.getId());
	}

	public void update(DynaBean form) throws ServiceException {
		Object entity = this.findByPk(form);
		this.setEntityProperties(entity, form);
		this.commit(entity, "update");
	}

	public void delete(DynaBean form) throws ServiceException {
		this.commit(this.findByPk(form), "delete");
	}

	/**
	 * La clave es el campo pkProperty del form ("id" si no se configura otro).
	 */
	protected Serializable getPk(DynaBean filterData) {
		return (Serializable) filterData.get(this.pkProperty);
	}

	public void setPkProperty(String pkProperty) {
		this.pkProperty = pkProperty;
	}

	protected void setEntityProperties(Object entity, DynaBean form) throws ServiceException {
		DynaProperty[] properties = form.getDynaClass().getDynaProperties();
		for (int i = 0; i < properties.length; i++) {
			String name = properties[i].getName();
			Object value = form.get(name);
			try {
				String related = name.endsWith("Id") ? name.substring(0, name.length() - 2) : "";
				if (related.length() > 0 && PropertyUtils.isWriteable(entity, related)) {
					// -1 (o vacio) indica que no hay objeto relacionado
					Long id = (Long) value;
					Object relatedObject = (id == null || id.longValue() <= 0) ? null
							: HibernateHelper.currentSession().load(PropertyUtils.getPropertyType(entity, related), id);
					PropertyUtils.setProperty(entity, related, relatedObject);
				} else if (!ID.equals(name) && !this.pkProperty.equals(name) && PropertyUtils.isWriteable(entity, name)) {
					BeanUtils.copyProperty(entity, name, value);
				}
			} catch (Exception e) {
				log.error("setEntityProperties: error en " + name + ": " + e.toString());
				throw new ServiceException(e);
			}
		}
	}

	private void commit(Object entity, String operation) throws ServiceException {
		Session session = HibernateHelper.currentSession();
		Transaction tx = session.beginTransaction();
		try {
			if ("save".equals(operation))
				session.save(entity);
			else if ("delete".equals(operation))
				session.delete(entity);
			else
				session.update(entity);
			tx.commit();
		} catch (HibernateException e) {
			log.error(operation + ": error al grabar: " + e.toString());
			tx.rollback();
			throw new ServiceException(e);
		}
	}
}
