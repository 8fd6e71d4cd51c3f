/*
 * Loads the native dynamicMono library once and exposes its call entry point.
 */
package com.symelor;

public class DynamicMono
{
	static 
	{
		System.loadLibrary ("dynamicMono");
	}
	
	public native void  call(String libName ,String functionName ,String arg);
}
