package ar.com.ixmerix.security;

import java.security.Principal;

import org.apache.log4j.Logger;
import org.securityfilter.realm.SimpleSecurityRealmBase;

/**
 * Realm de seguridad
 * Autentica contra un usuario fijo y acepta cualquier rol
 */
public class IxmeRixSecurityRealm extends SimpleSecurityRealmBase {

    private Logger log = Logger.getLogger(this.getClass().getName());

    public boolean booleanAuthenticate(String user, String password) {
        log.debug("booleanAuthenticate: user: " + user);
        if ("user".equals(user) && "password".equals(password)) {
            return true;
        }
        return false;
    }

    public boolean isUserInRole(Principal user, String role) {
        log.debug("isUserInRole: user: " + user + " role: " + role);
        return true;
    }
}
