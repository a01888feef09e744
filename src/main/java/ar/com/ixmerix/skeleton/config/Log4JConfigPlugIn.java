/*
 * Struts plug-in that configures log4j at module start from the properties declared on its own
 * plug-in entry in the module configuration. When no entry matches, it prints a message to
 * standard error instead.
 */
package ar.com.ixmerix.skeleton.config;

import java.util.Properties;

import javax.servlet.ServletException;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.action.PlugIn;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.PlugInConfig;

/**
 * Plug in para configurar log4j
 */
public final class Log4JConfigPlugIn implements PlugIn {

    public void init(ActionServlet servlet, ModuleConfig config) throws ServletException {
        Properties log4jProperties = null;
        PlugInConfig[] plugInConfigs = config.findPlugInConfigs();

        for (int i = 0; i < plugInConfigs.length; i++)  {
            PlugInConfig plugIn = plugInConfigs[i];
            // Entries match on the fully qualified class name, and each match gets a fresh
            // Properties, so with several matching entries only the last is applied.
            if (plugIn.getClassName().equals(this.getClass().getName())) {
                log4jProperties = new Properties();
                log4jProperties.putAll(plugIn.getProperties());
            }
        }

        if (log4jProperties != null) {
            PropertyConfigurator.configure(log4jProperties);
            // The logger is fetched only after configuration, so this message already goes through
            // the new settings.
            Logger log = Logger.getLogger(this.getClass().getName());
            log.info("init: Logger configurado");
        } else  {
            System.err.println("Log4JconfigPlugIn: No se pudo configurar el Logger");
        }
    }


    public void destroy() {
    }
}
