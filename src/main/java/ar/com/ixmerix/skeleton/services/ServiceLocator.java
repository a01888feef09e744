/*
 * Lazily built singleton registry mapping service names to Service objects. The private
 * constructor parses /services/services.xml and then /services/reports.xml from the classpath with
 * Commons Digester. Each service element creates an object, sets its properties, params and
 * filter, and passes it to addService, which stores it under its service name. getService throws
 * SkeletonError for unknown names, and I/O or parse failures on the first getInstance call also
 * become SkeletonError.
 */
package ar.com.ixmerix.skeleton.services;

import ar.com.ixmerix.skeleton.error.SkeletonError;
import ar.com.ixmerix.skeleton.services.filter.FilterCriteria;
import ar.com.ixmerix.skeleton.services.filter.FilterImpl;
import ar.com.ixmerix.skeleton.services.reports.ReportCriteria;
import ar.com.ixmerix.skeleton.services.reports.ReportFilterImpl;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

public class ServiceLocator {
  protected static Logger log = Logger.getLogger("ServiceLocator");

  /**
   * Assigned only inside getInstance, whose class-level lock makes construction happen once across
   * threads.
   */
  private static ServiceLocator instance;

  private Map registry = new Hashtable();

  /**
   * If construction fails, instance stays null, so the next call parses the files again.
   */
  public synchronized static ServiceLocator getInstance() {
    if (instance == null) {
      try {
        instance = new ServiceLocator();
      } catch (IOException e) {
        log.fatal("getInstance", e);
        throw new SkeletonError(e);
      } catch (SAXException e) {
        log.fatal("getInstance", e);
        throw new SkeletonError(e);
      }
    }
    return instance;
  }

  /**
   * Crea la instancia y realiza la configuración a partir del archivo.
   */
  private ServiceLocator() throws IOException,
      SAXException {
    configure();
  }

  /**
   * Obtiene el servicio de acuerdo al "nombre" pasado.
   */
  public Service getService(String serviceName) {

    Service service = (Service) registry.get(serviceName);
    if (service == null) {
      log.error("getService: No existe el servicio: " + serviceName);
      // SkeletonError is unchecked, so callers need no try block, but an unknown name fails at
      // runtime.
      throw new SkeletonError("No existe el servicio: " + serviceName);
    }
    return service;

  }

  /**
   * El método lo invoca Digester para registrar los servicios a medida que los va leyendo del XML. No lo utilices
   * directamente.
   */
  public void addService(Service service) {
    // Hashtable rejects null keys, so a service without a name fails here. A duplicate name
    // overwrites the earlier entry, so a service in reports.xml replaces one of the same name from
    // services.xml.
    registry.put(service.getServiceName(), service);
  }

  /**
   * Configura el ServiceLocator con los datos obtenidos del XML
   */
  private void configure() throws IOException, SAXException {
    Digester digester = new Digester();
    // The locator sits at the bottom of the stack, so the final addSetNext calls addService on it
    // as each service element closes.
    digester.push(this);
    // The className attribute of the service element chooses the class to instantiate.
    digester.addObjectCreate("services/service", "className",
        ServiceImpl.class);
    digester.addSetProperties("services/service");
    digester.addSetProperty("services/service/set-property", "property",
    "value");
    // Each param element calls addParam(name, value) on the current service, so that class must
    // provide the method.
    digester.addCallMethod("services/service/param", "addParam", 2);
    digester.addCallParam("services/service/param/param-name", 0);
    digester.addCallParam("services/service/param/param-value", 1);
    // The filter collects its criteria through addFilterCriteria and is passed to the service's
    // addFilter when the filter element closes.
    digester.addObjectCreate("services/service/filter", FilterImpl.class);
    digester.addObjectCreate("services/service/filter/criteria",  "className",FilterCriteria.class);
    digester.addSetNext("services/service/filter/criteria", "addFilterCriteria");
    digester.addSetProperty("services/service/filter/criteria/set-property", "property", "value");
    digester.addSetNext("services/service/filter", "addFilter");
    digester.addSetNext("services/service", "addService");
    

    // A missing file makes getResource return null, so the failure surfaces as a
    // NullPointerException rather than the IOException that getInstance wraps.
    URL servicesConfigFile = this.getClass().getResource("/services/services.xml");
    digester.parse(servicesConfigFile.openStream());

    // Same rules as the first digester, except that filters are ReportFilterImpl and criteria are
    // ReportCriteria, attached through addReportCriteria and addReportFilter.
    Digester digesterReport = new Digester();
    digesterReport.push(this);
    digesterReport.addObjectCreate("services/service", "className",
        ServiceImpl.class);
    digesterReport.addSetProperties("services/service");
    digesterReport.addSetProperty("services/service/set-property", "property",
    "value");
    digesterReport.addCallMethod("services/service/param", "addParam", 2);
    digesterReport.addCallParam("services/service/param/param-name", 0);
    digesterReport.addCallParam("services/service/param/param-value", 1);
    digesterReport.addObjectCreate("services/service/filter", ReportFilterImpl.class);
    digesterReport.addObjectCreate("services/service/filter/criteria",  "className",ReportCriteria.class);
    digesterReport.addSetNext("services/service/filter/criteria", "addReportCriteria");
    digesterReport.addSetProperty("services/service/filter/criteria/set-property", "property", "value");
    digesterReport.addSetNext("services/service/filter", "addReportFilter");
    digesterReport.addSetNext("services/service", "addService");

    URL reportsConfigFile = this.getClass().getResource("/services/reports.xml");
    digesterReport.parse(reportsConfigFile.openStream());
    
    log.debug("configure: servicios configurados!");
  }
}
