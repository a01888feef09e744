/*
 * Authenticates a login against one configured user name and password pair. It grants roles from a
 * comma-separated list set through the setters, and every principal gets the same roles.
 */
package ar.com.ixmerix.security;

import java.security.Principal;
import java.util.Arrays;

import org.apache.log4j.Logger;
import org.securityfilter.realm.SimpleSecurityRealmBase;

/**
 * Realm de seguridad
 * Autentica contra el usuario y la clave configurados (realm-param de securityfilter-config.xml)
 * y acepta los roles configurados, separados por comas
 */
public class IxmeRixSecurityRealm extends SimpleSecurityRealmBase {

    private Logger log = Logger.getLogger(this.getClass().getName());

    private String user;

    private String password;

    private String roles = "";

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public boolean booleanAuthenticate(String user, String password) {
        log.debug("booleanAuthenticate: user: " + user);
        // Null checks mean authentication fails until both setUser and setPassword have been
        // called, and both comparisons are exact and case-sensitive.
        if (this.user != null && this.user.equals(user) && this.password != null && this.password.equals(password)) {
            return true;
        }
        return false;
    }

    public boolean isUserInRole(Principal user, String role) {
        log.debug("isUserInRole: user: " + user + " role: " + role);
        // The split is on bare commas with no trimming, so roles "admin, user" yield " user", and
        // a request for "user" returns false.
        return Arrays.asList(roles.split(",")).contains(role);
    }
}
