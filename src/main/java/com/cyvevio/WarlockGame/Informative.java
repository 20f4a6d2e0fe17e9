package com.cyvevio.WarlockGame;

public class Informative{
	public String speech;

	public String randomSpeech(String name){

		String result = name;

		return result;
	}
}
