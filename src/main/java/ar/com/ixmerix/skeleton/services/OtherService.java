/*
 * Service with no behaviour beyond the name and logger it inherits from ServiceImpl.
 */
package ar.com.ixmerix.skeleton.services;

public class OtherService extends ServiceImpl {
}
