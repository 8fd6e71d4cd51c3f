/*
 * Holds a target object, a method name and its arguments for a later call; nothing here invokes
 * it.
 */
package com.alnevio.correspondence.invocation;

public class ActionCall {
	
	private Object target = null;
	private String methodName = "";
	private Object[] args = null;
	
	public ActionCall(Object target,String methodName,Object ... args){
		this.target = target;
		this.methodName = methodName;
		this.args = args;
	}

	public Object getTarget() {
		return target;
	}

	public String getMethodName() {
		return methodName;
	}

	public Object[] getArgs() {
		// Passing a null array for the varargs leaves args null; it becomes an empty array here.
		if(args == null){
			args = new Object[0];
		}
		return args;
	}
	

}
