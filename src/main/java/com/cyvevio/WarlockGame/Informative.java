/*
 * Holds a speech string; randomSpeech returns the name it is given.
 */
package com.cyvevio.WarlockGame;

public class Informative{
	public String speech;

	public String randomSpeech(String name){

		return name;
	}
}
