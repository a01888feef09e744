/*
 * Sample country entity: a name plus the set of its provinces, with the id inherited from
 * PersistentObject; toString returns the name.
 */
package ar.com.ixmerix.skeleton.sample;

import ar.com.ixmerix.skeleton.services.abm.persistence.PersistentObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Pais de la aplicacion de ejemplo, con sus provincias.
 */
public class Pais extends PersistentObject {

	private String name;

	/**
	 * Starts as an empty HashSet so provinces can be added without a null check; setProvincias
	 * replaces the whole set.
	 */
	private Set provincias = new HashSet();

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Set getProvincias() {
		return this.provincias;
	}

	public void setProvincias(Set provincias) {
		this.provincias = provincias;
	}

	public String toString() {
		return this.getName();
	}
}
