/*
 * Struts action mapping that carries extra settings read by the actions. These are the service
 * name to look up, a default method or forward for requests with no dispatch method, and request
 * parameter names for an id and a name. It also holds comma-separated export and import reference
 * lists and per-method role lists. Setting methodsAndRoles parses that string into a map, which
 * getRoles looks up by method name.
 */
package ar.com.ixmerix.skeleton.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.struts.action.ActionMapping;

public class IxmeRixActionMapping extends ActionMapping {

	protected String parameterId = null;
	protected String parameterStr = null;

	protected String exportRefs = null;
	protected String importRefs = null;

	private String defaultForward;

	private String defaultMethod;

	private String serviceName;

    protected String defaultRole;

    protected String methodsAndRoles;

    protected Map roles;

	public String getServiceName() {
		return this.serviceName;
	}

	public void setServiceName(String string) {
		this.serviceName = string;
	}

	public String getDefaultForward() {
		return this.defaultForward;
	}

	public void setDefaultForward(String string) {
		this.defaultForward = string;
	}

	public String getDefaultMethod() {
		return this.defaultMethod;
	}

	public void setDefaultMethod(String string) {
		this.defaultMethod = string;
	}

    /**
     * @return Returns the defaultRole.
     */
    public String getDefaultRole() {
        return this.defaultRole;
    }
    /**
     * @param defaultRole The defaultRole to set.
     */
    public void setDefaultRole(String defaultRole) {
        this.defaultRole = defaultRole;
    }

    /**
     * @return Returns the methodsAndRoles.
     */
    public String getMethodsAndRoles() {
        return this.methodsAndRoles;
    }

    /**
     * @param methodsAndRoles The methodsAndRoles to set.
     */
    public void setMethodsAndRoles(String methodsAndRoles) {
        this.methodsAndRoles = methodsAndRoles;

        processRoles();
    }

	/**
	 * @param method
	 */
	public List getRoles(String method) {
		List l = null;

		// Returns null both when no roles were configured and when the method has no entry.
		if (this.roles != null) {
			l = (List) this.roles.get(method);
		}

		return l;

	}

    /**
     * processRoles
     * methodName=role1,role2,..roleN; methodName1=role1,role2,..roleN; <br>
     * methodName=role1,role2,..roleN; methodName1=role1,role2,..roleN;
     */
    protected void processRoles() {
	    // The string is parsed only once. Once the map exists, later calls to setMethodsAndRoles
	    // store the new string but leave the map as it was.
	    if (this.roles == null) {
	        
	        this.roles = new HashMap();
	        
	        // For "list=admin,user;save=admin" the map becomes list to [admin, user] and save to
	        // [admin]. Tokens are not trimmed, so "a=x; b=y" gives the key " b", and empty
	        // segments between semicolons are skipped.
	        StringTokenizer entries = new StringTokenizer(this.methodsAndRoles,";");
	        
	        while (entries.hasMoreTokens()) {
		        String token = entries.nextToken();
		        
		        StringTokenizer methodAndRoles = new StringTokenizer(token, "=");
		        
		        String method = methodAndRoles.nextToken();
		        
		        // An entry with no "=" makes this nextToken throw NoSuchElementException.
		        String croles = methodAndRoles.nextToken();
		        
		        List l = new ArrayList();
		        
		        StringTokenizer methodRoles = new StringTokenizer(croles, ",");
		        
		        while (methodRoles.hasMoreTokens()) {
			        String crole = methodRoles.nextToken();
			        
			        l.add(crole);
		        }
		        
		        // If a method appears twice, the roles of its last entry win.
		        this.roles.put(method, l);
	        }

	    }
    }

	public String getParameterId() {
		// Falls back to "id" when the value is unset or empty.
		if ((this.parameterId == null) || (this.parameterId.equals("")))
			return "id";
		else 
			return this.parameterId;
	}

	public void setParameterId(String string) {
		this.parameterId = string;
	}

	public String getParameterStr() {
		// Falls back to "name" when the value is unset or empty.
		if ((this.parameterStr == null) || (this.parameterStr.equals("")))
			return "name";
		else 
			return this.parameterStr;
	}

	public void setParameterStr(String string) {
		this.parameterStr = string;
	}

	public String getExportRefs() {
		return this.exportRefs;
	}

	public void setExportRefs(String string) {
		this.exportRefs = string;
	}

	public String getImportRefs() {
		return this.importRefs;
	}

	public void setImportRefs(String string) {
		this.importRefs = string;
	}

	public List getExportRefsArray() {
		
		// Each call builds a new list: null gives an empty list, and "a,,b" gives [a, b] because
		// StringTokenizer drops empty tokens.
		List l = new ArrayList();

		if (this.exportRefs != null) {
			
			StringTokenizer t = new StringTokenizer(this.exportRefs, ",");

			while (t.hasMoreTokens()) {
				String token = t.nextToken();
	
				l.add(token);
			}

			return l;
			} else 
				return l;
		
	}

	public List getImportRefsArray() {
		
		// Splits the same way as getExportRefsArray: a new list each time, empty for null, and
		// empty tokens dropped.
		List l = new ArrayList();

		if (this.importRefs != null) {
			
			StringTokenizer t = new StringTokenizer(this.importRefs, ",");
			while (t.hasMoreTokens()) {
				String token = t.nextToken();
	
				l.add(token);
			}
	
			return l;
		} else 
			return l;
	}

}
