/*
 * Groups the dispatches configured for one action path, keyed by each Dispatch's name.
 * VirtualDispatches keys this object by its own name, which executeVirtualDispatch looks up using
 * the mapping path.
 */
package ar.com.dalretra.struts.vdispatches;

import java.io.Serializable;

import org.apache.commons.collections.FastHashMap;

public class DispatchMapping implements Serializable
{
	private String name = null;

	/**
	 * The set of Dispatch descriptions for this mapper.
	 */
	private FastHashMap dispatches = new FastHashMap();

	public boolean getFast() {
		return this.dispatches.getFast();
	}

	public void setFast(boolean fast) {
		this.dispatches.setFast(fast);
	}

	public void addDispatch(Dispatch dispatch) {

		// A second dispatch with the same name replaces the first.
		this.dispatches.put(dispatch.getName(), dispatch);
	}

	public Dispatch findDispatch(String name) {

		return (Dispatch) dispatches.get(name);
	}

	public String[] findDispatches() {

		return (String[]) dispatches.keySet().toArray(
				new String[dispatches.size()]);
	}

	public void removeDispatch(Dispatch dispatch) {

		dispatches.remove(dispatch.getName());
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	public void setName(String p_string) {
		name = p_string;
	}

}
