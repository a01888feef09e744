package ar.com.ixmerix.skeleton.services.abm.persistence;

import java.io.Serializable;

/**
 * Superclase de las entidades persistentes: identificador generado por la base.
 */
public abstract class PersistentObject implements Serializable {

	private Long id;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
