/*
 * The constructor calls the overridable print, so a subclass override runs before the subclass's
 * own constructor body.
 */
package com.jfeinstein.jazzyviewpager;

public class BaseClass {

	public BaseClass() {
		print();
	}
	public void print(){
		System.out.println("BaseClass Here");
	}

}
