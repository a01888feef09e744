/*
 * Sample province entity: a name and a reference to its owning Pais, with the id inherited from
 * PersistentObject; toString yields the name.
 */
package ar.com.ixmerix.skeleton.sample;

import ar.com.ixmerix.skeleton.services.abm.persistence.PersistentObject;

/**
 * Provincia de un pais de la aplicacion de ejemplo.
 */
public class Provincia extends PersistentObject {

	private String name;

	/**
	 * setPais only sets this side of the link; it does not add the province to Pais.provincias.
	 */
	private Pais pais;

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Pais getPais() {
		return this.pais;
	}

	public void setPais(Pais pais) {
		this.pais = pais;
	}

	public String toString() {
		return this.getName();
	}
}
