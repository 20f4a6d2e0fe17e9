/*
 * Stores an int as data times a shared random factor lock[0] from 1 to 1000, and getData divides
 * it back out; initiate must run before any instance is used.
 */
package com.cyvevio.asset;

import java.util.Random;

public class IntLock {
	long data;
	static int lock[];
	static int rubbish[];
	
	public IntLock(){
		data = 0;
	}
	
	public IntLock(int data)
	{
		setData(data);
	}
	
	public int getData() {
		return (int) (data / lock[0]);
	}
	public void setData(int data) {
		this.data = (long) lock[0]*data;
	}
	
	static void initiate(){
		lock = new int[1];
		rubbish = new int[1];
		lock[0] = new Random().nextInt(1000)+1;
	}
	
	static void changelock(){
		rubbish = lock;
		lock = new int[1];
		lock[0] = new Random().nextInt(1000)+1;
	}
	
	/**
	 * After changelock the old factor sits in rubbish, so each instance must call refresh once,
	 * before other calls, to rescale to the new one.
	 */
	public void refresh(){
		data = data / rubbish[0];
		data *= lock[0];
	}
	
	public void add(int sum){
		this.data += (long) lock[0]*sum;
		if (this.data < 0){
			this.data = 0;
		}
	}

}
