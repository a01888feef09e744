/*
 * Base for services, holding the name that ServiceLocator uses as the registry key and a logger
 * named after the concrete subclass.
 */
package ar.com.ixmerix.skeleton.services;

import org.apache.log4j.Logger;

/**
 * Clase abstracta para todos los servicios
 */
public abstract class ServiceImpl implements Service {

    private String serviceName;

    protected Logger log = Logger.getLogger(this.getClass().getName());

    public String getServiceName() {
        return serviceName;
    }
    public void setServiceName(String name) {
        this.serviceName = name;
    }
}
