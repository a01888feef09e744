/*
 * Servlet filter that runs the rest of the chain and then closes the current thread's Hibernate
 * session, so a session opened during one request is not reused by a later request on the same
 * thread.
 */
package ar.com.ixmerix.skeleton.services;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Cierra la sesion de Hibernate del hilo al terminar cada pedido.
 */
public class HibernateSessionFilter implements Filter {

    public void init(FilterConfig config) {
    }

    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        try {
            chain.doFilter(request, response);
        } finally {
            HibernateHelper.closeSession();
        }
    }

    public void destroy() {
    }
}
