/*
 * Checked ServiceException subtype, built from either a cause or a message.
 */
package ar.com.ixmerix.skeleton.exception;

public class ObjectVersionException extends ServiceException {

  public ObjectVersionException(Throwable cause) {
    super(cause);
  }

  public ObjectVersionException(String s) {
    super(s);
  }
}
