/*
 * Runs the schema service directly against a database of its own, once for each init-schema mode,
 * and counts rows after each run. JNDI lookups are answered by a proxy Context that returns the
 * static mode and data source. So run only has to set mode before calling execute. The database is
 * dropped before and after the class.
 */
package ar.com.ixmerix.skeleton.it;

import static org.junit.Assert.assertEquals;

import ar.com.ixmerix.skeleton.sample.PaisesSchemaService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Los tres modos de init-schema del SchemaService concreto, sobre una base propia del test. El
 * JNDI del contenedor lo reemplaza un contexto que solo contesta lookup.
 */
public class SchemaServiceIT {

	private static final String SERVER = "jdbc:mariadb://localhost:3306/";
	private static final String DB = "skeleton_schema_it";

	/**
	 * Read by the proxy on every lookup of init-schema.
	 */
	private static String mode;
	private static BasicDataSource ds;

	public static class TestContextFactory implements InitialContextFactory, InvocationHandler {
		public Context getInitialContext(Hashtable environment) {
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Context.class}, this);
		}

		public Object invoke(Object proxy, Method method, Object[] args) {
			// Any other Context method returns null.
			if (!method.getName().equals("lookup")) {
				return null;
			}
			String name = args[0].toString();
			// java:comp/env returns the proxy itself, so a nested lookup reaches it again. Any
			// name other than init-schema gets the data source.
			return name.equals("java:comp/env") ? proxy : name.equals("init-schema") ? mode : ds;
		}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		execute("drop database if exists " + DB);
		// Makes new InitialContext() inside the service use this factory.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestContextFactory.class.getName());
		ds = new BasicDataSource();
		ds.setDriverClassName("org.mariadb.jdbc.Driver");
		ds.setUrl(SERVER + DB);
		ds.setUsername("skeleton");
		ds.setPassword("skeleton");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		ds.close();
		execute("drop database if exists " + DB);
	}

	private static void execute(String sql) throws Exception {
		// Connects to the server without naming a database, so the drop works even when the test
		// database does not exist.
		Connection c = DriverManager.getConnection(SERVER, "skeleton", "skeleton");
		c.createStatement().executeUpdate(sql);
		c.close();
	}

	private static int count(String table) throws Exception {
		Connection c = DriverManager.getConnection(SERVER + DB, "skeleton", "skeleton");
		ResultSet rs = c.createStatement().executeQuery("select count(*) from " + table);
		rs.next();
		int n = rs.getInt(1);
		c.close();
		return n;
	}

	private void run(String initSchema) throws Exception {
		mode = initSchema;
		new PaisesSchemaService().execute(null);
	}

	@Test
	public void createUpdateAndLoadInitialData() throws Exception {
		run("create");
		assertEquals(4, count("pais"));
		assertEquals(8, count("provincia"));

		execute("drop table " + DB + ".provincia");
		// With provincia dropped, update recreates it empty and leaves the 4 countries in place.
		run("update");
		assertEquals(4, count("pais"));
		assertEquals(0, count("provincia"));

		run("loadInitialData");
		// loadInitialData inserts again: 4 more countries make 8, and 8 provinces refill the empty
		// table.
		assertEquals(8, count("pais"));
		assertEquals(8, count("provincia"));
	}
}
