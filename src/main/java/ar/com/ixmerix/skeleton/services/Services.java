package ar.com.ixmerix.skeleton.services;

/**
 * Lista con las claves de los servicios
 */
public interface Services {

    public static final String PAISES = "paises";
    public static final String DUMMY = "dummy";
    public static final String OTHER = "other";
}
