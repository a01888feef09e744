package ar.com.dalretra.struts.vdispatches;

/**
 * Exception que se lanza en el caso que la pila de navegaci&oacute;n se encuentre 
 * vacia.
 * <p>
 * Ocure, mayoritariamente, cuando se quiere realizar un step back y aun no se 
 * almacenaron pasos. 
 */
public class EmptyNavigationStackException extends Exception
{
	
}
