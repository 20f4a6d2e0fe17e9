package com.cyvevio.gameObject;

/**
 * class for handling data transfer
 *
 */
public class AdvDataPackage {

	 /**
	  * Plain public fields; the byte arrays stay null until assigned.
	  */
	 public int x1,x2,x3,x4;
	 public byte[] ty,sp;
	 public int threat,threatLv;
	
}
