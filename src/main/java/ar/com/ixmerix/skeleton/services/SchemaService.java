/*
 * Quartz job that prepares the database on each run according to the "init-schema" JNDI
 * environment entry. "create" creates the database, exports the Hibernate schema and then loads
 * data, "loadInitialData" only loads data, and "update" applies a Hibernate schema update.
 * Subclasses supply the JDBC resource name, the data-loading step and extra work that follows
 * every mode. Exceptions are logged rather than passed on to Quartz.
 */
package ar.com.ixmerix.skeleton.services;

import ar.com.ixmerix.skeleton.exception.ServiceRuntimeException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.tool.hbm2ddl.SchemaExport;
import org.hibernate.tool.hbm2ddl.SchemaUpdate;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Crea, actualiza o carga los datos iniciales del schema segun el valor de "init-schema".
 */
public abstract class SchemaService extends ServiceImpl implements Job {

    private static final String UPDATE = "update";
    private static final String CREATE = "create";
    private static final String LOAD_INITIAL_DATA = "loadInitialData";

	/**
	 * Runs inside the transaction opened by loadInitialData, before initTestData.
	 */
	protected abstract void initData();
    
    /**
     * Runs after the mode handling even when init-schema matches no mode, but is skipped if an
     * earlier step throws out to the outer catch.
     */
    protected abstract void doExtraWork();
    protected abstract String getJDBCResourceName();

    public void execute(JobExecutionContext context) throws JobExecutionException {
        try {
            log.info("Inicializando schema.");
            Context initCtx = new InitialContext();
            Context envCtx = (Context) initCtx.lookup("java:comp/env");
            String initSchema = (String) envCtx.lookup("init-schema");
            String res = getJDBCResourceName();
            // The cast requires the JNDI resource to be a DBCP BasicDataSource, because initSchema
            // reads its URL, driver class and credentials.
            BasicDataSource ds = (BasicDataSource) envCtx.lookup(res);

            // Matching is case-insensitive, and a value matching none of the three modes goes
            // straight to doExtraWork.
            if (initSchema != null) {

                if (CREATE.equalsIgnoreCase(initSchema) || LOAD_INITIAL_DATA.equalsIgnoreCase(initSchema)) {

                    if (CREATE.equalsIgnoreCase(initSchema)) {
                        log.info("Inicializando schema...");
                        initSchema(ds);
                    }
                    // Data-loading failures are caught here so that doExtraWork still runs. A
                    // failure in initSchema instead reaches the outer catch and skips doExtraWork.
                    try {
                        loadInitialData();

                    } catch (Exception e) {
                        log.error("Error al cargar los datos iniciales del sistema.", e);
                    }

                } else if (UPDATE.equalsIgnoreCase(initSchema)) {

                    log.info("Actualizando schema...");
                    updateSchema();
                    log.info("Actualizacion terminada exitosamente!");
                }
            }
            doExtraWork();

        } catch (Exception e) {
            log.error("Error al inicializar el schema.", e);
        }
    }

    private void loadInitialData() throws Exception {
        // The transaction begins on HibernateHelper's current session, and initData and
        // initTestData both run between begin and commit.
        Session session = HibernateHelper.currentSession();
        Transaction tx = session.beginTransaction();
        try {
            log.info("Inicializando datos...");
            // inicializa el modelo
            initData();
            
            log.info("Inicializando datos de test...");
            initTestData();
            
            log.info("Inicialización terminada exitosamente!");
            tx.commit();
        } catch (Exception e) {
            log.error("Inicialización interrumpida!", e);
            // Rolls back, then rethrows so that execute logs the failure.
            tx.rollback();
            throw e;
        }
    }

    public void initSchema(BasicDataSource ds) {
        Statement s = null;
        Connection conn = null;
        try {
            // la URL termina en "/<nombre de la base>", opcionalmente seguida de "?<parametros>"
            String urlStr = ds.getUrl();
            String dbPath = urlStr.substring(0, ds.getUrl().lastIndexOf("/") + 1);
            int paramsIndex = urlStr.indexOf("?");
            String dbName = urlStr.substring(ds.getUrl().lastIndexOf("/") + 1, paramsIndex >= 0 ? paramsIndex : urlStr.length());

            Class.forName(ds.getDriverClassName());
            // Connects to the server URL without the database name, because the database does not
            // exist yet.
            conn = DriverManager.getConnection(dbPath, ds.getUsername(), ds.getPassword());
            s = conn.createStatement();
            String query = "create database " + dbName;
            // Throws SQLException if the database already exists, which stops the method before
            // the schema export.
            s.executeUpdate(query);

            Configuration config = new Configuration();
            config.configure("hibernate/hibernate.cfg.xml");
            SchemaExport schema = new SchemaExport(config);

            // With these flags the export prints the DDL, runs it against the database, and drops
            // existing tables before creating them.
            schema.execute(true, true, false, false);

        } catch (SQLException e) {
            log.error("Error al crear la BBDD.", e);
            throw new ServiceRuntimeException(e);
        } catch (ClassNotFoundException e) {
            log.error("No se encontró la clase del Driver de la BDD.", e);
            throw new ServiceRuntimeException(e);
        } finally {
            // The statement is closed before the connection, and close failures are only logged so
            // that they do not replace an exception already thrown.
            try {
                if (s != null) {
                    s.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
                log.error("Error al cerrar las conexiones.", e);
            }
        }
    }

    public void updateSchema() {
        Configuration config = new Configuration();
        config.configure("hibernate/hibernate.cfg.xml");
        SchemaUpdate schema = new SchemaUpdate(config);
        // Prints the update DDL and applies it, reading the same hibernate.cfg.xml as initSchema.
        schema.execute(true, true);
    }

    /**
     * Hook run after initData in the same transaction; it is empty by default.
     */
    protected void initTestData() {}
}
