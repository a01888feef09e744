package ar.com.ixmerix.skeleton.sample;

import ar.com.ixmerix.skeleton.services.HibernateHelper;
import ar.com.ixmerix.skeleton.services.SchemaService;

import org.hibernate.Session;

/**
 * Schema de la aplicacion de ejemplo: carga algunos paises con sus provincias.
 * Quartz lo ejecuta una vez al iniciar la aplicacion (quartz_data.xml).
 */
public class PaisesSchemaService extends SchemaService {

    private static final String[][] PAISES = {
        {"Argentina", "Buenos Aires", "Cordoba", "Mendoza"},
        {"Chile", "Santiago", "Valparaiso"},
        {"Uruguay", "Montevideo", "Canelones"},
        {"Paraguay", "Asuncion"},
    };

    protected void initData() {
        Session session = HibernateHelper.currentSession();
        for (int i = 0; i < PAISES.length; i++) {
            Pais pais = new Pais();
            pais.setName(PAISES[i][0]);
            session.save(pais);
            for (int j = 1; j < PAISES[i].length; j++) {
                Provincia provincia = new Provincia();
                provincia.setName(PAISES[i][j]);
                provincia.setPais(pais);
                session.save(provincia);
            }
        }
    }

    /**
     * Cierra la sesion de Hibernate que el job abrio en el hilo de Quartz.
     */
    protected void doExtraWork() {
        HibernateHelper.closeSession();
        log.info("Schema listo.");
    }

    protected String getJDBCResourceName() {
        return "jdbc/skeleton";
    }
}
