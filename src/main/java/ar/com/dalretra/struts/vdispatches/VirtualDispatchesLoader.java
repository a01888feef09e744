/*
 * Builds a VirtualDispatches tree from XML files using Commons Digester. The config string is a
 * comma-separated list of classpath resource names, and each one that resolves is parsed into the
 * same VirtualDispatches object, so entries accumulate across files. Pattern rules create a
 * DispatchMapping, Dispatch, Rule and RuleParam per element and copy attributes onto their
 * properties. They then attach each child to its parent through addParam, addRule, addDispatch and
 * addDispatchMapping.
 */
package ar.com.dalretra.struts.vdispatches;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.StringTokenizer;

import org.apache.commons.digester.Digester;
import org.xml.sax.SAXException;

public class VirtualDispatchesLoader implements Serializable
{
	/**
	 * This field is static, so setConfig or loadVirtualDispatches(String) on any instance changes
	 * the list that every loader instance uses.
	 */
	private static String config = "/virtual-dispatches.xml";
	
	private final String DISPATCH_MAPPING_CLASS_NAME = DispatchMapping.class.getName();
	private final String DISPATCH_CLASS_NAME = Dispatch.class.getName();
	private final String VIRTUAL_DISPATCHES_CLASS_NAME = VirtualDispatches.class.getName();
	private final String RULE_CLASS_NAME = Rule.class.getName();
	private final String RULE_PARAM_CLASS_NAME = RuleParam.class.getName();
	
	private String dtd = "virtual-dispatches.dtd";
	private String registration = "-//Dalretra virtual Dispatches//DTD Virtual Dispatches Definition Configuration 1.0//EN";
	
	private int debug = 0;
	public void setConfig(String p_config)
	{
		config = p_config;
	}

	public static String getConfig() {
		return config;
	}

	public void setDebug(int d){
		this.debug=d;
	
	}
	
	public VirtualDispatches loadVirtualDispatches(String p_config) throws Exception
	{
		config = p_config;
		return loadVirtualDispatches();
	}
	public VirtualDispatches loadVirtualDispatches() throws Exception
	{
		StringTokenizer st = new StringTokenizer(config,",");
		InputStream in = null;
		URL url = null;
		VirtualDispatches vd = new VirtualDispatches();
		 
 		while (st.hasMoreTokens())
 		{
 			String s = st.nextToken();
	 		// Names without a leading slash resolve relative to this class's package.
	 		url = this.getClass().getResource(s);
	 		 
	 		// A name that does not resolve is skipped without error; if none resolve, an empty
	 		// VirtualDispatches is returned.
	 		if (url!=null){
	 		 	System.out.println("	Inicializando "+url);
	 		 	in = url.openStream();
	 		 	//Cargo cada archivo de configuracion sobre el mismo VirtualDispatches
	 		 	vd = loadVirtualDispatches(in,vd);
	 		 }
 		}
		return vd;
	}
	
	public VirtualDispatches loadVirtualDispatches(InputStream in) throws Exception
	{
		VirtualDispatches vd = new VirtualDispatches();
		return loadVirtualDispatches(in,vd);
	}
	private VirtualDispatches loadVirtualDispatches(InputStream in, VirtualDispatches vd ) throws Exception
	{ 
		try {   
			Digester digester = new Digester();
			
			URL url = this.getClass().getResource(dtd);
	 		// When the DTD is on the classpath, documents declaring this public identifier resolve
	 		// it against the local copy.
	 		if (url!=null) digester.register(this.registration, url.toString());
	 		
			// Pushing vd first makes it the stack root, so the last addSetNext hands each parsed
			// DispatchMapping to vd.addDispatchMapping.
			digester.push(vd);
						
			try {
				//Dispatches Mappings
				digester.addObjectCreate("virtual-dispatches/dispatch-mapping",DISPATCH_MAPPING_CLASS_NAME,"className");
				digester.addSetProperties("virtual-dispatches/dispatch-mapping");
				
					//Dispatches
					digester.addObjectCreate("virtual-dispatches/dispatch-mapping/dispatch",DISPATCH_CLASS_NAME,"className");
					digester.addSetProperties("virtual-dispatches/dispatch-mapping/dispatch");
					
						//Rules
						digester.addObjectCreate("virtual-dispatches/dispatch-mapping/dispatch/rule",RULE_CLASS_NAME,"className");
						digester.addSetProperties("virtual-dispatches/dispatch-mapping/dispatch/rule");
	
							//Rule Params
							digester.addObjectCreate("virtual-dispatches/dispatch-mapping/dispatch/rule/param",RULE_PARAM_CLASS_NAME,"className");
							digester.addSetProperties("virtual-dispatches/dispatch-mapping/dispatch/rule/param");
							digester.addSetNext("virtual-dispatches/dispatch-mapping/dispatch/rule/param","addParam",RULE_PARAM_CLASS_NAME); 
							
						digester.addSetNext("virtual-dispatches/dispatch-mapping/dispatch/rule","addRule",RULE_CLASS_NAME); 
					
					digester.addSetNext("virtual-dispatches/dispatch-mapping/dispatch","addDispatch",DISPATCH_CLASS_NAME);
					
				digester.addSetNext("virtual-dispatches/dispatch-mapping","addDispatchMapping",DISPATCH_MAPPING_CLASS_NAME);
	
				digester.parse(in);
				
				in.close();
			} catch (SAXException e) {e.printStackTrace(); throw e;}
			finally {
				try {in.close();}catch(Exception ex){}
				}
			
			return vd;
		} catch (Throwable thr) {
			// Every failure, including IO and parse errors, is rethrown as a plain Exception
			// carrying only the original message.
			throw new Exception(thr.getMessage());
		}
	}
}
