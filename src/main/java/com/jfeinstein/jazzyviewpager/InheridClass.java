/*
 * Overrides print; because BaseClass's constructor calls it, building this class prints this
 * message instead.
 */
package com.jfeinstein.jazzyviewpager;

public class InheridClass extends BaseClass {

	@Override
	public void print() {
		System.out.println("InheridClass Here");
	}

}
