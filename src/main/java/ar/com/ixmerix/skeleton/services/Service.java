/*
 * Contract for components whose service name can be read and replaced.
 */
package ar.com.ixmerix.skeleton.services;

public interface Service {

    public String getServiceName();

    public void setServiceName(String name);
}
