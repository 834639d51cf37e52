/*
 * Declares task insert and completion methods whose bodies are empty.
 */
package com.drameto.manhua.apputils;

public class BrowseImagePoolManager {
	public void insertTask(){
	}
	
	public void completeTask(){
		
	}
}
