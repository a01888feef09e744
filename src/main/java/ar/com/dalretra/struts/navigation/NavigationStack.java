/*
 * Keeps a navigation history of StackStep entries in an ArrayList that is created on first use and
 * whose end is the top. Steps go in with push and come back out through pop, popCheckPoint or the
 * clean methods, which trim from the top down to an empty stack, a checkpoint or a named step. pop
 * and popCheckPoint record the step they return in lastPopped, which getLastPopped reads later.
 * The find methods scan from the top, so the most recent matching step wins.
 */
package ar.com.dalretra.struts.navigation;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class NavigationStack
{
	/**
	 * Holds steps in push order and is created on first use by getStack, so every access goes
	 * through that getter.
	 */
	private java.util.ArrayList stack;
	private StackStep lastPopped = null;
	protected Logger log = Logger.getLogger(getClass().getName());  
	
	public void push(StackStep ss)
	{
		this.getStack().add(ss);
	}
	
	/**
	 * Returns and removes the top step; on an empty stack it throws a checked Exception rather
	 * than returning null.
	 */
	public StackStep pop() throws Exception
	{
		StackStep ss = null;
		
		if(this.getStack().size() > 0)
		{
			ss = (StackStep) this.getStack().get(this.getStack().size() - 1);
		}
		
		if(ss == null)
		{
			throw new Exception("Pila vac\u00eda");
		}
		this.getStack().remove(this.getStack().size() - 1);	
		this.lastPopped = ss;
		return ss;
	}

	public StackStep getLast()
	{
		StackStep ss = null;
		
		if(this.getStack().size() > 0)
		{
			ss = (StackStep) this.getStack().get(this.getStack().size() - 1);
		}
		
		return ss;
	}
	
	
	public java.util.Iterator getStackIterator()
	{
		return this.getStack().iterator();
	}
	
	/**
	 * Removes steps from the top until it has removed a checkpoint, and returns that checkpoint;
	 * for example [A, B*, C, D] with checkpoint B gives B and leaves [A]. Unlike
	 * cleanStackToCheckPoint, this also removes the checkpoint.
	 */
	public StackStep popCheckPoint() throws Exception
	{
		
		StackStep ss = (StackStep) this.getStack().get(this.getStack().size() - 1);
		if(ss == null)
		{
			throw new Exception("Pila vac\u00eda");
		}
		this.getStack().remove(this.getStack().size() - 1);
			
		while(!ss.isCheckPoint())
		{
			ss = (StackStep) this.getStack().get(this.getStack().size() - 1);
			if(ss == null)
			{
				throw new Exception("Pila vac\u00eda");
			}
			this.getStack().remove(this.getStack().size() - 1);	
		}
		this.lastPopped = ss;
		return ss;
	}

	protected java.util.ArrayList getStack()
	{
		if(this.stack == null)
		{
			this.stack = new java.util.ArrayList();
		}
		return this.stack;
	}
	
	public void cleanStack()
	{
		this.getStack().clear();
	}

	/**
	 * Removes steps until a checkpoint is on top; the checkpoint stays. Expects a non-empty stack.
	 * Without a checkpoint every step is removed.
	 */
	public void cleanStackToCheckPoint()
	{
		StackStep ss;
		ss = (StackStep) this.getStack().get(this.getStack().size() - 1);
		while(!ss.isCheckPoint())
		{
			this.getStack().remove(this.getStack().size() - 1);
			if(this.getStack().size() == 0) break;
			ss = (StackStep) this.getStack().get(this.getStack().size() - 1);
		}
	}

	/**
	 * When findStep finds a step with this dispatch name, removes every step above the topmost
	 * match and leaves the match on top; with no match the stack is unchanged. For example, [A, X,
	 * B, C] with name X leaves [A, X].
	 */
	public void cleanStackToStep(String stepName) throws Exception
	{
		try{
			StackStep rta = this.findStep(stepName);
			if(rta != null){
				
				StackStep ss;
				ss = (StackStep) this.getStack().get(this.getStack().size() - 1);
				while(!stepName.equals(ss.getDispatchName()))
				{
					this.getStack().remove(this.getStack().size() - 1);
					if(this.getStack().size() > 0){
						ss = (StackStep) this.getStack().get(this.getStack().size() - 1);
					}
				}
			}
		}catch(Exception e){
			log.error("findStep",e);
			throw e;
		}	
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < this.getStack().size(); i++)
		{
			sb.append(this.getStack().get(i)).append("<br>");
		}
		return sb.toString();
	}
	
	public StackStep getLastPopped()
	{
		return this.lastPopped;
	}
	
	/**
	 * Returns the 1-based position of the topmost step equal to sstep, or -1 when there is none;
	 * the 1-based value pairs with removeUpToPosition.
	 */
	private int findInStack(StackStep sstep){
		int retorno = -1;
		int tamano = this.getStack().size();
		
		try{
			for (int i = tamano; i > 0; i--) {
				StackStep ss =  (StackStep) this.getStack().get(i-1);
				if (ss.equals(sstep)){
					retorno = i;
					break;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retorno;
	}
	
	/**
	 * Removes the step at 1-based position pos and every step above it: with size 5 and pos 3, i
	 * runs 5, 4, 3, so three steps go and two remain.
	 */
	private void removeUpToPosition(int pos){
		
		int tamano = this.getStack().size();
		
		for (int i = tamano; i >= pos; i--) {
				this.getStack().remove(this.getStack().size() - 1);	
		}				
	}
	
	public StackStep findStep(String dispatchName) throws Exception {
		StackStep retorno = null;
		int tamano = this.getStack().size();

		try {
			for (int i = tamano; i > 0; i--) {
				StackStep ss = (StackStep) this.getStack().get(i - 1);
				if (ss.getDispatchName().equals(dispatchName)) {
					retorno = ss;
					break;
				}
			}
		} catch (Exception e) {
			log.error("findStep", e);
			throw e;
		}

		return retorno;
	}

	public StackStep findStep(StackStep step) throws Exception {
		StackStep retorno = null;
		int tamano = this.getStack().size();

		try {
			for (int i = tamano; i > 0; i--) {
				StackStep ss = (StackStep) this.getStack().get(i - 1);
				if (ss.equals(step)) {
					retorno = ss;
					break;
				}
			}
		} catch (Exception e) {
			log.error("findStep", e);
			throw e;
		}

		return retorno;
	}

}
