package com.cyvevio.framework;

/**
 * Boolean in object form
 * To pass value as a reference
 *
 */
public class booleanObject {
   public boolean bool;
   
   /**
    * The field is public and mutable, so callers can share one flag.
    */
   public booleanObject(boolean bool){
	   this.bool = bool;
   }
	
}
