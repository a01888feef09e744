/*
 * Checked base exception for service errors, taking a cause or a message.
 */
package ar.com.ixmerix.skeleton.exception;

public class ServiceException extends Exception {

  public ServiceException(Throwable cause) {
    super(cause);
  }

  public ServiceException(String s) {
    super(s);
  }
}
