/*
 * Unchecked Error wrapping a cause or message, which ServiceLocator throws on configuration and
 * lookup failures.
 */
package ar.com.ixmerix.skeleton.error;

public class SkeletonError extends Error {

  public SkeletonError(Throwable cause) {
    super(cause);
  }

  public SkeletonError(String s) {
    super(s);
  }

}
