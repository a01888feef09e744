/*
 * Registry of DispatchMapping objects keyed by name. It is built by the loader and stored by the
 * plugin in the servlet context under ATTR_VIRTUAL_DISPATCHES, where executeVirtualDispatch
 * retrieves it to resolve a mapping path.
 */
package ar.com.dalretra.struts.vdispatches;

import java.io.Serializable;

import org.apache.commons.collections.FastHashMap;

public class VirtualDispatches implements Serializable
{
	public static String ATTR_VIRTUAL_DISPATCHES = VirtualDispatches.class.getName()+"_objects";
	private FastHashMap dispatchMappings = new FastHashMap();
	
    public boolean getFast() {
        return this.dispatchMappings.getFast();
    }
    
    public void setFast(boolean fast) {
        this.dispatchMappings.setFast(fast);
	}
    public void addDispatchMapping(DispatchMapping dispatchMapping) {
        
        // A mapping with an already registered name replaces the earlier one, so a later config
        // file overrides an earlier one for the same path.
        this.dispatchMappings.put(dispatchMapping.getName(), dispatchMapping);
        
    }
    public DispatchMapping findDispatchMapping(String name) {
        
        return (DispatchMapping)dispatchMappings.get(name);
        
    }
    

    public String[] findDispatchMappings() {
        
        return (String[]) dispatchMappings.keySet().toArray(new String[dispatchMappings.size()]);
        
    }   
    
    
    public void removeDispatchMapping(DispatchMapping dispatchMapping) {
        
        dispatchMappings.remove(dispatchMapping.getName());
        
    }
}
