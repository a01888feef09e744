/*
 * Unchecked counterpart of ServiceException, which SchemaService uses to wrap database creation
 * failures.
 */
package ar.com.ixmerix.skeleton.exception;

public class ServiceRuntimeException extends RuntimeException {

  public ServiceRuntimeException(Throwable cause) {
    super(cause);
  }

  public ServiceRuntimeException(String s) {
    super(s);
  }
}
