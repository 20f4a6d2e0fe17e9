package com.cyvevio.framework;

/**
 * int in object form
 * To pass value as reference
 *
 */
public class intObject {
  public int value;	
	
  /**
   * The field is public and mutable, so callers can share one counter.
   */
  public intObject(int value){
	  this.value = value;
  }

}
