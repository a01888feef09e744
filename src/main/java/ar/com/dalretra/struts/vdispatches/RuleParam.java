package ar.com.dalretra.struts.vdispatches;

/**
 * Parametro de una regla, leido del elemento &lt;param name="..." value="..."/&gt;.
 */
public class RuleParam
{
	private String name = null;
	private String value = null;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
