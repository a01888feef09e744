/*
 * Keeps one Hibernate Session per thread, opened from a single shared SessionFactory that is built
 * on first use from hibernate/hibernate.cfg.xml. currentSession returns the thread's open session,
 * or opens a new one and stores it. closeSession empties the slot and closes the session, so the
 * next currentSession on that thread opens a fresh one. Callers pair the two calls, as the request
 * filter and the schema job do.
 */
package ar.com.ixmerix.skeleton.services;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Una sesion de Hibernate por hilo, de la SessionFactory armada con "hibernate/hibernate.cfg.xml".
 */
public class HibernateHelper {

    private static Logger log = Logger.getLogger(HibernateHelper.class.getName());

    private static SessionFactory sessionFactory;

    /**
     * Each thread sees only its own Session here; a closed session left in the slot is replaced by
     * currentSession.
     */
    private static final ThreadLocal session = new ThreadLocal();

    /**
     * synchronized so that concurrent first calls build the factory only once.
     */
    private static synchronized SessionFactory getSessionFactory() throws HibernateException {
        if (sessionFactory == null) {
            log.info("Inicializando la SessionFactory.");
            sessionFactory = new Configuration().configure("hibernate/hibernate.cfg.xml").buildSessionFactory();
        }
        return sessionFactory;
    }

    public static Session currentSession() throws HibernateException {
        Session s = (Session) session.get();
        if (s == null || !s.isOpen()) {
            s = getSessionFactory().openSession();
            session.set(s);
        }
        return s;
    }

    public static void closeSession() throws HibernateException {
        Session s = (Session) session.get();
        // The slot is emptied before close, so it is cleared even if close throws.
        session.set(null);
        if (s != null && s.isOpen()) {
            s.close();
        }
    }
}
